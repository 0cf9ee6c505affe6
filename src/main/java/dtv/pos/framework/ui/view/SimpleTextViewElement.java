/*
 * Builds TextViewElement instances from a plain string, passed through FF.getSimpleFormattable
 * before it reaches the superclass constructor, with an optional image icon or resource name.
 */
package dtv.pos.framework.ui.view;

import dtv.pos.framework.ui.TextViewElement;

import javax.swing.ImageIcon;

public class SimpleTextViewElement extends TextViewElement {

    /**
     * Creates an element displaying the given text.
     *
     * @param argObject String
     */
    public SimpleTextViewElement(String argObject) {
        super(FF.getSimpleFormattable(argObject));
    }

    public SimpleTextViewElement(String argObject, ImageIcon argImage) {
        super(FF.getSimpleFormattable(argObject), argImage);
    }

    public SimpleTextViewElement(String argObject, String argResourceName) {
        super(FF.getSimpleFormattable(argObject), argResourceName);
    }

}
