/*
 * A read-only, non-opaque, borderless text pane that wraps to the viewport width and passes key
 * presses on to its parent. The constructor installs the UI, runs initUI, then sets opacity,
 * border and editability. Shape is a stored property that revalidates and repaints when it
 * changes.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.UIShape;
import dtv.pos.ui.plaf.component.PosComponentUIType;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;

/**
 * Read-only, transparent text pane that forwards key presses to its parent.
 */
public class PosTextPane extends JTextPane implements IShapedComponent {
	private static final long serialVersionUID = 1L;

	private UIShape shape_;

	public PosTextPane() {
		updateUI();
		initUI();
		setOpaque(false);
		setBorder(null);
		setEditable(false);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent argE) {
				// The same key event is dispatched again to the parent container, so key handling
				// there also sees presses made in this pane.
				getParent().dispatchEvent(argE);
			}
		});
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Tracking the viewport width wraps long lines instead of scrolling sideways.
		return true;
	}

	@Override
	public String getUIClassID() {
		return PosComponentUIType.TEXT_PANE.toString();
	}

	@Override
	public UIShape getUIShape() {
		return shape_;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);
		}
	}

	@Override
	public void setUIShape(UIShape shape) {
		if (getUIShape() != shape) {
			shape_ = shape;

			revalidate();
			repaint();
		}
	}

	protected void initUI() {
		setEditable(false);
		setFocusable(true);

		try {
			// The content type is set in turn to HTML, RTF and then plain text, which leaves the
			// pane plain; any exception from these calls is swallowed.
			setContentType("text/html");
			setContentType("text/rtf");
			setContentType("text/plain");
		} catch (Exception e) {
		}
	}
}
