/*
 * Builds the quick-launch HTML page, a flex layout in which each configured exec becomes a linked
 * icon and caption, in rows whose length is the system-configured tab width. Both entry points go
 * through buildContentImpl. It reloads the configuration on each fresh build and caches the result
 * in _currentPage, together with _categoryId and an item count, so that the no-argument build can
 * reuse the page when no category is set. Each cell comes from
 * convertLaunchInformationToHtmlFormat, which chooses the link target by whether the application
 * runs as a web server and inlines the icon as a data URL.
 */
package dtv.pos.framework.info.quicklaunch;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.framework.ui.config.ExecConfig;
import dtv.ui.UIResourceManager;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.image.UnsupportedImageTypeException;
import dtv.util.protocol.data.DataUrl;

import java.util.Collection;

import javax.inject.Inject;

import oracle.retail.xstore.util.htmlgen.builder.ComplexElement;
import oracle.retail.xstore.util.htmlgen.builder.Element;
import oracle.retail.xstore.util.htmlgen.builder.ElementFactory;
import oracle.retail.xstore.util.htmlgen.builder.SimpleElement;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class QuickLaunchContentBuilder implements IHtmlContentBuilder {

    private static final Logger _logger = LogManager.getLogger(QuickLaunchContentBuilder.class);
    public static final String INDEX_SEPARATOR = "_INX_";
    @Inject private FormattableFactory _formatter;
    @Inject private SysConfigAccessor _sysConfig;

    private String _categoryId = null;
    private ComplexElement _currentPage = null;
    /**
     * This is the number of exec entries in the config at the last build, and it is sent along
     * with the page.
     */
    private int _currentPageCount = 0;

    @Override
    public HtmlContent buildHtmlContent() {
        // do the supplied category item
        ComplexElement html = buildContentImpl(_categoryId);
        // On the first call _categoryId is null, so this builds the top-level page. Later calls
        // reuse that cached page until a category build stores a non-null id.
        HtmlContent content = new HtmlContent(html.getFormattedValue(), _currentPageCount);

        return content;
    }

    @Override
    public HtmlContent buildHtmlContent(String argContextData) {
        // reload the configuration for each build
        QuickLaunchConfigHelper helper = QuickLaunchConfigHelper.getHelper();
        helper.initialize();

        QuickLaunchConfig rootConfig = helper.getRootConfig();

        HtmlContent content = null;
        for (ExecConfig config : rootConfig.getExecConfigs()) {
            ComplexElement html = buildContentImpl(config.getSourceUrl());
            // Each exec's source URL is passed in as the category, and each pass overwrites
            // content. Only the page built for the last exec is returned, and with no execs the
            // result is null.
            content = new HtmlContent(html.getFormattedValue(), _currentPageCount);
        }

        return content;
    }

    protected ComplexElement buildContentImpl(String argLaunchConfigId) {
        // The page is reused only when one exists, the last build stored no category and none is
        // asked for now. Any category forces a rebuild.
        if (_currentPage != null && _categoryId == null && argLaunchConfigId == null) {
            return _currentPage; // reuse the page already generated
        }

        // This is stored before building so the reuse check above knows which category the cached
        // page belongs to.
        _categoryId = argLaunchConfigId;
        int idIndex = 0;
        ComplexElement html = ElementFactory.html();

        StringBuilder htmlBuilder = new StringBuilder();

        // Web clients keep their default link colour, while other clients force black link text.
        if (CommonConstants.getApplicationType().isWebServer()) {
            htmlBuilder.append(" a { text-decoration: none; }");
        } else {
            htmlBuilder.append(" a { text-decoration: none; color: rgb(0,0,0); }");
        }

        ComplexElement head = ElementFactory.head();
        ComplexElement style = ElementFactory.style();
        style.setText(htmlBuilder.toString());
        head.addChild(style);
        html.addChild(head);
        ComplexElement body = ElementFactory.body()
            .setStyle("font-family: Arial, Helvetica, sans-serif; display: -webkit-flex;");

        String configId = argLaunchConfigId;
        QuickLaunchConfigHelper helper = QuickLaunchConfigHelper.getHelper();
        helper.initialize();
        QuickLaunchConfig rootConfig = helper.getRootConfig();

        // Load the launch information that will be converted to table row cells
        Collection<ExecConfig> configs = rootConfig.getExecConfigs();

        ComplexElement quickLaunchMainDiv = ElementFactory.div()
            .setStyle("display: -webkit-flex;" + " -webkit-flex: 1;" + " -webkit-flex-direction: column;");
        int launchCount = 0;
        int rowItemCount = 0;
        ComplexElement rowDiv = null;

        // Create a row at the top level
        if (configId == null && configs.isEmpty()) {
            // With no category and no execs, this unstyled row is the one the filler below is
            // added to, giving a single empty cell of flex 100.
            rowDiv = ElementFactory.div();
        }

        // Create a row if a category was supplied
        if (configId != null) {
            // With a category the row exists up front. If there are execs, the first loop pass
            // still replaces it, because launchCount starts at 0.
            rowDiv = ElementFactory.div()
                .setStyle("display: -webkit-flex; -webkit-flex-direction: row;"
                    + " -webkit-align-items: flex-start; padding-bottom: 10px;");
        }

        for (ExecConfig launchConfig : configs) {
            String imageUrl = null;
            Collection<ExecConfig> configchildren = rootConfig.getExecConfigs();
            // The collection being iterated is this same root collection, so it is non-empty here,
            // and a missing icon falls back to the folder image key.
            if (launchConfig.getIcon() == null && configchildren != null && !configchildren.isEmpty()) {
                imageUrl = "_imageWhiteFolder";
            } else {
                imageUrl = launchConfig.getIcon();
            }
            try {
                String description = null;
                // The caption falls back to the source description when the configured text is
                // null or empty.
                if (!(StringUtils.isEmpty(launchConfig.getText()))) {
                    description = launchConfig.getText();
                } else {
                    description = launchConfig.getSourceDescription();
                }

                // Translate the description for display
                description = _formatter.getSimpleFormattable(description).toString(OutputContextType.VIEW);

                ComplexElement launchDiv = convertLaunchInformationToHtmlFormat(
                    launchConfig.getExecutable(), description, imageUrl, idIndex);
                idIndex++;

                // If the launched information exceed the tab width limit or
                // this is the first launch, add
                // it to a new row.
                if (launchCount % _sysConfig.getQuickLaunchTabWidth() == 0) {

                    // Add if its not the first row
                    if (launchCount != 0) {
                        // A new row starts at every launchCount that is a multiple of the tab
                        // width, and the finished row is attached only after the first one. For
                        // example, with width 3 and seven items, rows close at items 3 and 6, and
                        // the last row of one item is attached after the loop.
                        quickLaunchMainDiv.addChild(rowDiv);
                    }
                    rowItemCount = 0;
                    rowDiv = ElementFactory.div()
                        .setStyle("display: -webkit-flex; -webkit-flex-direction: row;"
                            + " -webkit-align-items: flex-start; padding-bottom: 10px;");

                }

                // rowItemCount counts the items in the current row, and it is what sizes the
                // filler after the loop.
                launchCount++;
                rowItemCount++;
                rowDiv.addChild(launchDiv);
            } catch (UnsupportedImageTypeException ex) {
                // A failing item is logged and skipped without raising launchCount, so it takes no
                // grid position and later items move up.
                _logger.error("An error occurred while adding the launch config to html document", ex);
            }
        }

        // fill the bottom area of the menu to retain even sizing of elements
        // need to adjust the width of the final div
        if (rowItemCount != _sysConfig.getQuickLaunchTabWidth()) {
            // The filler takes the share the missing cells would have had. With width 3 and one
            // item, 100 / 3 is 33 by integer division, so the filler gets 100 - 33 = 67. A full
            // row skips this, and the tab width must be nonzero for these divisions.
            int remainingWidth = 100 - (100 / _sysConfig.getQuickLaunchTabWidth() * rowItemCount);
            ComplexElement emptyDiv = ElementFactory.div()
                .setStyle("display: -webkit-flex; -webkit-flex-direction: column;" + " -webkit-flex: "
                    + remainingWidth + "; text-align: center;");
            emptyDiv.setText(" ");

            rowDiv.addChild(emptyDiv);
        }
        // The last row is attached here, whether it is full or padded.
        quickLaunchMainDiv.addChild(rowDiv);
        body.addChild(quickLaunchMainDiv);
        html.addChild(body);

        _currentPage = html;
        // The count covers all configured execs, including any skipped for image-type errors.
        _currentPageCount = rootConfig.getExecConfigs().size();

        return html;
    }

    /**
     * This method converts the information from the Launch Config to table html content.
     *
     * @param argLaunchConfig the launch config
     * @param argLaunchDesc the launch desciption
     * @param argImage the image
     * @param argIndex the index of the launch item
     * @return {@link ComplexElement} which represents the cell containing the launch config
     * information
     */
    protected ComplexElement convertLaunchInformationToHtmlFormat(String argLaunchConfig,
        String argLaunchDesc, String argImage, int argIndex) throws UnsupportedImageTypeException {
        // Each cell's flex is 100 divided by the tab width (25 for width 4), matching the filler
        // arithmetic in buildContentImpl.
        int width = 100 / _sysConfig.getQuickLaunchTabWidth();
        // The description goes through the formattable factory again here, on top of the
        // translation the caller already applied.
        String description = _formatter.getSimpleFormattable(argLaunchDesc).toString(OutputContextType.VIEW);
        ComplexElement launchDiv = ElementFactory.div()
            .setStyle("display: -webkit-flex;" + " -webkit-flex-direction: column;" + " -webkit-flex: "
                + width + "; text-align: center;");

        StringBuilder builder = new StringBuilder();
        // Non-web clients get this fixed action URL, and only on a web server does the executable
        // itself become the href.
        builder.append("xstaction://xstactionURL?");
        builder.append("_TAB_");
        boolean webServer = CommonConstants.getApplicationType().isWebServer();
        // set the anchor tag href to argLaunchConfig if using Web
        ComplexElement anchor = ElementFactory.a()
            .setAttribute("href", (webServer ? argLaunchConfig : builder.toString()));

        try {
            // Any failure while loading or encoding the icon is caught below. The anchor then has
            // no image and no _blank target, but it still gets the caption.
            byte[] imageBytes = UIResourceManager.getInstance().getImageBytes(argImage);
            DataUrl imageData = DataUrl.newDataUrlForImage(imageBytes);
            SimpleElement img = ElementFactory.img().setSrc(imageData.toExternalForm());

            img.setAttribute("aria-hidden", "true");
            img.setStyle("width: 50px; " + "height: 50px;");

            // open the link in a new window
            anchor.setTarget("_blank");
            anchor.addChild(img);
        } catch (Exception ex) {
            _logger.warn("Quick launch [config:" + argLaunchConfig + "] is using an invalid image file "
                + argImage, ex);
        }
        // Create a new Div
        ComplexElement descDiv = ElementFactory.div().setStyle("width: 100%;"
            + " text-align: center;");
        // The caption is HTML-escaped first, so any markup in the translated text shows as literal
        // characters.
        descDiv.setTrustedText(StringEscapeUtils.escapeHtml3(description));
        anchor.addChild(descDiv);
        launchDiv.addChild(anchor);
        return launchDiv;
    }
}
