package dtv.pos.framework.tender;

import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Looks up the tenders (means of payment) configured for the store.
 */
public interface ITenderHelper {

    /**
     * Gets the tenders of a tender type code.
     *
     * @param argTenderTypeCode the tender type code, or null for all tenders
     * @return the tenders
     */
    Collection<? extends Tender> getAllTenders(String argTenderTypeCode);

    /**
     * Gets the tender of a tender line.
     *
     * @param argTenderLine the tender line
     * @param argWorkstationId the register the line was rung on
     * @param argUsageCode the usage the tender is looked up for ("" for any)
     * @return the tender, or null
     */
    Tender getTenderByLine(ITenderLineItem argTenderLine, Long argWorkstationId, String argUsageCode);

    /**
     * Gets the currency of a tender.
     *
     * @param argTender the tender
     * @return the ISO 4217 code of the currency
     */
    String getCurrencyId(Tender argTender);

    /**
     * Gets the smallest amount of a tender that can be paid out (cash rounding).
     *
     * @param argTender the tender
     * @return the amount, or null if the tender has none
     */
    BigDecimal getMinimumDenominationAmount(Tender argTender);
}
