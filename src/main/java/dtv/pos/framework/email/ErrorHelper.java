package dtv.pos.framework.email;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class which will help provide information about error enabler
 */
public class ErrorHelper implements IErrorHelper {

    /**
     * Both line count and file load use the same relative path "log/xstore.log", so it resolves
     * against the process working directory.
     */
    private static final Logger LOG = LogManager.getLogger(ErrorHelper.class);
    private static ErrorHelper _instance;

    /** @return the shared helper, with its dependencies injected */
    public static synchronized ErrorHelper getInstance() {
        if (_instance == null) {
            ErrorHelper helper = new ErrorHelper();
            InjectionHammer.forceAtInjectProcessing(helper);
            _instance = helper;
        }
        return _instance;
    }
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private FormattableFactory _formattables;

    /**
     * @return the number of lines in the xstore log file.
     */
    @Override
    public int getLineCount() {
        // Returns 0 rather than throwing when the log cannot be read, so callers must treat 0 as
        // "unknown or empty".
        try {
            return FileUtils.getLineCount("log/xstore.log");
        }
        catch (IOException e) {
            LOG.error("Unable to get line count of xstore log.  Zero will be used.", e);
        }

        return 0;
    }

    /**
     * Gets the file name of xstore log.
     * 
     * @return the file name of xstore log.
     */
    @Deprecated
    public String getXstoreLogFileName() {
        return "log/xstore.log";
    }

    /**
     * Determine if email can be sent, if it isn't, the user shouldn't be able to report an error.
     * 
     * @return true if several email configuration parameters are present.
     */
    @Override
    public boolean isEmailAvailable() {
        // All checks are combined with &=, so every value is read even after one has failed. The
        // result is true only if each one is set.
        boolean emailAvailable = true;
        emailAvailable &= !StringUtils.isEmpty(_sysConfig.getErrorEmailAddressFrom());
        emailAvailable &= !StringUtils.isEmpty(_sysConfig.getErrorEmailAddressTo());
        emailAvailable &= !StringUtils.isEmpty(ConfigurationMgr.getDefaultEmailHost());
        emailAvailable &= ConfigurationMgr.getDefaultEmailPort() > 0;
        return emailAvailable;
    }

    /**
     * Loads the entire xstore log file
     * 
     * @return the xstore log file.
     */
    @Override
    public String loadEntireXstoreLogFile() {
        // Never throws on I/O failure. It returns the translated "_errorLogCannotLoad" text
        // followed by the exception message, and that text is what gets attached to the error
        // email.
        try {
            return FileUtils.loadFileLines(getXstoreLogFileName());
        }
        catch (IOException ex) {
            LOG.error("I/O exception caught attempting to load contents of xstore log file.", ex);

            StringBuilder sb = new StringBuilder();
            sb.append(translateMessage("_errorLogCannotLoad", IErrorHelper.NO_PARAMS));
            return StringUtils.appendLine(sb, ex.getMessage()).toString();
        }
    }

    /**
     * Loads a page from the xstore log file.
     * 
     * @return the page from the xstore log file.
     */
    @Override
    public String loadPageFromXstoreLogFile(int argPageNum, int argNumLinesPerPage,
            int argLineCount) {
        // On failure an empty string is returned, the same as an empty page, so the two cases
        // cannot be told apart.
        try {
            return FileUtils.loadFilePageReverse(getXstoreLogFileName(), argPageNum,
                    argNumLinesPerPage, argLineCount);
        }
        catch (IOException e) {
            LOG.error("Unable to get page of xstore log.  Blank string will be used.", e);
        }

        return "";
    }

    /**
     * Only the exact NO_PARAMS reference (null) selects the plain translatable lookup. A call with
     * no varargs passes an empty array, not null, so it takes the parameterized path.
     */
    @Override
    public String translateMessage(java.lang.String argMessageKey,
            IFormattable... argMessageParams) {
        IFormattable message = argMessageParams == IErrorHelper.NO_PARAMS
                ? _formattables.getTranslatable(argMessageKey)
                : _formattables.getParameterizedFormattable(argMessageKey, argMessageParams);

        return message.toString(OutputContextType.ERROR);
    }

}
