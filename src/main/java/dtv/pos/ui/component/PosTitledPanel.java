package dtv.pos.ui.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.util.temp.InjectionHammer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * <p>
 * The PosTitledPanel (in etailpos), title containing content panel (a titled border panel with
 * content). This widget consists of only three parts: the title, an optional icon, and content.
 * </p>
 *
 * @see PosTitledPanelUI
 */
public class PosTitledPanel extends PosPanel {
	private static final long serialVersionUID = 1L;

	/** The content of the panel. */
	private JComponent content_;

	/** The panel's title. */
	private IFormattable title_;

	/** The panel's icon. */
	private Icon icon_;

	/**
	 * Constructs a new instance.
	 */
	public PosTitledPanel() {
		InjectionHammer.forceAtInjectProcessing(this);
	}

	/**
	 * Constructs a new instance having the given content component.
	 *
	 * @param content The content component.
	 */
	public PosTitledPanel(JComponent content) {
		this();
		setContent(content);
	}

	/**
	 * Retrieve the content of the panel.
	 *
	 * @return The content component.
	 */
	public JComponent getContent() {
		return content_;
	}

	/**
	 * Retrieve the panel's icon.
	 *
	 * @return The icon.
	 */
	public Icon getIcon() {
		return icon_;
	}

	/**
	 * Retrieve the panel's title.
	 *
	 * @return The title text.
	 */
	public String getTitle() {
		return title_ != null ? title_.toString(OutputContextType.VIEW) : null;
	}

	@Override
	public String getUIClassID() {
		return PosComponentUIType.TITLED_PANEL.toString();
	}

	/**
	 * Set the content component.
	 *
	 * @param content The content component.
	 */
	public void setContent(JComponent content) {
		JComponent oldValue = getContent();
		// Identity comparison; the event fires after the new content is stored.
		if (content != oldValue) {
			content_ = content;
			firePropertyChange("contentChanged", oldValue, content);
		}
	}

	/**
	 * Set the panel's icon.
	 *
	 * @param icon The image icon.
	 */
	public void setIcon(ImageIcon icon) {
		Icon oldValue = getIcon();
		// Null is always stored and fires. A non-null icon fires only when it is not equal to the
		// current one.
		if (icon == null || !icon.equals(oldValue)) {
			icon_ = icon;
			firePropertyChange("iconChanged", oldValue, icon);
		}
	}

	/**
	 * Set the panel's title and use its localized text as the accessible name.
	 *
	 * @param newTitle The title.
	 */
	public void setTitle(IFormattable newTitle) {
		// The argument must be non-null. It is replaced by a simple formattable holding its VIEW
		// text at this moment, so the title stops following locale changes. Because a new object
		// is made each time, the identity check below always passes.
		newTitle = FormattableFactory.getInstance().getSimpleFormattable(newTitle.toString(OutputContextType.VIEW));
		if (newTitle != title_) {
			firePropertyChange("titleChanged", title_, newTitle);
			title_ = newTitle;
			// Keeps the accessible name in step with the title.
			getAccessibleContext().setAccessibleName(title_.toString(OutputContextType.VIEW));
		}
	}
}
