package dtv.pos.iframework.ui;

import dtv.pos.common.ViewElementType;

/**
 * Says how the rows (or the header) of a list are rendered: the view element type and the layout
 * rule set used.
 */
public class RendererDef {

  private final String _ruleSet;
  private final ViewElementType _viewType;

  /**
   * Creates a definition with no rule set and no view element type (the defaults of the list).
   */
  public RendererDef() {
    this(null, null);
  }

  /**
   * Creates a definition with a view element type and no rule set.
   *
   * @param argViewType the view element type
   */
  public RendererDef(ViewElementType argViewType) {
    this(null, argViewType);
  }

  /**
   * Creates a definition.
   *
   * @param argRuleSet the layout rule set, or <code>null</code>
   * @param argViewType the view element type, or <code>null</code>
   */
  public RendererDef(String argRuleSet, ViewElementType argViewType) {
    _ruleSet = argRuleSet;
    _viewType = argViewType;
  }

  /**
   * Gets the layout rule set.
   *
   * @return the rule set, or <code>null</code>
   */
  public String getRuleSet() {
    return _ruleSet;
  }

  /**
   * Gets the view element type.
   *
   * @return the view element type, or <code>null</code>
   */
  public ViewElementType getViewType() {
    return _viewType;
  }

  @Override
  public String toString() {
    return "RendererDef[viewType=" + _viewType + ", ruleSet=" + _ruleSet + "]";
  }
}
