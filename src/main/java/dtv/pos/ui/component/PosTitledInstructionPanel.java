package dtv.pos.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.IModeController;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.plaf.component.PosTitledInstructionPanelUI;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.context.Context;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.ContextManager;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.swing.DtvPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;

/**
 * <p>
 * The PosTitledPanel (in etailpos), title containing content panel (a titled border panel with
 * content). This widget consists of only three parts: the title, an optional icon, and content.
 *
 * This variant has been altered to have an additional property for specifying any secondary
 * instructions along with a titled panel.
 * </p>
 *
 * @see PosTitledPanelUI
 */
public class PosTitledInstructionPanel extends PosTitledPanel implements IComponent, IContextChangeListener {
	private static final long serialVersionUID = 1L;
	public static final String CONTENT_MARGINS_CHANGED = "CONTENT_MARGINS_CHANGED";
	public static final String BREAD_CRUMBS_CHANGED = "BREAD_CRUMBS_CHANGED";
	
	/**
	 * For a panel 650 pixels high, the header height is round(0.153846154 × 650) = 100.
	 */
	private static final float heightToContainerHeightRatio_ = .153846154f;

	/** The text to display in the dialog. */
	private IFormattable _instruction;
	private IFormattable _secondaryInstruction;
	
	private Insets contentMargins_;

	private final ComponentID id_ = DtvPanel.TITLED_PANEL_HEADER_ID;

	/** The ComponentPropertySet for this instance. */
	protected final ComponentPropertySet properties_ = new ComponentPropertySet();

	/**
	 * Field-injected. init() dereferences it, so it must be set before init runs.
	 */
	@Inject
	private Provider<IModeController> _modeProvider;
	
	/**
	 * Constructs a new instance.
	 */
	public PosTitledInstructionPanel() {
		init();
	}

	/**
	 * Constructs a new instance with the given content component.
	 *
	 * @param content The content component.
	 */
	public PosTitledInstructionPanel(JComponent content) {
		super(content);
		init();
	}

	public Insets getContentMargins() {
		return contentMargins_;
	}

	public ComponentID getID() {
		return id_;
	}

	/**
	 * Retrieve the instruction text for this dialog.
	 *
	 * @return The text to display.
	 */
	public String getInstruction() {
		return _instruction != null ? _instruction.toString(OutputContextType.VIEW) : null;
	}
	
	public Dimension getPreferredHeaderSize() {
		int headerWidth = getWidth();
		// Width and height both come from the current bounds, so the result is 0 by 0 before
		// layout.
		int headerHeight = Math.round(heightToContainerHeightRatio_ * getHeight());

		return new Dimension(headerWidth, headerHeight);
	}

	/**
	 * Returns the set of component properties of this panel.
	 *
	 * @return A set of key/value pair properties representing this component.
	 */
	public ComponentPropertySet getPropertySet() {
		return properties_;
	}

	/**
	 * Retrieve the secondary instruction text for this dialog.
	 *
	 * @return The text to display.
	 */
	public String getSecondaryInstruction() {
		return _secondaryInstruction != null ? _secondaryInstruction.toString(OutputContextType.VIEW) : null;
	}
	
	@Override
	public String getUIClassID() {
		return PosComponentUIType.TITLED_INSTRUCTION_PANEL.toString();
	}

	/**
	 * Handles changes to the {@link ContextManager}'s current context.
	 *
	 * @param argEvent The event for the change notification.
	 */
	@Override
	public void handleContextChange(ContextChangeEvent argEvent) {
		Context context = argEvent.getNewContext();
		// A null new context leaves the current properties unchanged.
		if (context != null) {
			getPropertySet().putAll(context.getPropertySet(id_));
		}
	}

	public void setBreadCrumbs(Collection<PosTitledInstructionPanelUI.BreadCrumb> breadCrumbs) {
		// Nothing is stored here. A null old value makes the event fire even for the same
		// collection, so the UI listener is the only holder.
		firePropertyChange(BREAD_CRUMBS_CHANGED, null, breadCrumbs);
	}
	
	public void setContentMargins(Insets margins) {
		contentMargins_ = margins;
		// The old value is passed as null so listeners are notified on every call.
		firePropertyChange(CONTENT_MARGINS_CHANGED, null, contentMargins_);
	}

	/**
	 * Set the instruction text for this dialog.
	 *
	 * @param argNewInstruction The text to display.
	 */
	public void setInstruction(IFormattable argNewInstruction) {
		if (argNewInstruction != this._instruction) {
			// Fires before the field is updated, so a listener calling getInstruction() still sees
			// the old text. The check is by identity, so an equal but distinct formattable still
			// fires.
			firePropertyChange("instructionChanged", this._instruction, argNewInstruction);
			this._instruction = argNewInstruction;
		}
	}

	/**
	 * Set the secondary instruction text for this dialog.
	 *
	 * @param argNewInstruction The text to display.
	 */
	public void setSecondaryInstruction(IFormattable argNewInstruction) {
		if (argNewInstruction != this._secondaryInstruction) {
			firePropertyChange("secondaryInstructionChanged", this._secondaryInstruction, argNewInstruction);
			this._secondaryInstruction = argNewInstruction;
		}
	}

	/**
	 * The font is not stored; it only reaches property listeners.
	 */
	public void setTitleFont(Font f) {
		firePropertyChange("titleFontChanged", null, f);
	}
	
	/**
	 * Performs a first-run initialization for this instance.
	 */
	protected void init() {
		// Takes the current context's properties first so the panel starts populated, then
		// registers for later changes.
		ContextManager mgr = _modeProvider.get().getContextManager();
		Context context = mgr.getCurrentContext();

		if (context != null) {
			getPropertySet().putAll(context.getPropertySet(id_));
		}

		mgr.addContextChangeListener(this);
	}
}
