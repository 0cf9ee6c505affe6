package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * A headless label component capable of displaying the same information the default view would and
 * rendering multiple lines to accommodate the number of lines necessary to display the text in its
 * entirety.
 */
public class PosWrappingLabel extends PosPrettyLabel {
	private static final long serialVersionUID = 1L;

	@Override
	public String getUIClassID() {
		return PosComponentUIType.WRAPPING_LABEL.toString();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Only enabling refreshes the accessible name; disabling keeps the last one.
		if (enabled) {
			// Refresh the accessible name from the current text.
			getAccessibleContext().setAccessibleName(getText());
		}
	}
}
