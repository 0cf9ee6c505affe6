/*
 * Contract for a component whose UIShape can be read and replaced.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.UIShape;

public interface IShapedComponent {

    public UIShape getUIShape();

    public void setUIShape(UIShape newUIShape);
}
