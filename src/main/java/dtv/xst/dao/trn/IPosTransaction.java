package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IDataPropertyParent;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.pricing.XSTPricingModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data object of a POS transaction.
 */
public interface IPosTransaction
    extends IDataModel, IDataPropertyParent {

  /** @return the amount due */
  BigDecimal getAmountDue();

  /** @return the amount tendered */
  BigDecimal getAmountTendered();

  /** @return the begin date timestamp */
  Date getBeginDateTimestamp();

  /** @return the end date timestamp */
  Date getEndDateTimestamp();

  /** @return the keyed offline */
  boolean getKeyedOffline();

  /** @return the operator party */
  IParty getOperatorParty();

  /** @return the posted */
  boolean getPosted();

  /** @return the pricing */
  XSTPricingModel getPricing();

  /** @return the retail transaction line items */
  List<IRetailTransactionLineItem> getRetailTransactionLineItems();

  /** @return the subtotal */
  BigDecimal getSubtotal();

  /** @return the tax amount */
  BigDecimal getTaxAmount();

  /** @return the total */
  BigDecimal getTotal();

  /** @return the transaction notes */
  List<ITransactionNotes> getTransactionNotes();

  /** @return the transaction sequence */
  long getTransactionSequence();

  /** @return the transaction status code */
  String getTransactionStatusCode();

  /** @return the transaction type code */
  String getTransactionTypeCode();

  /**
   * Returns the line items of this transaction of a given type, in order.
   * @param argType the line item type
   * @param <T> the line item type
   * @return the line items
   */
  default <T> List<T> getLineItems(Class<T> argType) {
    List<T> result = new ArrayList<>();
    for (IRetailTransactionLineItem line : getRetailTransactionLineItems()) {
      if (argType.isInstance(line)) {
        result.add(argType.cast(line));
      }
    }
    return result;
  }

  /** @return the total after cash rounding */
  BigDecimal getRoundedAmount();

  /** @return the fiscal (receipt) number the fiscal printer gave this transaction */
  String getFiscalNumber();

  /**
   * Sets the fiscal (receipt) number.
   * @param argValue the value
   */
  void setFiscalNumber(String argValue);

  /**
   * Sets the fiscal session (Z report) number.
   * @param argValue the value
   */
  void setFiscalSessionNumber(String argValue);

  /**
   * Sets the id of the device that recorded this transaction.
   * @param argValue the value
   */
  void setDeviceId(String argValue);

  /**
   * Returns the text value of an extension property.
   * @param argPropertyCode the property code
   * @return the value, or <code>null</code> if the property is not set
   */
  String getStringProperty(String argPropertyCode);

  /**
   * Sets an extension property to a text value.
   * @param argPropertyCode the property code
   * @param argValue the value
   */
  void setStringProperty(String argPropertyCode, String argValue);

  /**
   * Sets an extension property to a decimal value.
   * @param argPropertyCode the property code
   * @param argValue the value
   */
  void setDecimalProperty(String argPropertyCode, BigDecimal argValue);

  /**
   * Sets an extension property to a date value.
   * @param argPropertyCode the property code
   * @param argValue the value
   */
  void setDateProperty(String argPropertyCode, Date argValue);

  /**
   * Sets the transaction status code.
   * @param argValue the value
   */
  void setTransactionStatusCode(String argValue);
}
