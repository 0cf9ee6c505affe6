package dtv.pos.framework.ui.listview;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;

import java.util.List;

/**
 * Encapsulates touch information.
 */
public class TouchInfo {
    /** Touch action. */
    private IXstAction _touchAction;

    /** Touch rule - used to determine if a button is responsive to touch events. */
    private List<ITouchResponsivenessRule> _touchRules;


    /** Retrieves the touch action. */
    public IXstAction getTouchAction() {
        return _touchAction;
    }

    /** Retrieves the touch rule list. */
    public List<ITouchResponsivenessRule> getTouchRules() {
        // Returns the stored list itself, which is null until set.
        return _touchRules;
    }


    /** Sets the touch action. */
    public void setTouchAction(IXstAction argTouchAction) {
        this._touchAction = argTouchAction;
    }

    /** Sets the touch rule list. */
    public void setTouchRules(List<ITouchResponsivenessRule> argTouchRules) {
        // The list is stored as passed and not copied, so later changes by the caller are seen
        // here.
        this._touchRules = argTouchRules;
    }
}
