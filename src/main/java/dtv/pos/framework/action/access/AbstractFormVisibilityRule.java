package dtv.pos.framework.action.access;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.IFormVisibilityRule;

/**
 * Abstract class wired to an IEditModel instance.
 * @see IFormVisibilityRule
 *
 */
public abstract class AbstractFormVisibilityRule extends AbstractVisibilityRule
        implements IFormVisibilityRule {

    /**
     * Stays null until setEditModel is called, so subclasses must handle a null result from
     * getCurrentEditModel.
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
