package dtv.pos.framework.reporting.config;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

/**
 * Utility class for common functions regarding ReportDefinition configurations.
 * 
 */
public class ReportDefinitionHelper {
    private static String REPORT_PARAMS_DELIM = ",";
    private static String REPORT_PARAM_MSG = "_rptEnterParamMessage";

    /**
     * Return the requested report's parameter prompt message, or the default prompt message when the
     * report defines none.
     * 
     * @param reportDefinition
     * @param argFormattableFactory
     * @return parameterMessage
     */
    public static IFormattable getFormattableParameterPromptMessage(ReportDefinition reportDefinition,
            FormattableFactory argFormattableFactory) {
        // An empty prompt from the definition falls back to the shared default key, so every
        // report still gets a translatable prompt.
        String parameterMessage = !StringUtils.isEmpty(reportDefinition.getParameterPromptMessage())
                ? reportDefinition.getParameterPromptMessage() : REPORT_PARAM_MSG;
        return argFormattableFactory.getTranslatable(parameterMessage);
    }

    /**
     * Return the requested report's title with any parameterized information formatted.
     * 
     * @param reportDefinition
     * @param argFormattableFactory
     * @return reportTitle
     */
    public static IFormattable getFormattableTitle(ReportDefinition reportDefinition,
            FormattableFactory argFormattableFactory) {
        // Without title parameters the title is translated as is; the splitting below runs only
        // when parameters are set.
        if (reportDefinition.getTitleParameters() == null) {
            return argFormattableFactory.getTranslatable(reportDefinition.getTitle());
        }
        List<String> titleParameters = getTitleParameter(reportDefinition.getTitleParameters());
        // Each parameter is translated on its own, then handed to the title in the order it was
        // listed.
        List<IFormattable> parameters = titleParameters.stream()
                .map(argFormattableFactory::getTranslatable)
                .collect(Collectors.toList());
        return argFormattableFactory.getTranslatable(reportDefinition.getTitle(),
                parameters.toArray(new IFormattable[parameters.size()]));
    }

    /**
     * Helper function for splitting parameterized report titles.
     * 
     * @param argTitleParams
     * @return titleParameters
     */
    public static List<String> getTitleParameter(String argTitleParams) {
        List<String> titleParameters = new ArrayList<>();
        if (argTitleParams == null) {
            return titleParameters;
        }
        // StringTokenizer drops empty tokens, so "a,,b" gives [a, b]. The trim turns " Store ,
        // Date" into [Store, Date], but "a, ,b" keeps an empty middle entry.
        StringTokenizer strTokenizer = new StringTokenizer(argTitleParams, REPORT_PARAMS_DELIM);
        while (strTokenizer.hasMoreTokens()) {
            titleParameters.add(strTokenizer.nextToken().trim());
        }
        return titleParameters;
    }

    /**
     * Private constructor. Prohibit Instantiation.
     */
    private ReportDefinitionHelper() {
        throw new UnsupportedOperationException("Do not instantiate");
    }
}
