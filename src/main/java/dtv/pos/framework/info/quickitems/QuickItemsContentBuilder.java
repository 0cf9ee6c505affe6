package dtv.pos.framework.info.quickitems;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.ui.UIResourceManager;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.image.UnsupportedImageTypeException;
import dtv.util.protocol.data.DataUrl;
import dtv.xst.dao.itm.IQuickItem;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.util.htmlgen.builder.ComplexElement;
import oracle.retail.xstore.util.htmlgen.builder.Element;
import oracle.retail.xstore.util.htmlgen.builder.ElementFactory;
import oracle.retail.xstore.util.htmlgen.builder.SimpleElement;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builder format information in html for quick items
 *
 */
public class QuickItemsContentBuilder implements IHtmlContentBuilder {
    private static final Logger _logger = LogManager.getLogger(QuickItemsContentBuilder.class);

    public static final String ITEM_ID = "itemId";

    private static final String HOME = "Home";

    public static final String INDEX_SEPARATOR = "_INX_";

    @Inject
    private QuickItemsHelper _quickItemsHelper;
    @Inject
    private FormattableFactory _formatter;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Together with _currentPage this is a one-entry cache key. "Home" and null are different keys
     * even though both render the root.
     */
    private String _categoryId = null;

    private ComplexElement _currentPage = null;

    private int _currentPageCount = 0;

    /** {@inheritDoc} */
    @Override
    public HtmlContent buildHtmlContent() {
        // Rebuilds for the last category with no parent link target, or returns the cached page if
        // one exists.
        ComplexElement html = buildContentImpl(_categoryId, null);
        // The page count is the number of quick items in the displayed category
        HtmlContent content = new HtmlContent(html.getFormattedValue(), _currentPageCount);
        return content;
    }

    /** {@inheritDoc} */
    @Override
    public HtmlContent buildHtmlContent(String argContextData) {
        String parentCategoryItemId = null;
        String categoryId = null;
        // The context data is an element id such as "ABC_INX_3", and vals[0] is the item id. split
        // takes a regex, and the separator has no regex metacharacters.
        String vals[] = argContextData.split(INDEX_SEPARATOR);

        QuickItemTree quickItemTree = _quickItemsHelper.getQuickItemsTree();

        IQuickItem parentItem = quickItemTree.getParent(vals[0]);
        List<IQuickItem> childern = quickItemTree.getChildren(vals[0]);

        // If this item has children, then it is the same as selecting a tab
        // which means we display its children as the next level
        // Also if context data refers to home link id then set category id as null
        if ((childern != null && !childern.isEmpty()) || HOME.equalsIgnoreCase(vals[0])) {
            categoryId = vals[0];
            if (parentItem != null) {
                parentCategoryItemId = parentItem.getItemId();
            }
            else {
                parentCategoryItemId = HOME;
            }
        }
        else if (parentItem != null) {
            categoryId = parentItem.getItemId();
            IQuickItem grandParentItem = quickItemTree.getParent(parentItem);

            if (grandParentItem != null) {
                parentCategoryItemId = grandParentItem.getItemId();
            }
            else {
                parentCategoryItemId = HOME;
            }
        }
        else {
            // An unknown id or a top-level leaf shows the root.
            categoryId = null;
            parentCategoryItemId = HOME;
        }

        ComplexElement html = buildContentImpl(categoryId, parentCategoryItemId);

        // The page count is the number of quick items in the displayed category
        HtmlContent content = new HtmlContent(html.getFormattedValue(), _currentPageCount);
        return content;
    }

    protected ComplexElement buildContentImpl(String argCategoryItemId, String argParentCategoryItemId) {
        // reuse the current page if we are asked to generate a page with the same category
        if (_currentPage != null) {
            if ((_categoryId == null && argCategoryItemId == null)) {
                return _currentPage;
            }
            else if (_categoryId != null && argCategoryItemId != null && _categoryId.equals(argCategoryItemId)) {
                return _currentPage;
            }
        }
        _categoryId = argCategoryItemId;

        // construct the necessary XML nodes
        int idIndex = 0;
        ComplexElement html = ElementFactory.html();

        StringBuilder htmlBuilder = new StringBuilder();
        // Web server clients do not get the forced black link colour.
        if (CommonConstants.getApplicationType().isWebServer()) {
            htmlBuilder.append(" a { text-decoration: none; }");
        }
        else {
            htmlBuilder.append(" a { text-decoration: none; color: rgb(0,0,0); }");
        }

        ComplexElement head = ElementFactory.head();
        ComplexElement style = ElementFactory.style();
        style.setText(htmlBuilder.toString());
        head.addChild(style);
        html.addChild(head);

        ComplexElement body = ElementFactory.body()
                .setStyle("font-family: Arial, Helvetica, sans-serif; display: -webkit-flex;");

        QuickItemTree quickItemTree = _quickItemsHelper.getQuickItemsTree();

        String categoryId = argCategoryItemId;
        if (HOME.equals(categoryId)) {
            categoryId = null;
        }
        List<IQuickItem> quickItems = quickItemTree.getChildren(categoryId);
        ComplexElement quickItemMainDiv = ElementFactory.div()
                .setStyle("display: -webkit-flex; -webkit-flex: 1; -webkit-flex-direction: column;");

        int itemCount = 0;
        int rowItemCount = 0;
        ComplexElement rowDiv = null;

        // An empty root gets a plain row so that the filler div and the final addChild still have
        // a target.
        if (categoryId == null && quickItems.isEmpty()) {
            rowDiv = ElementFactory.div();
        }

        // Inside a category the Home and Up links take the first two slots of the first row. They
        // count toward itemCount, so row wrapping allows for them.
        if (categoryId != null) {
            // row div element
            rowDiv = ElementFactory.div().setStyle("display: -webkit-flex; -webkit-flex-direction: row; "
                    + "-webkit-align-items: flex-start; padding-bottom: 10px;");

            try {
                // add Home link to the current category
                ComplexElement homeElement = convertItemInformationToHtmlFormat(HOME,
                        _formatter.getSimpleFormattable("_keyCode24").toString(OutputContextType.VIEW),
                        "_imageCustomerHomeIcon", idIndex);
                idIndex++;
                rowDiv.addChild(homeElement);
                itemCount++;
                rowItemCount++;
            }
            catch (UnsupportedImageTypeException ex) {
                _logger.error("An error occurred while adding home link to html document", ex);
            }

            try {
                // add Up Category link to the current category
                ComplexElement levelUpElement = convertItemInformationToHtmlFormat(
                        argParentCategoryItemId == null ? HOME : argParentCategoryItemId,
                        _formatter.getSimpleFormattable("_up").toString(OutputContextType.VIEW), "_imageUpCategory",
                        idIndex);
                idIndex++;

                rowDiv.addChild(levelUpElement);
                itemCount++;
                rowItemCount++;
            }
            catch (UnsupportedImageTypeException ex) {
                _logger.error("An error occurred while adding level up link to html document", ex);
            }
        }

        for (IQuickItem quickItem : quickItems) {
            String imageUrl = null;
            List<IQuickItem> itemChildren = quickItemTree.getChildren(quickItem);

            // If there are one or more children for the item then it is considered a category and
            // the default folder image is used.
            // Include the default quick folder image for quick items which are either
            // parent item or category
            if (quickItem.getImageUrl() == null && itemChildren != null && !itemChildren.isEmpty()) {
                imageUrl = "_imageWhiteFolder";
            }
            else if (quickItem.isParentItem()) {
                imageUrl = "_imageWhiteFolder";
            }
            else {
                imageUrl = ItemImageFeature.QUICK_ITEMS.getImageUrl(quickItem.getImageUrl());
            }

            try {
                String description = null;
                if (!StringUtils.isEmpty(quickItem.getDescription())) {
                    description = quickItem.getDescription();
                }
                else {
                    description = quickItem.getItemId();
                }
                // Passed through the formatter, as the Home and Up labels are.
                description = _formatter.getSimpleFormattable(description).toString(OutputContextType.VIEW);
                ComplexElement itemDiv = convertItemInformationToHtmlFormat(quickItem.getItemId(), description, imageUrl,
                        idIndex);
                idIndex++;

                // create next row for the quick items html content
                if (itemCount % _sysConfig.getQuickItemsTabWidth() == 0) {
                    // At the root the first row is still empty, so there is nothing to add yet.
                    if (itemCount != 0) {
                        quickItemMainDiv.addChild(rowDiv);
                    }
                    rowItemCount = 0;
                    rowDiv = ElementFactory.div().setStyle("display: -webkit-flex; -webkit-flex-direction: row; "
                            + "-webkit-align-items: flex-start; padding-bottom: 10px;");
                }

                itemCount++;
                rowItemCount++;
                rowDiv.addChild(itemDiv);

            }
            catch (UnsupportedImageTypeException ex) {
                // A failed item is left out of the page but still counts in _currentPageCount.
                _logger.error("An error occurred while adding the item to html document", ex);
            }
        }

        // If the number of elements in last row of quick items html content
        // is less than quick items tab width then adding empty div element to rowDiv
        // Ex: say quick items tab width is 10 and the number of elements in the last row is 8
        // then one empty div filling the remaining width is added to maintain the quick items alignment
        if (rowItemCount != _sysConfig.getQuickItemsTabWidth()) {
            // Integer division, so the tab width must be non-zero. With width 6 and 4 items in the
            // row: 100 - 16*4 = 36.
            int remainingWidth = 100 - (100 / _sysConfig.getQuickItemsTabWidth()) * rowItemCount;
            ComplexElement emptyDiv = ElementFactory.div()
                    .setStyle("display: -webkit-flex; -webkit-flex-direction: column; "
                            + "-webkit-flex: " + remainingWidth + "; text-align: center;");
            // add a space between the opening and closing div, so that the empty div
            // has full height by default
            emptyDiv.setText(" ");
            rowDiv.addChild(emptyDiv);
        }

        quickItemMainDiv.addChild(rowDiv);

        body.addChild(quickItemMainDiv);
        html.addChild(body);

        _currentPage = html;
        // Counts only the category's quick items, not the Home and Up links.
        _currentPageCount = quickItems.size();
        return html;
    }

    protected ComplexElement convertItemInformationToHtmlFormat(String argItemId, String argItemDescription,
            String argImageUrl, int argIndex)
            throws UnsupportedImageTypeException {

        // Each cell's flex share. For example, a tab width of 4 gives 25.
        int width = 100 / _sysConfig.getQuickItemsTabWidth();
        ComplexElement itemDiv = ElementFactory.div()
                .setStyle("display: -webkit-flex; -webkit-flex-direction: column; -webkit-flex: " + width
                        + "; text-align: center;");

        StringBuilder builder = new StringBuilder();
        builder.append("xstaction://xstactionURL?");
        builder.append("QUICK_ITEMS");
        builder.append("_TAB_");
        builder.append(generateElementId(argItemId, argIndex));

        boolean webServer = CommonConstants.getApplicationType().isWebServer();

        // Web server clients get a placeholder href; other clients get the xstaction url.
        ComplexElement anchor = ElementFactory.a().setAttribute("href", webServer ? "#" : builder.toString());

        // The anchor, image and description all share one id, so a hit on any of them carries the
        // same item id and index.
        anchor.setId(generateElementId(argItemId, argIndex));

        try {
            // Get the image bytes to calculate the data URL
            String imageUrl = argImageUrl;

            // If image url is null or empty then use the not-available image
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = ItemImageFeature.QUICK_ITEMS.getNotAvailableImageUrl();
            }

            byte[] imageBytes = UIResourceManager.getInstance().getImageBytes(imageUrl);

            DataUrl imageData = DataUrl.newDataUrlForImage(imageBytes);

            SimpleElement img = ElementFactory.img().setSrc(imageData.toExternalForm());
            img.setId(generateElementId(argItemId, argIndex));
            // Hide the decorative image from screen readers
            img.setAttribute("aria-hidden", "true");
            img.setAlt("");
            img.setStyle("width: 50px; height: 50px;");
            anchor.addChild(img);
        }
        catch (Exception ex) {
            // An UnsupportedImageTypeException from this fallback reaches the caller, which logs
            // it and leaves the item out of the page.
            _logger.warn("Quick item [item id:" + argItemId + "] is using an invalid image file " + argImageUrl, ex);

            byte[] naImageBytes = UIResourceManager.getInstance()
                    .getImageBytes(ItemImageFeature.QUICK_ITEMS.getNotAvailableImageUrl());

            DataUrl imageData = DataUrl.newDataUrlForImage(naImageBytes);
            SimpleElement img = ElementFactory.img().setSrc(imageData.toExternalForm());
            img.setAlt("");
            img.setId(generateElementId(argItemId, argIndex));
            img.setStyle("width: 50px; height: 50px;");
            anchor.addChild(img);
        }

        ComplexElement descDiv = ElementFactory.div().setStyle("width: 100%; text-align: center;");
        descDiv.setId(generateElementId(argItemId, argIndex));
        // Escaped first because the text is then inserted without further escaping.
        descDiv.setTrustedText(StringEscapeUtils.escapeHtml3(argItemDescription));

        anchor.addChild(descDiv);
        itemDiv.addChild(anchor);
        return itemDiv;

    }

    /**
     * For example, ("ABC", 3) gives "ABC_INX_3". The index is the element's position on the page.
     */
    protected String generateElementId(String argItemId, int argIndex) {
        StringBuilder builder = new StringBuilder();
        builder.append(argItemId);
        builder.append(INDEX_SEPARATOR);
        builder.append(argIndex);
        return builder.toString();
    }

}
