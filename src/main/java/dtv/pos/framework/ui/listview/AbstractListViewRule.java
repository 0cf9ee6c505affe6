package dtv.pos.framework.ui.listview;

import dtv.pos.common.ViewElementType;

/**
 * Base class of the list view rules: it keeps the configured parameter and the type of view
 * element the rule decides on.
 */
public abstract class AbstractListViewRule implements IListViewRule {

    private String _parameter;
    private ViewElementType _viewElementType;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argParameter) {
        _parameter = argParameter;
    }

    /**
     * Gets the configured parameter.
     *
     * @return the parameter
     */
    protected String getParameter() {
        return _parameter;
    }

    /** {@inheritDoc} */
    @Override
    public ViewElementType getViewElementType() {
        return _viewElementType;
    }

    /** {@inheritDoc} */
    @Override
    public void setViewElementType(String argViewElementType) {
        _viewElementType = ViewElementType.valueOf(argViewElementType);
    }
}
