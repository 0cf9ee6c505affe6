package dtv.xst.dao.trl;

import dtv.event.EventEnum;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * The data object of a sale or return line item.
 */
public interface ISaleReturnLineItem
    extends IRetailTransactionLineItem {

  /** The event posted when a price modifier is added to a sale line. */
  EventEnum ADD_RETAILPRICEMODIFIERS = new EventEnum("addRetailPriceModifiers");

  /** The event posted when the base extended price of a sale line is set. */
  EventEnum SET_BASEEXTENDEDPRICE = new EventEnum("setBaseExtendedPrice");

  /** @return the commission modifiers */
  List<ICommissionModifier> getCommissionModifiers();

  /** @return the customer account modifier */
  ICustomerItemAccountModifier getCustomerAccountModifier();

  /** @return the extended amount */
  BigDecimal getExtendedAmount();

  /** @return the item description */
  String getItemDescription();

  /** @return the item id entry method code */
  String getItemIdEntryMethodCode();

  /** @return the line item association modifiers */
  List<ILineItemAssociationModifier> getLineItemAssociationModifiers();

  /** @return the line item sequence */
  int getLineItemSequence();

  /** @return the quantity */
  BigDecimal getQuantity();

  /** @return the retail inventory location modifiers */
  List<IRetailInventoryLocationModifier> getRetailInventoryLocationModifiers();

  /** @return the retail price modifiers */
  List<IRetailPriceModifier> getRetailPriceModifiers();

  /** @return the return */
  boolean getReturn();

  /** @return the scanned item id */
  String getScannedItemId();

  /** @return the tax group id */
  String getTaxGroupId();

  /** @return the tax modifiers */
  List<ISaleTaxModifier> getTaxModifiers();

  /** @return the unit price */
  BigDecimal getUnitPrice();

  /** @return the item sold or returned */
  IItem getItem();

  /** @return the sale/return type code of the line (see {@link SaleItemType}) */
  String getSaleReturnLineItemTypeCode();

  /** @return the unit price before modifiers */
  BigDecimal getBaseUnitPrice();

  /** @return the extended price before modifiers */
  BigDecimal getBaseExtendedPrice();
}
