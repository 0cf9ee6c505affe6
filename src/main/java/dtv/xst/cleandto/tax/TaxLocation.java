package dtv.xst.cleandto.tax;

/**
 * The plain data of a tax location.
 */
public class TaxLocation {

  private String _taxLocationId;
  private String _name;

  /** @return the taxLocationId */
  public String getTaxLocationId() {
    return _taxLocationId;
  }

  /** @return the name */
  public String getName() {
    return _name;
  }

  /** @param argValue the taxLocationId */
  public void setTaxLocationId(String argValue) {
    _taxLocationId = argValue;
  }

  /** @param argValue the name */
  public void setName(String argValue) {
    _name = argValue;
  }
}
