/*
 * Turns the transaction screen's form configuration and the station's list edit model into a
 * TransactionSaleActivity for the client. buildActivity stores the mode controller and a fresh
 * activity in fields, then initCommonTransactionActivityStuff walks every top-level panel of the
 * form config. findStuffFromFormPanelCfg recurses through nested panels, collects label and icon
 * values into two enum-keyed maps, and for the scrolling list cell writes the line item and tender
 * lists straight onto the stored activity. Each line item group becomes a ListItem whose elements
 * are typed by determineElementType and given ids from the server cached objects maps.
 * setListModelKey must be called before building, because the edit model is looked up by that key.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.ListItem;
import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;

import dtv.cheetah.operations.req.AbstractActivityBuilder;
import dtv.cheetah.operations.req.IListViewBuilderHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.FieldHandlerRegistry;
import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.framework.form.component.ScrollEventFormList;
import dtv.pos.framework.form.config.FormViewConfig;
import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.form.config.FormViewPanelConfig;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.ui.listview.TransactionColumnHeaderModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.form.config.IFormViewCellConfig;
import dtv.pos.iframework.form.config.IFormViewPanelConfig;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.config.IRendererDefConfig;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds the TransactionSaleActivity for the Transaction screen from the form configuration
 * and the transaction edit model.
 */
public class CheetahTransactionActivityBuilder extends AbstractActivityBuilder {
    /**
     * takes an Object representing a POSLog Line Item, and returns one of the ElementTypes
     * depicted in the Element class.
     */
    public static Element.ElementType determineElementType(Object argLineItem) {
        // The first matching instanceof check wins, so an object that implements several of these
        // interfaces takes the type of the earliest branch; for example, an object that is both an
        // ICommissionModifier and an ISaleReturnLineItem becomes COMMISSIONED_ASSOCIATE.
        if (argLineItem instanceof ICommissionModifier) {
            return Element.ElementType.COMMISSIONED_ASSOCIATE;
        } else if (argLineItem instanceof IRetailPriceModifier) {
            IRetailPriceModifier priceModifier = (IRetailPriceModifier)argLineItem;
            // The modifier's reason code is a string, so it is converted to the
            // RetailPriceModifierReasonCode constant and compared by identity; only DEAL gives
            // DEAL_LINE, and every other code yields DISCOUNT_LINE through one branch or the
            // other.
            RetailPriceModifierReasonCode reasonCode = RetailPriceModifierReasonCode.forName(priceModifier.getRetailPriceModifierReasonCode());
            if (RetailPriceModifierReasonCode.DEAL == reasonCode) {
                return Element.ElementType.DEAL_LINE;
            } else if (RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT == reasonCode
                    || RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT == reasonCode
                    || RetailPriceModifierReasonCode.GROUP_DISCOUNT == reasonCode) {
                return Element.ElementType.DISCOUNT_LINE;
            } else {
                return Element.ElementType.DISCOUNT_LINE;
            }
        } else if (argLineItem instanceof IRetailTransactionLineItemNotes) {
            return Element.ElementType.COMMENT;
        } else if (argLineItem instanceof ITenderLineItem) {
            return Element.ElementType.TENDER_LINE;
        } else if (argLineItem instanceof ISaleReturnLineItem
                || argLineItem instanceof ICustomerItemAccountDetail
                || argLineItem instanceof IOrderLineDetail
                || argLineItem instanceof IEngagementLineItem) {
            // IOrderFee and IOrderPayment are not listed here, so they fall through to GENERIC
            // even though getLineItemListGroup gives them their own groups.
            return Element.ElementType.SALE_LINE;
        } else {
            return Element.ElementType.GENERIC;
        }
    }

    /**
     * Constant names double as the edit model field keys read with resource.name(), and they must
     * match a cell's resource string exactly for Resource.valueOf to find them.
     */
    private enum Resource {
        associateList,
        loyaltyBalance,
        awardBalance,
        amountDue,
        customerName,
        footerAmountLabel,
        avatarIcon
    }
    /**
     * A cell whose resourceLink names one of these constants supplies only its translated text
     * key, which becomes the caption for the matching value.
     */
    private enum ResourceLink {
        associateList,
        loyaltyBalance,
        awardBalance
    }

    private static final Logger _logger = LogManager.getLogger(CheetahTransactionActivityBuilder.class);

    /**
     * Both maps are filled while the form panels are walked and read afterwards by buildActivity
     * and initCommonTransactionActivityStuff; when two cells name the same key, the later cell's
     * text replaces the earlier one.
     */
    private final Map<Resource, String> _resourceMap = new TreeMap<>();
    private final Map<ResourceLink, String> _resourceLinkMap = new TreeMap<>();

    /**
     * Set only when a ScrollEventFormList cell is processed and the edit model declares a
     * loyaltyNumber field; otherwise it keeps its earlier value.
     */
    private String _loyaltyNumber;

    private IModeController _modeController;
    /**
     * Holds the activity being built so that findStuffFromFormPanelCfg and the summary builder can
     * write the list data and summary info into it during the panel walk.
     */
    private TransactionSaleActivity _transAct;

    private ModelKey<IListEditModel<Object>> _listModelKey;

    @Inject
    private FormViewConfigHelper _formConfigHelper;

    @Inject
    private FieldHandlerRegistry _fieldHandlerRegistry;

    @Inject
    protected FormattableFactory _formattables;

    @Inject
    private IListViewBuilderHelper _listViewBuilderHelper;

    @Inject
    private ITransactionSummaryBuilder _transSummaryBuilder;

    @Override
    public Activity buildActivity(AbstractFormRequest argFormRequest, IModeController argController) {
        // Must be stored before initCommonTransactionActivityStuff runs, since that method reads
        // the station model through this field.
        _modeController = argController;

        // Assigned before the panel walk because findStuffFromFormPanelCfg writes list data and
        // summary info into this field rather than into the argument it is given.
        _transAct = getActivity();

        initCommonTransactionActivityStuff(_transAct, argFormRequest);
        // These reads must follow initCommonTransactionActivityStuff, which is what fills both
        // resource maps; a key no cell supplied gives null.
        _transAct.setCustAwardAmount(_resourceMap.get(Resource.awardBalance));
        _transAct.setCustAwardAmountLabel(_resourceLinkMap.get(ResourceLink.awardBalance));
        _transAct.setCustLoyaltyPoints(_resourceMap.get(Resource.loyaltyBalance));
        _transAct.setCustLoyaltyPointsLabel(_resourceLinkMap.get(ResourceLink.loyaltyBalance));
        _transAct.setCustName(_resourceMap.get(Resource.customerName));
        _transAct.setCustAvatarImageUrl(_resourceMap.get(Resource.avatarIcon));
        _transAct.setCustLoyaltyNumber(_loyaltyNumber);
        _transAct.setCustLoyaltyNumberLabel(_formattables.getTranslatable("_loyaltyNumber").toString(OutputContextType.VIEW));

        // The station's menu model is the source both for the general menus and for the
        // keyword-tagged special actions below.
        IMenuModel menuModel = argController.getStationModel().getMenuModel();
        handleMenus(_transAct, menuModel);

        CheetahMenuTreeBuilder menuBuilder = getMenuBuilder(menuModel);
        // getSpecialAction supplies one action for a keyword, while getSpecialActions supplies the
        // group of actions tagged with it.
        _transAct.setItemLookupAction(menuBuilder.getSpecialAction(CheetahActionKeyword.isForItemLookup_XstoreM));
        _transAct.setDiscountRelatedActions(menuBuilder.getSpecialActions(CheetahActionKeyword.isForDiscount_XstoreM));
        _transAct.setNotesRelatedActions(menuBuilder.getSpecialActions(CheetahActionKeyword.isForNotesModifier_XstoreM));
        _transAct.setModifyTenderActions(menuBuilder.getSpecialActions(CheetahActionKeyword.isTenderModifier_XstoreM));
        _transAct.setTenderingAction(menuBuilder.getSpecialAction(CheetahActionKeyword.isForTendering_XstoreM));
        _transAct.setCustomerAction(menuBuilder.getSpecialAction(CheetahActionKeyword.isForCustomer_XstoreM));

        return _transAct;
    }

    public void initCommonTransactionActivityStuff(TransactionSaleActivity argTransAct, AbstractFormRequest argFormRequest) {
        // The form key of the request selects which form view configuration describes the
        // transaction screen.
        String transListFormKey = argFormRequest.getFormKey();

        // Throws a NullPointerException later if setListModelKey was never called and the station
        // model returns no model for the key.
        IListEditModel<Object> transEditModel = _modeController.getStationModel().getModel(_listModelKey);
        FormViewConfig formConfig = _formConfigHelper.getFormViewConfig(transListFormKey);

        IFormViewPanelConfig<IFormComponentConfig>[] formPanelConfigs = formConfig.getViewPanelConfigs();
        // Each top-level panel is walked in array order, so when several cells supply the same
        // resource, the one reached last sets the value.
        for (IFormViewPanelConfig<IFormComponentConfig> formPanelConfig : formPanelConfigs) {
            findStuffFromFormPanelCfg(transEditModel, formPanelConfig);
        }
        // The amount due and its label are both plain resource values, and the label is taken from
        // the footerAmountLabel cell rather than from a resource link.
        argTransAct.setAmountDue(_resourceMap.get(Resource.amountDue));
        argTransAct.setAmountDueLabel(_resourceMap.get(Resource.footerAmountLabel));

        // The sequence is copied only when the model holds one; otherwise the activity keeps
        // whatever sequence it already has, and the label below is built from that.
        Object transSeq = transEditModel.getValue("transactionSequence");
        if (transSeq != null) {
            argTransAct.setTransactionSequence(transSeq.toString());
        }

        // The current sequence string is wrapped as a literal argument for the translated
        // transaction-number pattern.
        IFormattable transSeqLabel = _formattables.getSimpleFormattable("_retailtransactionitemstransactionnr",
                new IFormattable[] {_formattables.getLiteral(argTransAct.getTransactionSequence())});
        argTransAct.setTransactionSequenceLabel(transSeqLabel.toString(OutputContextType.VIEW));

        // The associate value comes from the associateList resource cell and its caption from the
        // associateList resource link cell.
        argTransAct.setAssociateName(_resourceMap.get(Resource.associateList));
        argTransAct.setAssociateNameLabel(_resourceLinkMap.get(ResourceLink.associateList));
    }

    public void setListModelKey(ModelKey<IListEditModel<Object>> argModelKey) {
        _listModelKey = argModelKey;
    }

    @SuppressWarnings("unchecked")
    protected void findStuffFromFormPanelCfg(IEditModel argEditModel, IFormViewPanelConfig<IFormComponentConfig> argPanel) {
        // Fetched once per panel and used only for FormIcon cells to read the raw icon value from
        // the edit model.
        IFormFieldHandler defaultFieldHandler = _fieldHandlerRegistry.getDefaultFieldHandler();
        List<IFormComponentConfig> cells = argPanel.getChildren();

        // A panel with children has its cells processed, and a panel with no children goes to the
        // summary builder instead; the two paths are exclusive.
        if (cells != null && cells.size() > 0) {
            for (IFormComponentConfig formComponentConfig : cells) {
                // Nested panels are searched depth-first, so cells inside an inner panel are
                // handled before the cells after it in the outer panel.
                if (formComponentConfig instanceof FormViewPanelConfig) {
                    findStuffFromFormPanelCfg(argEditModel, (IFormViewPanelConfig<IFormComponentConfig>)formComponentConfig);
                    continue;
                }

                ///////////////////////////////////////
                // ONLY CONFIGURATION FOR THE FOLLOWING CLASS TYPES WILL BE EXTRACTED TO THE CLIENT
                //  - FormLabel *
                //  - FormIcon
                //  - ScrollEventFormList
                ///////////////////////////////////////
                IFormViewCellConfig cellConfig = (IFormViewCellConfig)formComponentConfig;
                if (cellConfig.getChildren() != null && !cellConfig.getChildren().isEmpty()) {
                    _logger.debug("++++++++++++ Has children : " + cellConfig.getChildren());
                }

                Resource resource = null;
                try {
                    // A resource name that is null or not one of the Resource constants throws,
                    // which is swallowed and leaves resource null, so the cell counts as having no
                    // resource.
                    resource = Resource.valueOf(cellConfig.getResource());
                } catch (Exception e) {
                }

                ResourceLink resourceLink = null;
                try {
                    resourceLink = ResourceLink.valueOf(cellConfig.getResourceLink());
                } catch (Exception e) {
                }

                // The five label class types are all handled the same way, and a cell's resource
                // takes precedence over its resource link; a cell with both only fills the value
                // map.
                if (("FormLabel".equals(cellConfig.getClassType())) 
                        || ("FormLabelTransaction".equals(cellConfig.getClassType())) 
                        || ("FormLabelEmphasized".equals(cellConfig.getClassType()))
                        || ("FormLabelDiminished".equals(cellConfig.getClassType()))
                        || ("FormLabelWrapping".equals(cellConfig.getClassType()))
                        ) {
                    if (resource != null) {
                        // A value is recorded only when the model holds a non-null value for that
                        // field, so an empty field leaves any earlier entry in place.
                        if (argEditModel.getValue(resource.name()) != null) {
                            String cellText = null;
                            FormatterType ft = cellConfig.getFormatterType();
                            // With a formatter type the value is formatted for the view context,
                            // for example a money amount rendered through its formatter; without
                            // one the raw toString is used.
                            if (ft != null) {
                                cellText = FormatterFactory.getInstance().getFormatter(ft).format(argEditModel.getValue(resource.name()), OutputContextType.VIEW);
                            } else {
                                cellText = argEditModel.getValue(resource.name()).toString();
                            }
                            if (_resourceMap.containsKey(resource)) {
                                _logger.warn("Found multiple values for Resource '"+resource.name()+"'");
                            }
                            _resourceMap.put(resource, cellText);
                        }
                    } else if (resourceLink != null) {
                        String cellText = cellConfig.getTextKey().toString(OutputContextType.VIEW);
                        if (_resourceLinkMap.containsKey(resourceLink)) {
                            _logger.warn("Found multiple values for ResourceLink '"+resourceLink.name()+"'");
                        }
                        _resourceLinkMap.put(resourceLink, cellText);
                    }
                } else if ("FormIcon".equals(cellConfig.getClassType())) {
                    if (resource != null && resource.name() != null) {
                        // The stored entry is the string returned by cacheImageUrl, not the raw
                        // field value, and it is skipped when the handler gives null.
                        String imgUrlStr = defaultFieldHandler.getFieldValue(argEditModel, resource.name());
                        if (imgUrlStr != null) {
                            imgUrlStr = Util.getInstance().cacheImageUrl(imgUrlStr);
                            _resourceMap.put(resource, imgUrlStr);
                        }
                    }
                } else if (ScrollEventFormList.class.getSimpleName().equals(cellConfig.getClassType())) {
                    // The list model is looked up with the cell's raw resource string, which need
                    // not be a Resource constant.
                    IListEditModel<ISaleReturnLineItem> listModel = (IListEditModel<ISaleReturnLineItem>)argEditModel.getValue(cellConfig.getResource());

                    // Reads the value only when the model declares the field key, which avoids
                    // asking the model for a field it does not have.
                    if (argEditModel.getFieldKeys().stream().anyMatch(n -> "loyaltyNumber".equals(n))) {
                        Object loyaltyNumberValue = argEditModel.getValue("loyaltyNumber");
                        _loyaltyNumber = (loyaltyNumberValue != null) ? loyaltyNumberValue.toString() : null;
                    }

                    //Transaction List
                    List<?> lineItems = listModel.getModel().getElements();

                    IRendererDefConfig rendererDefConfig = cellConfig.getRendererDef("Cell");
                    // A missing Cell or ColumnHeader renderer definition falls back to a default
                    // RendererDef, so conversion always receives a renderer.
                    RendererDef cellRendererDef = (rendererDefConfig != null) ? rendererDefConfig.toRendererDef() : new RendererDef();
                    IRendererDefConfig colHdrRendererDefCfg = cellConfig.getRendererDef("ColumnHeader");
                    RendererDef headerRendererDef = (colHdrRendererDefCfg != null) ? colHdrRendererDefCfg.toRendererDef() : new RendererDef();

                    List<ITenderLineItem> tenderLineItems = new ArrayList<>();
                    // Splits the elements into display groups and, as a side effect, fills
                    // tenderLineItems, which the tender list below depends on.
                    List<List<Object>> lineItemListGroup = getLineItemListGroup(lineItems, tenderLineItems);

                    // for displaying all Transaction line items
                    ListData allListData = new ListData();
                    allListData.setListType(ListData.ListType.SALE_LINE_ITEMS_LIST);
                    allListData.setListItems(new java.util.ArrayList<>());//start with an empty list and add our stuff to it
                    // One header element is built from a column header model and is shared by the
                    // full list and the tender list.
                    com.micros_retail.xm.cheetah.data.Element headerElement = _listViewBuilderHelper.convertListViewConfig(new TransactionColumnHeaderModel(), headerRendererDef, true);
                    allListData.setHeader(headerElement);

                    for (List<Object> lineItemList : lineItemListGroup) {
                        ListItem listItem = getListItem(lineItemList, cellRendererDef);
                        allListData.getListItems().add(listItem);
                    }

                    _transAct.setListData(allListData);

                    // for displaying the Tender line items
                    ListData tenderData = new ListData();
                    tenderData.setListType(ListData.ListType.SALE_LINE_ITEMS_LIST);
                    tenderData.setListItems(new java.util.ArrayList<>());//start with an empty list and add our stuff to it
                    tenderData.setHeader(headerElement);

                    for (ITenderLineItem tenderLine : tenderLineItems) {
                        // Each tender line becomes its own one-element ListItem, so tenders appear
                        // both in the full list and in this separate list.
                        ListItem tenderListItem = getListItem(Collections.singletonList(tenderLine), cellRendererDef);
                        tenderData.getListItems().add(tenderListItem);
                    }

                    _transAct.setTenderListData(tenderData);
                } else {
                    _logger.debug("Unsupported form type for Cheetah TransactionActivity: " + cellConfig);
                }
            }
        } else {
            //A panel without children is handed to the transaction summary builder.
            if (argPanel instanceof FormViewPanelConfig) {
                // Only FormViewPanelConfig panels are passed on, and the summary builder writes
                // into the stored activity, not into an argument.
                _transSummaryBuilder.populateSummaryInfo(_transAct, argPanel);
            }
        }
    }

    //Allow Override
    protected TransactionSaleActivity getActivity() {
        // A new activity is created on each build, so list data from an earlier build is not
        // carried over into the activity itself.
        return new TransactionSaleActivity();
    }

    /**
     * group together line items with their associated empls/kits into a List of grouped line items
     */
    protected List<List<Object>> getLineItemListGroup(List<?> lineItems, List<ITenderLineItem> argTenderLineItems) {
        List<List<Object>> lineItemListGroup= new ArrayList<>();
        List<Object> currLineItemList = null;

        // Example: [sale A, child a1, child a2, tender T, sale B] gives groups [[A, a1, a2], [T],
        // [B]] and fills the tender list with [T].
        for (Object lineItem : lineItems) {
            if (lineItem instanceof ISaleReturnLineItemChild) {
                // A child is appended to the most recently started parent group, so it depends on
                // following its parent in the element order.
                currLineItemList.add(lineItem);

            } else if (lineItem instanceof ISaleReturnLineItem
                    || lineItem instanceof ICustomerItemAccountDetail
                    || lineItem instanceof IOrderLineDetail
                    || lineItem instanceof IOrderFee
                    || lineItem instanceof IOrderPayment
                    || lineItem instanceof IEngagementLineItem) {
                // Each parent item opens a new mutable group, and children that follow attach to
                // it until the next parent starts.
                currLineItemList = new java.util.ArrayList<>();//create fresh list for the line items of this line item 
                currLineItemList.add(lineItem);
                lineItemListGroup.add(currLineItemList);
            } else if (lineItem instanceof ITenderLineItem) {
                // tender line items are also collected separately for the tender list
                argTenderLineItems.add((ITenderLineItem)lineItem);
                // The tender gets an immutable group of its own, and no child is expected to
                // follow it, since children join only the last parent group.
                lineItemListGroup.add(Collections.singletonList(lineItem));

            } else {
                // Items of any other type are left out of both the grouped list and the tender
                // list.
                _logger.warn("Ignoring LineItem of class: " + lineItem.getClass().getName());
            }
        }

        return lineItemListGroup;
    }

    protected void setListItemID(ListItem argListItem, List<Object> argLineItemList) {
        // Every group holds at least one item, so the first item identifies the ListItem; sale
        // return items are stored through their own cache method, and all other types through the
        // general one.
        if (argLineItemList.get(0) instanceof ISaleReturnLineItem) {//tag the list item with the UUID found in the map
            argListItem.setId(_cheetahXstoreBridge.getData().putSaleReturnLineItemInServerCachedObjectsMap((ISaleReturnLineItem)argLineItemList.get(0)));
        } else {
            argListItem.setId(_cheetahXstoreBridge.getData().putLineItemInServerCachedObjectsMap(argLineItemList.get(0)));
        }
    }

    /**
     * Creates element determining and setting the element type
     */
    private Element createAndBuildElement(Object argLineItem, RendererDef argRendererDef) {
        // false is passed where the header conversion passes true, which marks this as a row
        // element rather than a column header.
        Element ele = _listViewBuilderHelper.convertListViewConfig(argLineItem, argRendererDef, false);
        ele.setElementType(determineElementType(argLineItem));

        //cache image URLs
        if (ele.getElementType() == Element.ElementType.SALE_LINE && ele.getIconKey() != null) {
            // Called only to place the icon in the image cache; the returned string is not used,
            // and the element keeps its original icon key.
            Util.getInstance().cacheImageUrl(ele.getIconKey());//cache it...
        }

        //if Cmsn, PriceMods, Notes, Order_lines then tag the element with UUID
        if (argLineItem instanceof ICommissionModifier || argLineItem instanceof IRetailPriceModifier
                || argLineItem instanceof IRetailTransactionLineItemNotes || argLineItem instanceof IOrderLineDetail) {
            //the element is tagged with the UUID of the object in the map
            ele.setId(_cheetahXstoreBridge.getData().putLineItemModifierInServerCachedObjectsMap(argLineItem));
        }
        return ele;
    }

    /**
     * Builds the List Item
     */
    private ListItem getListItem(List<Object> argObjectsForListItem, RendererDef argRendererDef) {
        ListItem listItem = new ListItem();

        //Save the ListItem in map if needed, tag listItem with UUID
        setListItemID(listItem, argObjectsForListItem); 

        List<Element> elementList = new ArrayList<>();

        // Elements keep the group's order, so the parent item's element comes first, followed by
        // those of its children.
        for (Object lineItem: argObjectsForListItem) {
            Element ele = createAndBuildElement(lineItem, argRendererDef);
            elementList.add(ele);
        }

        listItem.setElements(elementList);
        return listItem;
    }
}
