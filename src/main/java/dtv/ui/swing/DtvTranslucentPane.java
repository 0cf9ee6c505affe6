/*
 * Covers its whole bounds with dark grey at 50 percent opacity while leaving what lies beneath
 * visible, so it can serve as a dimming overlay or as a base for subclasses that paint their own
 * content. It reports itself to accessibility tools as a panel.
 */
package dtv.ui.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;

public class DtvTranslucentPane extends JComponent implements Accessible {

    private static final long serialVersionUID = 1L;

    private final Rectangle rect_ = new Rectangle();


    public DtvTranslucentPane() {
        // Being non-opaque lets Swing paint what is behind it. The empty mouse listeners make this
        // component the target of mouse events, so clicks and motion over it do not reach
        // components underneath.
        setOpaque(false);
        addMouseListener(new MouseAdapter() { });
        addMouseMotionListener(new MouseMotionAdapter() { });
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (g instanceof Graphics2D) {
            Graphics2D g2D = (Graphics2D) g.create();
            try {
                // rect_ is reused on every paint and only its size changes, so it stays anchored
                // at the component origin.
                rect_.width = getWidth();
                rect_.height = getHeight();
                g2D.setPaint(Color.DARK_GRAY);

                g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));

                g2D.fill(rect_);
            } finally {
                g2D.dispose();
            }
        }
    }

    @Override
    public AccessibleContext getAccessibleContext() {
        // Created on first request and reused after that.
        if (accessibleContext == null) {
            accessibleContext = new XstoreAccessibleComponent();
        }
        return accessibleContext;
    }

    protected class XstoreAccessibleComponent extends JComponent.AccessibleJComponent {

        private static final long serialVersionUID = 3506025994140769144L;

        /**
         * Creates a new object
         */
        protected XstoreAccessibleComponent() {
            super();
        }

        /**
         * Get the role of this object.
         *
         * @return an instance of AccessibleRole describing the role of the object.
         * @see AccessibleRole
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.PANEL;
        }

    }
}
