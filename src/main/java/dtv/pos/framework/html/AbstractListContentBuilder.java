/*
 * Builds a complete HTML page that shows a list as a header row followed by one row per result.
 * buildHtmlContent writes a style block (scrollbar sizes, colours and arrow images taken from
 * UIResourceManager), then calls the subclass's retrieveResultData once and passes that result to
 * buildContentImpl. buildContentImpl renders each row as an Element through the injected helper
 * and converts it to markup with XstoreConvertToHtml. The returned HtmlContent carries the page
 * and the number of results.
 */
package dtv.pos.framework.html;

import com.github.dozermapper.core.Mapper;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.cheetah.operations.req.IListViewBuilderHelper;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.info.IInfoListBuilder;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.UIResourceManager;
import dtv.util.CompositeObject;
import dtv.util.protocol.data.DataUrl;

import java.awt.Color;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses only supply retrieveResultData; the injected helper and mapper must be set before
 * buildHtmlContent runs.
 */
public abstract class AbstractListContentBuilder implements IHtmlContentBuilder, IInfoListBuilder {

    private static final Logger LOG = LogManager.getLogger();

    /**
     * Created per builder rather than injected, so every instance has its own converter.
     */
    private XstoreConvertToHtml _htmlConverter = new XstoreConvertToHtml();

    @Inject
    private IListViewBuilderHelper _lvbh;

    @Inject
    private DozerFactoryWrapperBean _dozerFactory;

    @Override
    public HtmlContent buildHtmlContent() {
        // The elementStyle rule pads the first child div inside each row wrapper that
        // buildContentImpl emits.
        StringBuilder htmlBuilder = new StringBuilder("<html><head><style>"
                + ".elementStyle>div:first-child {padding: 5px 10px;}");

        // Specify the width of the scroll bar
        htmlBuilder.append("::-webkit-scrollbar {width: ").append(UIResourceManager.getInstance()
                .getInt("_tabScrollBarWidth")).append("px; }");

        // Scrollbar track
        htmlBuilder.append("::-webkit-scrollbar-track  {background: none;}");

        // Scrollbar thumb
        htmlBuilder.append("::-webkit-scrollbar-thumb "
                + "{box-shadow: inset 0 0 6px lightgray;background-color: rgba(190, 190, 190, 0.5);}");

        // Button width reuses the scrollbar width resource, so the arrow buttons match the track.
        htmlBuilder.append("::-webkit-scrollbar-button {width: ")
                .append(UIResourceManager.getInstance().getInt("_tabScrollBarWidth"))
                .append("px; height: ")
                .append(UIResourceManager.getInstance().getInt("_tabScrollBarButtonHeight"))
                .append("px; background-color: rgba(151, 151, 151, 1); } ");

        // If either image lookup or data URL creation fails, the exception is only logged at TRACE
        // and the page is still built. Any rules appended before the failure stay, so a failure on
        // the down image leaves the up-arrow rules in place.
        try {
            // scrollbar up arrow
            byte[] upImageBytes = UIResourceManager.getInstance()
                    .getImageBytes("_imageScrollbarUpArrow");
            DataUrl upImageData = DataUrl.newDataUrlForImage(upImageBytes);
            // Together with the next rule, this leaves one arrow button at each end: decrement at
            // the start and increment at the end.
            htmlBuilder.append("::-webkit-scrollbar-button:start:decrement, "
                    + "::-webkit-scrollbar-button:end:increment { display: block; }");
            htmlBuilder.append("::-webkit-scrollbar-button:start:increment, "
                    + "::-webkit-scrollbar-button:end:decrement { display: none; }");
            htmlBuilder.append("::-webkit-scrollbar-button:start:decrement {background-image: url(")
                    .append(upImageData.toExternalForm())
                    .append("); background-repeat: no-repeat; background-position: center;}");

            // scrollbar down arrow
            byte[] downImageBytes = UIResourceManager.getInstance()
                    .getImageBytes("_imageScrollbarDownArrow");
            DataUrl downImageData = DataUrl.newDataUrlForImage(downImageBytes);
            htmlBuilder.append("::-webkit-scrollbar-button:end:increment {background-image: url(")
                    .append(downImageData.toExternalForm())
                    .append("); background-repeat: no-repeat; background-position: center;}");

        } catch (Exception ex) {
            LOG.catching(Level.TRACE, ex);
        }

        // The flex body lets the flex: 1 column div from buildContentImpl take the full width.
        htmlBuilder.append("</style><body style=\"font-family: Arial, Helvetica, sans-serif;"
                + " display: flex;\">");

        // Fetched once, so the markup and the count below describe the same list.
        CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> resultData
                = retrieveResultData();

        String rawContent = buildContentImpl(resultData);
        htmlBuilder.append(rawContent);
        htmlBuilder.append("</body></html>");

        // The second argument is the row count without the header, so 3 results give 3. a() must
        // be non-null because its size is read here.
        HtmlContent content = new HtmlContent(htmlBuilder.toString(), resultData.a().size());
        return content;
    }

    @Override
    public abstract CompositeObject.TwoPiece<List<? extends Object>, ViewElementType>
    retrieveResultData();

    /**
     * Returns one column div holding a header row and then one row per entry of a(). An empty list
     * yields only the header.
     */
    protected String buildContentImpl(CompositeObject.TwoPiece<List<? extends Object>,
              ViewElementType> argListData) {
        StringBuilder listContentBuilder = new StringBuilder("<div style=\"flex: 1; \">");
        // One RendererDef, built from the element type, is shared by the header and every row.
        RendererDef rendererDef = new RendererDef(argListData.b());

        // The header is requested with a null result and true; rows below pass each result and
        // false.
        Element headerElement = _lvbh.convertListViewConfig(null, rendererDef, true);
        Color backgroundColor = UIResourceManager.getInstance().getRGBColor("_colorListHeaderBackground");
        Mapper dozer = _dozerFactory.getMapper();
        // The resource colour is an AWT Color, so Dozer maps it to the Color type the Element
        // expects.
        headerElement.setBackground(dozer.map(backgroundColor, com.micros_retail.xm.cheetah.data.Color.class));
        String headerHtml = _htmlConverter.convertToHtml(headerElement);
        listContentBuilder.append("<div class=\"elementStyle\">").append(headerHtml).append("</div>");

        for (Object result : argListData.a()) {
            Element element = _lvbh.convertListViewConfig(result, rendererDef, false);
            String elementHtml = _htmlConverter.convertToHtml(element);
            // Every data row gets a top border, which separates it from the header or the previous
            // row.
            listContentBuilder.append("<div class=\"elementStyle\" " +
                      "style=\"border-top: 1px solid #DDDDDD; \">")
                      .append(elementHtml)
                      .append("</div>");

        }
        listContentBuilder.append("</div>");
        return listContentBuilder.toString();
    }
}
