package dtv.xst.cleandto.tax;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain data of the rule of a tax group at a tax location.
 */
public class TaxGroupRule {

  private String _taxGroupId;
  private String _taxLocationId;
  private int _taxRuleSequence;
  private String _description;
  private String _fiscalTaxId;
  private String _taxTypeCode;
  private boolean _taxedAtTransLevel;
  private List<TaxRateRule> _taxRateRules = new ArrayList<>();

  /** @return the taxGroupId */
  public String getTaxGroupId() {
    return _taxGroupId;
  }

  /** @return the description */
  public String getDescription() {
    return _description;
  }

  /** @return the tax id the fiscal printer knows this group by */
  public String getFiscalTaxId() {
    return _fiscalTaxId;
  }

  /** @return the taxTypeCode */
  public String getTaxTypeCode() {
    return _taxTypeCode;
  }

  /** @return the taxedAtTransLevel */
  public boolean getTaxedAtTransLevel() {
    return _taxedAtTransLevel;
  }

  /** @return the taxRateRules */
  public List<TaxRateRule> getTaxRateRules() {
    return _taxRateRules;
  }

  /** @param argValue the taxGroupId */
  public void setTaxGroupId(String argValue) {
    _taxGroupId = argValue;
  }

  /** @param argValue the description */
  public void setDescription(String argValue) {
    _description = argValue;
  }

  /** @param argValue the fiscal tax id */
  public void setFiscalTaxId(String argValue) {
    _fiscalTaxId = argValue;
  }

  /** @param argValue the taxTypeCode */
  public void setTaxTypeCode(String argValue) {
    _taxTypeCode = argValue;
  }

  /** @param argValue the taxedAtTransLevel */
  public void setTaxedAtTransLevel(boolean argValue) {
    _taxedAtTransLevel = argValue;
  }

  /** @param argValue the taxRateRules */
  public void setTaxRateRules(List<TaxRateRule> argValue) {
    _taxRateRules = argValue;
  }

  /** @return the tax location the rule belongs to */
  public String getTaxLocationId() {
    return _taxLocationId;
  }

  /** @param argValue the tax location the rule belongs to */
  public void setTaxLocationId(String argValue) {
    _taxLocationId = argValue;
  }

  /** @return the sequence of the rule within its group */
  public int getTaxRuleSequence() {
    return _taxRuleSequence;
  }

  /** @param argValue the sequence of the rule within its group */
  public void setTaxRuleSequence(int argValue) {
    _taxRuleSequence = argValue;
  }
}
