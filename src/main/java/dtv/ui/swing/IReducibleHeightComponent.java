package dtv.ui.swing;

/**
 * An interface applied to JComponents and others that might benefit from a
 * non-opaque fixed size when shown on a pos-list cell renderer 
 */
public interface IReducibleHeightComponent {}
