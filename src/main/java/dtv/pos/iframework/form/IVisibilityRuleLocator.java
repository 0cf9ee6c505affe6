package dtv.pos.iframework.form;

import dtv.pos.iframework.visibilityrules.IVisibilityRule;

/**
 * Finds the visibility rules configured by name.
 */
public interface IVisibilityRuleLocator {

  /**
   * Gets a visibility rule.
   *
   * @param argRuleName the name of the rule
   * @return the rule
   */
  IVisibilityRule getVisibilityRule(String argRuleName);
}
