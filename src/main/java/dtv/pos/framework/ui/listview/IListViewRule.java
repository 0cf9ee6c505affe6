package dtv.pos.framework.ui.listview;

import dtv.pos.common.ViewElementType;

/**
 * Interface for ListView rule classes.
 */
public interface IListViewRule {
    
    /**
     * Gets whether this rule is satisfied.
     * 
     * @param argData
     *            the data to check
     * @return true if this rule is satisfied
     */
    public boolean checkListViewRule(Object argData);
    
    /**
     * Gets the view type that this rule applies to.
     * 
     * @return the view type
     */
    public ViewElementType getViewElementType();
    
    /**
     * Sets the parameter used by this rule.
     * 
     * @param argParameter
     *            the parameter to set
     */
    public void setParameter(String argParameter);
    
    /**
     * Sets the view type that this rule applies to.
     * 
     * @param argViewElementType
     *            the view type to set
     */
    public void setViewElementType(String argViewElementType);
}
