package dtv.xst.cleandto.dsc;

/**
 * The plain data of a discount.
 */
public class Discount {

  private String _discountCode;
  private String _description;

  /** @return the discountCode */
  public String getDiscountCode() {
    return _discountCode;
  }

  /** @return the description */
  public String getDescription() {
    return _description;
  }

  /** @return the id of this discount as text (its discount code) */
  public String getObjectIdAsString() {
    return _discountCode;
  }

  /** @param argValue the discountCode */
  public void setDiscountCode(String argValue) {
    _discountCode = argValue;
  }

  /** @param argValue the description */
  public void setDescription(String argValue) {
    _description = argValue;
  }
}
