package dtv.pos.framework.action.access;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.IFormVisibilityRule;

/**
 * Privileged visibility rule that is also wired to an IEditModel instance.
 * @see IFormVisibilityRule
 */
public abstract class AbstractPrivilegedFormVisibilityRule extends AbstractPrivilegedVisibilityRule implements
        IFormVisibilityRule {

    /**
     * Null until setEditModel runs, and nothing here requires it to be set. Rules reading
     * getCurrentEditModel must tolerate null.
     */
    private IEditModel _editModel = null;

    @Override
    public void setEditModel(IEditModel argEditModel) {
        _editModel = argEditModel;
    }

    /**
     * Retrieves the EditModel set on this rule.
     * @return the current edit model, or {@code null} if none was set
     */
    protected final IEditModel getCurrentEditModel() {
        return _editModel;
    }

}
