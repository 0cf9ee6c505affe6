/*
 * A formatted text field whose formatter factory is always the TextFieldFormatterChooser made in
 * the constructor: initUI installs it, and setFormatters clears the value, fills the chooser with
 * a new formatter set and installs it again. The enabled state combines two flags:
 * setEnabled(boolean) records the component's own choice, setModelEnabled records the model's, and
 * Swing sees only their AND, so either side can disable the field. Masked entry refuses copy and
 * cut, and masked entry or the money flag makes the accessible context report password text with
 * asterisks in place of characters. Shape, focus painting, required and disabled background are
 * stored properties that repaint when they change.
 */
package dtv.pos.ui.component;

import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.text.TextFieldFormatterChooser;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.ui.IModelEnabled;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleTextSequence;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Formatted text field component supporting shapes, masked entry and model-driven enabling.
 */
public class PosTextField extends JFormattedTextField implements IShapedComponent, IRequirableComponent,
		IModelEnabled, ILocaleChangeListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The single chooser instance serves as the factory for the field's whole life, so a new
	 * formatter set given to it changes what the field uses without building a new factory.
	 */
	final TextFieldFormatterChooser formatterChooser_;
	private UIShape shape_;
	private Color disabledBackgroundColor_;
	private boolean focusPainted_;
	private boolean required_;
	private boolean entryMasked_;
	private boolean isMaskedMoney;
	/**
	 * Both enable flags start true; the Swing enabled state is their AND, recomputed whenever
	 * either flag is set.
	 */
	private boolean modelEnabled_ = true;
	private boolean componentEnabled_ = true;

	public PosTextField() {
		formatterChooser_ = new TextFieldFormatterChooser();

		initUI();
	}

	/**
	 * Clears both the committed value and the shown text; the setValue override also moves the
	 * caret back to 0.
	 */
	public void clear() {
		setValue(null);
		setText("");
	}

	@Override
	public void copy() {
		// While entry is masked, copy and cut are refused and the look and feel's error feedback
		// is given instead of putting the text on the clipboard.
		if (isEntryMasked()) {
			UIManager.getLookAndFeel().provideErrorFeedback(this);
		} else {
			super.copy();
		}
	}

	@Override
	public void cut() {
		if (isEntryMasked()) {
			UIManager.getLookAndFeel().provideErrorFeedback(this);
		} else {
			super.cut();
		}
	}

	@Override
	public AccessibleContext getAccessibleContext() {
		// Created lazily on first request and then reused, so every caller gets the same
		// masking-aware accessible context.
		if (accessibleContext == null) {
			accessibleContext = new AccessiblePosTextField();
		}
		return accessibleContext;
	}

	public Color getDisabledBackgroundColor() {
		return disabledBackgroundColor_;
	}

	@Override
	public String getUIClassID() {
		return PosComponentUIType.TEXT_FIELD.toString();
	}

	@Override
	public UIShape getUIShape() {
		return shape_;
	}

	@Override
	public void handleLocaleChange(LocaleChangeEvent event) {
		AbstractFormatterFactory fact = getFormatterFactory();
		setFormatterFactory(null);
		setFormatterFactory(fact);
	}

	public boolean isEntryMasked() {
		return entryMasked_;
	}

	@Override
	public boolean isFocusable() {
		// The field takes focus only when enabled and editable, so a disabled or read-only field
		// is skipped in focus traversal.
		return isEnabled() && isEditable() && super.isFocusable();

	}

	public boolean isFocusPainted() {
		return focusPainted_;
	}

	/**
	 * @return true if this represents an amount of money, false otherwise.
	 */
	public boolean isMoney() {
		// Set only by setMoney; it affects the accessible text alone, not the shown text or copy
		// and cut, which follow isEntryMasked.
		return isMaskedMoney;
	}

	@Override
	public boolean isRequired() {
		return required_;
	}

	public void setDisabledBackgroundColor(Color disabledBackgroundColor) {
		// Compared by reference, so a repaint happens only when a different Color object is given.
		if (getDisabledBackgroundColor() != disabledBackgroundColor) {
			disabledBackgroundColor_ = disabledBackgroundColor;

			repaint(); // TODO Make this more explicit instead of repainting the whole thing.
		}
	}

	public void setEnabled(boolean enabled) {
		// Remembers the component's own request so setModelEnabled can recompute; for example,
		// setEnabled(true) while the model is disabled leaves the field disabled until
		// setModelEnabled(true).
		componentEnabled_ = enabled;
		super.setEnabled(modelEnabled_ && enabled);
	}

	public void setEntryMasked(boolean entryMasked) {
		boolean oldValue = isEntryMasked();
		if (entryMasked != oldValue) {
			entryMasked_ = entryMasked;

			// Listeners receive the old and new values under the property name "isMaskedChanged"
			// before the repaint.
			firePropertyChange("isMaskedChanged", oldValue, entryMasked);
			// TODO Make this more explicit instead of repainting the whole thing.
			repaint();
		}
	}

	public void setFocusPainted(boolean focusPainted) {
		if (isFocusPainted() != focusPainted) {
			focusPainted_ = focusPainted;

			// TODO Make this more explicit instead of repainting the whole thing.
			repaint();
		}
	}

	public void setFormatters(TextFieldFormatters formatters) {
		// The old value is dropped first so it is not carried over into formatters of another
		// input type.
		clear();
		formatterChooser_.setFormatters(formatters);
		// Installing the chooser again makes the field pick its formatter from the new set.
		setFormatterFactory(formatterChooser_);
	}

	@Override
	public void setModelEnabled(boolean enabled) {
		modelEnabled_ = enabled;
		// Goes through the protected setEnabled(), which ANDs this flag with the component's own
		// flag.
		setEnabled();
	}

	public void setMoney(boolean argIsMaskedMoney) {
		isMaskedMoney = argIsMaskedMoney;
	}

	@Override
	public void setRequired(boolean required) {
		if (isRequired() != required) {
			required_ = required;

			// TODO Make this more explicit instead of repainting the whole thing.
			repaint();
		}
	}

	@Override
	public void setUIShape(UIShape shape) {
		if (getUIShape() != shape) {
			shape_ = shape;

			revalidate();
			// TODO Make this more explicit instead of repainting the whole thing.
			repaint();
		}
	}

	@Override
	public void setValue(Object argValue) {
		super.setValue(argValue);
		// After every value change the caret returns to the start, so the beginning of a long
		// value is what shows.
		setCaretPosition(0);
	}

	protected void initUI() {
		// Runs from the constructor after formatterChooser_ is assigned; the chooser must exist
		// before this line installs it.
		setFormatterFactory(formatterChooser_);
		setFocusPainted(true);
		setBorder(UIManager.getBorder("TextField.border"));
	}

	@Override
	protected void processFocusEvent(FocusEvent argEvent) {
		super.processFocusEvent(argEvent);

		// Move the caret back to the start when focus is permanently lost.
		if (!argEvent.isTemporary() && argEvent.getID() == FocusEvent.FOCUS_LOST) {
			setCaretPosition(0);
		}
	}

	protected void setEnabled() {
		super.setEnabled(modelEnabled_ && componentEnabled_);
	}

	protected class AccessiblePosTextField extends JTextField.AccessibleJTextField {
		private static final long serialVersionUID = 2344294374731050988L;

		protected AccessiblePosTextField() {
			super();
		}

		@Override
		public AccessibleRole getAccessibleRole() {
			// Either flag alone switches the accessible view to password text.
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getAccessibleRole();
			} else {
				return AccessibleRole.PASSWORD_TEXT;
			}
		}

		@Override
		public String getAfterIndex(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getAfterIndex(part, index);
			} else {
				// The masked results keep the length of the real text, so character positions
				// reported to assistive tools stay consistent.
				return getEchoString(super.getAfterIndex(part, index));
			}
		}

		@Override
		public String getAtIndex(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getAtIndex(part, index);
			} else {
				return getEchoString(super.getAtIndex(part, index));
			}
		}

		@Override
		public String getBeforeIndex(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getBeforeIndex(part, index);
			} else {
				return getEchoString(super.getBeforeIndex(part, index));
			}
		}

		@Override
		public String getTextRange(int startIndex, int endIndex) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getTextRange(startIndex, endIndex);
			} else {
				return getEchoString(super.getTextRange(startIndex, endIndex));
			}
		}

		@Override
		public AccessibleTextSequence getTextSequenceAfter(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getTextSequenceAfter(part, index);
			}
			AccessibleTextSequence seq = super.getTextSequenceAfter(part, index);
			if (seq == null) {
				return null;
			} else {
				// Start and end indexes are kept unchanged; only the text is replaced with
				// asterisks.
				return new AccessibleTextSequence(seq.startIndex, seq.endIndex, getEchoString(seq.text));
			}
		}

		@Override
		public AccessibleTextSequence getTextSequenceAt(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getTextSequenceAt(part, index);
			}
			AccessibleTextSequence seq = super.getTextSequenceAt(part, index);
			if (seq == null) {
				return null;
			} else {
				return new AccessibleTextSequence(seq.startIndex, seq.endIndex, getEchoString(seq.text));
			}
		}

		@Override
		public AccessibleTextSequence getTextSequenceBefore(int part, int index) {
			if (!isMaskedMoney && !isEntryMasked()) {
				return super.getTextSequenceBefore(part, index);
			}
			AccessibleTextSequence seq = super.getTextSequenceBefore(part, index);
			if (seq == null) {
				return null;
			} else {
				return new AccessibleTextSequence(seq.startIndex, seq.endIndex, getEchoString(seq.text));
			}
		}

		private String getEchoString(String str) {
			if (str == null) {
				return null;
			}
			// One asterisk per character, so "12.50" is read as "*****"; a null input stays null.
			char[] buffer = new char[str.length()];
			Arrays.fill(buffer, '*');
			return new String(buffer);
		}
	}
}
