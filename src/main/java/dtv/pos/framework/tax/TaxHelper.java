/*
 * Builds tax locations, tax group rules and rate rules from the rows of three named queries,
 * filling plain objects column by column. Group rules are looked up by tax location and tax group,
 * and the rate percents of each are read by a second query. getTaxGroupRule picks a group rule by
 * its sequence, and getFiscalTaxId uses it for each tax modifier of a line, falling back to the
 * tax location of the line's store. Rate rules come back as proxies over their rows, filtered by
 * amount and date. Exemption is decided, line by line, from the exemption ids on the tax
 * modifiers.
 */
package dtv.pos.framework.tax;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryKey;
import dtv.util.IDateTimeProvider;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.*;

/**
 * Reads the tax configuration (tax locations, group rules and rate rules) through the data layer.
 */
public class TaxHelper
    implements ITaxHelper {

  /**
   * Takes the parameter argRetailLocationId; getTaxLocationByRetailLocation reads only the first
   * row.
   */
  private static final IQueryKey<IQueryResult> TAX_LOCATION_BY_RTL_LOC =
      new QueryKey<>("TAX_LOCATION_BY_RTL_LOC", IQueryResult.class);
  /**
   * Takes the parameters argTaxLocationId and argTaxGroupId; each row becomes one TaxGroupRule in
   * queryGroupRules.
   */
  private static final IQueryKey<IQueryResult> TAX_GROUP_RULES = new QueryKey<>("TAX_GROUP_RULES", IQueryResult.class);
  /**
   * Takes the parameters argTaxGroupId, argTaxLocationId and argTaxRuleSequence, all taken from
   * one group rule.
   */
  private static final IQueryKey<IQueryResult> TAX_RATE_RULES = new QueryKey<>("TAX_RATE_RULES", IQueryResult.class);

  @Override
  public TaxGroupRule getTaxGroupRule(String argTaxGroupId, String argTaxLocationId, int argRuleSequence) {
    // Each call runs the group-rule query, plus one rate-rule query per row, before any sequence
    // is compared; the first rule with an equal sequence wins.
    for (TaxGroupRule rule : queryGroupRules(argTaxLocationId, argTaxGroupId)) {
      if (rule.getTaxRuleSequence() == argRuleSequence) {
        return rule;
      }
    }
    return null;
  }

  @Override
  public TaxLocation getTaxLocationByRetailLocation(long argRetailLocationId) {
    List<IQueryResult> rows = DataFactory.getObjectByQueryNoThrow(TAX_LOCATION_BY_RTL_LOC,
        Collections.singletonMap("argRetailLocationId", argRetailLocationId));
    if (rows.isEmpty()) {
      return null;
    }
    TaxLocation location = new TaxLocation();
    location.setTaxLocationId((String) rows.get(0).get("taxLocationId"));
    location.setName((String) rows.get(0).get("name"));
    return location;
  }

  @Override
  public List<TaxGroupRule> getGroupRules(TaxLocation argTaxLocation) {
    // A null location gives a new empty list without running any query; otherwise the group is
    // passed as null.
    return (argTaxLocation == null) ? new ArrayList<>() : queryGroupRules(argTaxLocation.getTaxLocationId(), null);
  }

  @Override
  public List<ITaxRuleDTO> getRateRules(TaxGroupRule argGroupRule, BigDecimal argTaxableAmount,
      IDateTimeProvider argDateProvider) {
    // With no provider, the rules are checked against the current time.
    Date date = (argDateProvider == null) ? new Date() : argDateProvider.getDate();
    List<ITaxRuleDTO> result = new ArrayList<>();
    for (IQueryResult row : queryRateRules(argGroupRule)) {
      // The row is wrapped so that the range and date getters below read its columns by property
      // name.
      ITaxRuleDTO rule = toRuleDTO(row);
      BigDecimal min = rule.getTaxRateMinTaxableAmount();
      BigDecimal max = rule.getTaxRateMaxTaxableAmount();
      Date from = rule.getEffectiveDatetimestamp();
      Date to = rule.getExpirationDatetimestamp();
      // A missing bound is open. The minimum and the effective date are inclusive, and the maximum
      // and the expiration are exclusive: with min 100 and max 200, an amount of 100 is kept and
      // 200 is not.
      if (((min == null) || (argTaxableAmount.compareTo(min) >= 0))
          && ((max == null) || (argTaxableAmount.compareTo(max) < 0))
          && ((from == null) || !from.after(date)) && ((to == null) || date.before(to))) {
        // Rules keep the order the query returned them in.
        result.add(rule);
      }
    }
    return result;
  }

  @Override
  public String getFiscalTaxId(ISaleReturnLineItem argLineItem) {
    // The first tax modifier whose group, location and sequence find a configured rule decides the
    // id, even if that rule's fiscal tax id is null.
    for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
      TaxGroupRule rule = getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
      if (rule != null) {
        return rule.getFiscalTaxId();
      }
    }
    // Without such a modifier, the line's own tax group is looked up at the tax location of the
    // line's store, and the first rule of that group is used.
    TaxLocation location = getTaxLocationByRetailLocation(argLineItem.getRetailLocationId());
    if ((location == null) || (argLineItem.getTaxGroupId() == null)) {
      return null;
    }
    List<TaxGroupRule> rules = queryGroupRules(location.getTaxLocationId(), argLineItem.getTaxGroupId());
    return rules.isEmpty() ? null : rules.get(0).getFiscalTaxId();
  }

  @Override
  public boolean isLineItemTaxExempt(ISaleReturnLineItem argLineItem) {
    List<ISaleTaxModifier> mods = argLineItem.getTaxModifiers();
    // A null modifier list means the line is not exempt; a single modifier with a non-empty
    // exemption id is enough to make it exempt.
    return (mods != null) && mods.stream().anyMatch(mod -> (mod.getTaxExemptionId() != null)
        && !mod.getTaxExemptionId().isEmpty());
  }

  @Override
  public boolean isTransactionTaxExempt(IRetailTransaction argTransaction) {
    boolean exempt = false;
    for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
      // Voided lines count neither for nor against exemption.
      if (!line.getVoid()) {
        if (!isLineItemTaxExempt(line)) {
          return false;
        }
        exempt = true;
      }
    }
    // The result is true only when at least one line is not voided and every such line is exempt.
    // A transaction with no sale lines, or only voided ones, is not exempt.
    return exempt;
  }

  private List<TaxGroupRule> queryGroupRules(String argTaxLocationId, String argTaxGroupId) {
    Map<String, Object> params = new HashMap<>();
    params.put("argTaxLocationId", argTaxLocationId);
    params.put("argTaxGroupId", argTaxGroupId);
    List<TaxGroupRule> result = new ArrayList<>();
    for (IQueryResult row : DataFactory.getObjectByQueryNoThrow(TAX_GROUP_RULES, params)) {
      TaxGroupRule rule = new TaxGroupRule();
      rule.setTaxGroupId((String) row.get("taxGroupId"));
      rule.setTaxLocationId((String) row.get("taxLocationId"));
      // The sequence column must hold a number. taxedAtTransLevel is true only for a Boolean true
      // value.
      rule.setTaxRuleSequence(((Number) row.get("taxRuleSequence")).intValue());
      rule.setDescription((String) row.get("description"));
      rule.setFiscalTaxId((String) row.get("fiscalTaxId"));
      rule.setTaxTypeCode((String) row.get("taxTypeCode"));
      rule.setTaxedAtTransLevel(Boolean.TRUE.equals(row.get("taxedAtTransLevel")));
      List<TaxRateRule> rates = new ArrayList<>();
      // Only the percent of each rate row is copied, and the rate rules are queried once per group
      // rule.
      for (IQueryResult rateRow : queryRateRules(rule)) {
        TaxRateRule rate = new TaxRateRule();
        rate.setPercent((BigDecimal) rateRow.get("percent"));
        rates.add(rate);
      }
      rule.setTaxRateRules(rates);
      result.add(rule);
    }
    return result;
  }

  private List<IQueryResult> queryRateRules(TaxGroupRule argGroupRule) {
    Map<String, Object> params = new HashMap<>();
    params.put("argTaxGroupId", argGroupRule.getTaxGroupId());
    params.put("argTaxLocationId", argGroupRule.getTaxLocationId());
    params.put("argTaxRuleSequence", argGroupRule.getTaxRuleSequence());
    return DataFactory.getObjectByQueryNoThrow(TAX_RATE_RULES, params);
  }

  /** Makes a rate rule whose getters read the columns of its row and whose setters replace them. */
  private static ITaxRuleDTO toRuleDTO(IQueryResult argRow) {
    // Values given to setters live in this map and shadow the row. For example,
    // getEffectiveDatetimestamp reads the key EffectiveDatetimestamp here if it is set, and
    // otherwise the row column of that name.
    Map<String, Object> values = new HashMap<>();
    return (ITaxRuleDTO) Proxy.newProxyInstance(ITaxRuleDTO.class.getClassLoader(),
        new Class<?>[] {ITaxRuleDTO.class}, (proxy, method, args) -> {
          String name = method.getName();
          if (name.startsWith("set")) {
            values.put(name.substring(3), args[0]);
            return null;
          }
          if (!name.startsWith("get")) {
            // Methods with neither prefix, such as toString, equals and hashCode, are run on the
            // map of set values.
            return method.invoke(values, args);
          }
          Object value = values.containsKey(name.substring(3)) ? values.get(name.substring(3))
              : argRow.get(name.substring(3));
          Class<?> type = method.getReturnType();
          // Primitive int and long getters turn a missing value into 0, because a primitive can't
          // be null.
          if ((type == int.class) || (type == long.class)) {
            Number n = (value == null) ? 0 : (Number) value;
            return (type == int.class) ? (Object) n.intValue() : (Object) n.longValue();
          }
          return value;
        });
  }
}
