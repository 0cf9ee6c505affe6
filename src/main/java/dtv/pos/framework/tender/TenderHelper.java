/*
 * Turns the rows of one named tender query, filtered by tender type code, tender id and usage
 * code, into Tender objects. Each Tender built keeps only the row's id, type code, description and
 * fiscal tender id. Its currency and minimum denomination are not kept, so getCurrencyId and
 * getMinimumDenominationAmount query the tender again by id and read those columns from the first
 * row.
 */
package dtv.pos.framework.tender;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.*;

/**
 * Reads the tenders of the organization (table TND_TENDER, usages in TND_TENDER_AVAILABILITY)
 * through the data layer.
 */
public class TenderHelper
    implements ITenderHelper {

  /**
   * Takes the parameters argTenderTypecode, argTenderId and argUsageCode; every call sets all
   * three, with the ones not filtered on as null.
   */
  private static final IQueryKey<IQueryResult> TENDERS = new QueryKey<>("TENDERS", IQueryResult.class);

  @Override
  public Collection<? extends Tender> getAllTenders(String argTenderTypeCode) {
    List<Tender> result = new ArrayList<>();
    // The query runs with no tender id and the empty usage code.
    for (IQueryResult row : query(argTenderTypeCode, null, "")) {
      result.add(toTender(row));
    }
    return result;
  }

  /** {@inheritDoc} Tenders are configured for the whole organization, alike on every register. */
  @Override
  public Tender getTenderByLine(ITenderLineItem argTenderLine, Long argWorkstationId, String argUsageCode) {
    if ((argTenderLine == null) || (argTenderLine.getTenderId() == null)) {
      return null;
    }
    // A null usage code is sent as the empty string, the workstation id is not used, and the first
    // row wins.
    List<IQueryResult> rows = query(null, argTenderLine.getTenderId(), (argUsageCode == null) ? "" : argUsageCode);
    return rows.isEmpty() ? null : toTender(rows.get(0));
  }

  @Override
  public String getCurrencyId(Tender argTender) {
    // a tender without a currency of its own is paid in the local currency of the store
    Object value = column(argTender, "currencyId");
    // A null tender, or one the query does not find, also gets the local currency, because column
    // returns null in both cases.
    return (value != null) ? (String) value : ConfigurationMgr.getLocalCurrencyId();
  }

  @Override
  public BigDecimal getMinimumDenominationAmount(Tender argTender) {
    return (BigDecimal) column(argTender, "minimumDenominationAmount");
  }

  private Object column(Tender argTender, String argColumn) {
    if (argTender == null) {
      return null;
    }
    // Each call runs the query again for the tender's id with the empty usage code.
    List<IQueryResult> rows = query(null, argTender.getTenderId(), "");
    return rows.isEmpty() ? null : rows.get(0).get(argColumn);
  }

  private List<IQueryResult> query(String argTenderTypeCode, String argTenderId, String argUsageCode) {
    Map<String, Object> params = new HashMap<>();
    params.put("argTenderTypecode", argTenderTypeCode);
    params.put("argTenderId", argTenderId);
    params.put("argUsageCode", argUsageCode);
    return DataFactory.getObjectByQueryNoThrow(TENDERS, params);
  }

  private static Tender toTender(IQueryResult argRow) {
    Tender tender = new Tender();
    tender.setTenderId((String) argRow.get("tenderId"));
    tender.setTenderTypecode((String) argRow.get("tenderTypecode"));
    tender.setDescription((String) argRow.get("description"));
    TenderOptions options = new TenderOptions();
    options.setFiscalTenderId((String) argRow.get("fiscalTenderId"));
    // The options list is a modifiable ArrayList that holds one TenderOptions.
    tender.setTenderOptions(new ArrayList<>(Collections.singletonList(options)));
    return tender;
  }
}
