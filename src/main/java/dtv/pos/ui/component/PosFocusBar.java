/*
 * A panel that pairs a text field with its description, an instruction, normal, touch and disabled
 * icons, and an action for touching the field icon. Each setter stores its value and fires a
 * property change whose name ends in "Changed", for registered listeners to act on. Description
 * and instruction are kept as IFormattable and formatted for the VIEW context each time they are
 * read. Assigning a text field also gives it a margin taken from the UI resources.
 */
package dtv.pos.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.UIResourceManager;

import javax.swing.Action;
import javax.swing.Icon;

public class PosFocusBar extends PosPanel {
    private static final long serialVersionUID = 1L;

    private PosTextField textField_;
    private IFormattable fieldDescription_;
    private IFormattable instruction_;
    private Action fieldIconTouchAction_;
    private Icon fieldIcon_;
    private Icon fieldTouchIcon_;
    private Icon disabledFieldIcon_;

    public PosFocusBar() {
    }

    public PosFocusBar(PosTextField textField) {
        setTextField(textField);
    }

    public Icon getDisabledFieldIcon() {
        return disabledFieldIcon_;
    }

    public String getFieldDescription() {
        // Formatted anew on every call; returns null when no description is set.
        return (fieldDescription_ != null ? fieldDescription_.toString(OutputContextType.VIEW) : null);
    }

    public Icon getFieldIcon() {
        return fieldIcon_;
    }

    public Action getFieldIconTouchAction() {
        return fieldIconTouchAction_;
    }

    public Icon getFieldTouchIcon() {
        return fieldTouchIcon_;
    }

    public String getInstruction() {
        return (instruction_ != null ? instruction_.toString(OutputContextType.VIEW) : null);
    }

    public PosTextField getTextField() {
        return textField_;
    }

    public String getUIClassID() {
        return PosComponentUIType.FOCUS_BAR.toString();
    }

    public void setDisabledFieldIcon(Icon disabledFieldIcon) {
        Icon oldValue = getDisabledFieldIcon();

        // A null argument always passes the test, so clearing fires an event even when the icon
        // was already null; an equal non-null icon changes nothing.
        if (disabledFieldIcon == null || !disabledFieldIcon.equals(oldValue)) {
            disabledFieldIcon_ = disabledFieldIcon;
            firePropertyChange("disabledFieldIconChanged", oldValue, disabledFieldIcon);
        }
    }

    public void setFieldDescription(IFormattable newFieldDescription) {
        // Compared by reference, unlike the icon setters. The event fires before the field is
        // updated, so a listener that calls getFieldDescription during the event still sees the
        // old text.
        if (newFieldDescription != fieldDescription_) {
            firePropertyChange("fieldDescriptionChanged", fieldDescription_, newFieldDescription);
            fieldDescription_ = newFieldDescription;
        }
    }

    public void setFieldIcon(Icon fieldIcon) {
        Icon oldValue = getFieldIcon();

        if (fieldIcon == null || !fieldIcon.equals(oldValue)) {
            fieldIcon_ = fieldIcon;
            firePropertyChange("fieldIconChanged", oldValue, fieldIcon);
        }
    }

    public void setFieldIconTouchAction(Action fieldIconTouchAction) {
        Action oldValue = getFieldIconTouchAction();

        // Same rule as the icon setters: a null argument always fires, and an equal non-null
        // action is ignored.
        if (fieldIconTouchAction == null || !fieldIconTouchAction.equals(oldValue)) {
            fieldIconTouchAction_ = fieldIconTouchAction;
            firePropertyChange("fieldIconTouchActionChanged", oldValue, fieldIconTouchAction_);
        }
    }

    public void setFieldTouchIcon(Icon fieldTouchIcon) {
        Icon oldValue = getFieldTouchIcon();

        if (fieldTouchIcon == null || !fieldTouchIcon.equals(oldValue)) {
            fieldTouchIcon_ = fieldTouchIcon;
            firePropertyChange("fieldTouchIconChanged", oldValue, fieldTouchIcon);
        }
    }

    public void setInstruction(IFormattable newInstruction) {
        if (newInstruction != instruction_) {
            // As in setFieldDescription, listeners are notified while getInstruction still returns
            // the old value.
            firePropertyChange("instructionChanged", instruction_, newInstruction);
            instruction_ = newInstruction;
        }
    }

    public void setTextField(PosTextField textField) {
        PosTextField oldValue = getTextField();

        // Reference check; a null argument always proceeds and fires, even if the field was
        // already null.
        if (textField == null || textField != oldValue) {
            textField_ = textField;

            // Set the margin for this text-field.
            if (textField_ != null) {
                // The margin is read from the "_marginFocusBarTextField" resource on every new
                // assignment and overwrites any margin the field already had.
                textField_.setMargin(UIResourceManager.getInstance().getInsets("_marginFocusBarTextField"));
            }
            firePropertyChange("textFieldChanged", oldValue, textField);
        }
    }
}
