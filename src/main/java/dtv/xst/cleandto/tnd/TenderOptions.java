package dtv.xst.cleandto.tnd;

/**
 * The plain data of the options of a tender.
 */
public class TenderOptions {

  private String _fiscalTenderId;

  /** @return the fiscalTenderId */
  public String getFiscalTenderId() {
    return _fiscalTenderId;
  }

  /** @param argValue the fiscalTenderId */
  public void setFiscalTenderId(String argValue) {
    _fiscalTenderId = argValue;
  }
}
