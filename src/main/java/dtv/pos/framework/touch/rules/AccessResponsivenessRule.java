package dtv.pos.framework.touch.rules;

import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets a touch through only while a visibility rule grants access, or denies it in a way another
 * user can override.
 */
public class AccessResponsivenessRule implements ITouchResponsivenessRule {

    private final IVisibilityRule _visibilityRule;

    /**
     * Creates the rule.
     *
     * @param argVisibilityRule the visibility rule checked on each touch
     */
    public AccessResponsivenessRule(IVisibilityRule argVisibilityRule) {
        _visibilityRule = argVisibilityRule;
    }

    /**
     * Creates a rule for each visibility rule.
     *
     * @param argVisibilityRules the visibility rules, or null
     * @return the rules
     */
    public static List<ITouchResponsivenessRule> getRules(List<IVisibilityRule> argVisibilityRules) {
        List<ITouchResponsivenessRule> rules = new ArrayList<>();
        if (argVisibilityRules != null) {
            for (IVisibilityRule rule : argVisibilityRules) {
                rules.add(new AccessResponsivenessRule(rule));
            }
        }
        return rules;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isResponsive(MouseEvent argEvent) {
        IAccessLevel level = _visibilityRule.checkVisibility();
        return (level != null) && (level.isGranted() || level.isPrivilegeBased());
    }
}
