package dtv.pos.framework.tax;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Tax rule interface
 */
public interface ITaxRuleDTO {

    /**
     * Gets the tax location id the rule is assigned to.
     * @return the locationCode
     */
    public abstract String getTaxLocationId();


    /**
     * Sets the tax location id the rule is assigned to.
     * @param locationCode the locationCode to set
     */
    public abstract void setTaxLocationId(String locationCode);


    /**
     * @return the breakPointTypeCode
     */
    public abstract String getBreakPointTypeCode();


    /**
     * @param breakPointTypeCode the breakPointTypeCode to set
     */
    public abstract void setBreakPointTypeCode(String breakPointTypeCode);


    /**
     * @return the taxBracketId
     */
    public abstract String getTaxBracketId();


    /**
     * @return the taxRule
     */
    public abstract int getTaxRuleSequence();


    /**
     * @return the taxRate
     */
    public abstract BigDecimal getPercent();


    /**
     * @param taxBracketId the taxBracketId to set
     */
    public abstract void setTaxBracketId(String taxBracketId);


    /**
     * @param taxRule the taxRule to set
     */
    public abstract void setTaxRuleSequence(int taxRule);


    /**
     * @param taxRate the taxRate to set
     */
    public abstract void setPercent(BigDecimal taxRate);


    /**
     * @return the taxRateRule
     */
    public abstract int getTaxRateRuleSequence();


    /**
     * @param taxRateRule the taxRateRule to set
     */
    public abstract void setTaxRateRuleSequence(int taxRateRule);


    /**
     * @return the minTaxableAmount
     */
    public abstract BigDecimal getTaxRateMinTaxableAmount();


    /**
     * @return the maxTaxableAmount
     */
    public abstract BigDecimal getTaxRateMaxTaxableAmount();


    /**
     * @param minTaxableAmount the minTaxableAmount to set
     */
    public abstract void setTaxRateMinTaxableAmount(BigDecimal minTaxableAmount);


    /**
     * @param maxTaxableAmount the maxTaxableAmount to set
     */
    public abstract void setTaxRateMaxTaxableAmount(BigDecimal maxTaxableAmount);


    /**
     * @return the amount
     */
    public abstract BigDecimal getAmount();


    /**
     * @param amount the amount to set
     */
    public abstract void setAmount(BigDecimal amount);


    /**
     * @return the organizationId
     */
    public abstract long getOrganizationId();


    /**
     * @param organizationId the organizationId to set
     */
    public abstract void setOrganizationId(long organizationId);


    /**
     * Gets the effective timestamp.
     * @return the effectiveTimetamp
     */
    public abstract Date getEffectiveDatetimestamp();


    /**
     * Sets the effective timestamp.
     * @param effectiveTimetamp the effectiveTimetamp to set
     */
    public abstract void setEffectiveDatetimestamp(Date effectiveTimetamp);


    /**
     * Get the expiration timestamp.
     * @return the expirationDatetimestamp
     */
    public abstract Date getExpirationDatetimestamp();


    /**
     * Set the expiration timestamp.
     * @param expirationDatetimestamp the expirationDatetimestamp to set
     */
    public abstract void setExpirationDatetimestamp(Date expirationDatetimestamp);


    /**
     * Gets the daily start time.
     * @return the dailyStartTimeDao
     */
    public abstract Date getDailyStartTimeDao();


    /**
     * Sets the daily start time.
     * @param dailyStartTimeDao the dailyStartTimeDao to set
     */
    public abstract void setDailyStartTimeDao(Date dailyStartTimeDao);


    /**
     * Gets the daily end time.
     * @return the dailyEndTimeDao
     */
    public abstract Date getDailyEndTimeDao();


    /**
     * Sets the daily end time.
     * @param dailyEndTimeDao the dailyEndTimeDao to set
     */
    public abstract void setDailyEndTimeDao(Date dailyEndTimeDao);


    /**
     * @return the taxGroupId
     */
    public abstract String getTaxGroupId();


    /**
     * @param taxGroupId the taxGroupId to set
     */
    public abstract void setTaxGroupId(String taxGroupId);

}
