package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIDecorationRenderer;
import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosWrappingLabel;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.JTableHeader;
import javax.swing.text.View;

/**
 * Label delegate that wraps text to the width available in the label's grandparent container.
 */
public class PosWrappingLabelUI extends PosPrettyLabelUI {

   private static PosWrappingLabelUI INSTANCE;

   protected static final IUIResourceManager UIRM = UIResourceManager.getInstance();

   /**
    * Scratch rectangle shared by every label. getPreferredSize overwrites it on each call, so
    * calls must stay on a single thread.
    */
   private static final Rectangle paintViewRect = new Rectangle();

   /**
    * Returns the unique instance of this UI delegate.
    * 
    * @param c
    *           a component to render
    * @return an appropriate <code>ComponentUI</code> object
    */
   public static ComponentUI createUI(JComponent c) {
      if (INSTANCE == null) {
         INSTANCE = new PosWrappingLabelUI();
      }

      return INSTANCE;
   }

   /**
    * Read when the single instance is created and defaults to true. Later changes to the setting
    * are not picked up.
    */
   private final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);

   /**
    * The minimum size is always the same as the preferred size here.
    * 
    * @param argC
    *           a component
    * @return the minimum size of the component
    * @see ComponentUI#getMinimumSize(JComponent)
    */
   @Override
   public Dimension getMinimumSize(JComponent argC) {
      // Keeping the minimum equal to the preferred size stops layouts from shrinking the label
      // below its wrapped height.
      return getPreferredSize(argC);
   }

   /**
    * Returns the preferred size of the specified component. In addition to what
    * the base class looks at, this method accounts for the width available in
    * the enclosing container and the height of the wrapped text.
    * 
    * @param c
    *           a component
    * @return the preferred size of the component
    */
   @Override
   public Dimension getPreferredSize(JComponent c) {
      Dimension preferredSize = super.getPreferredSize(c);
      PosPrettyLabel cell = (PosPrettyLabel)c;
      Insets insets = c.getInsets();
      int dx = insets.left + insets.right;
      int dy = insets.top + insets.bottom;
      paintViewRect.x = dx;
      paintViewRect.y = dy;

      // Since this UI delegate does wrapping, we need to account for all
      // of the parents (Table, list, JPanel, etc) that also have Insets set.
      //
      // This is only needed when computing the preferred size, since the 
      // other methods (paint, layout, etc) all are associated with the 
      // component they are called for.
      // ******************************************************************************
      if (c.getParent() != null && c.getParent().getParent() != null) {
         // The grandparent must be a JComponent, or this cast throws ClassCastException.
         JComponent container = (JComponent)c.getParent().getParent();
         Insets containerInsets = container.getInsets();
         Insets cellInsets = cell.getInsets();

         // If the container is a just the table header, we can't do anything.
         if (!(container instanceof JTableHeader)) {
            // Example: a container 300 wide with insets 5+5 and cell insets 2+2 gives a wrap width
            // of 286.
            paintViewRect.width = container.getWidth() -
               (containerInsets.left + containerInsets.right) -
               (cellInsets.left + cellInsets.right);
         } else {
            paintViewRect.width = c.getWidth();
         }
         // ******************************************************************************

      } else {
         // Without a grandparent, the label's own width is used. This is 0 before the first
         // layout.
         paintViewRect.width = c.getWidth();

      }
      paintViewRect.height = c.getHeight();
      // Replaces width and height with the wrapped text bounds, when text and a graphics context
      // exist.
      layoutCL((PosPrettyLabel)c, paintViewRect);
      // Width is capped at the wrap width, and height is at least the text height plus vertical
      // insets. Example: super 400x20, wrapped 286x48, dy 4 gives 286x52.
      return new Dimension(Math.min(preferredSize.width, paintViewRect.width),
         Math.max(preferredSize.height, paintViewRect.height + dy));
   }

   /**
    * Configures the supplied component for use with this UI delegate.
    * 
    * @param c
    *           a component
    * @throws Error
    *            if the supplied component is not of type
    *            <code>PosWrappingLabel</code>
    * @see ComponentUI#installUI(JComponent)
    */
   @Override
   public void installUI(JComponent c) {
      // Any other component type fails with an Error.
      if (!(c instanceof PosWrappingLabel)) {
         throw new Error(PosWrappingLabelUI.class + " requires a component of type [" + PosWrappingLabel.class + "]!");
      }

      super.installUI(c);

   }

   /**
    * Computes the rectangles of all the components pertaining to an icon and
    * label.
    * 
    * @param label
    *           the component
    * @param fontMetrics
    *           the font metrics to use
    * @param text
    *           the text for the component
    * @param icon
    *           the icon for the component
    * @param viewRect
    *           the bounds of the view in which to layout the content
    * @param iconRect
    *           the bounds of the icon
    * @param textRect
    *           the bounds of the text label
    * @return the formatted label
    */
   protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewRect, Rectangle iconRect, Rectangle textRect) {
      // Lays out using the label's own alignments, text positions and icon-text gap.
      return UIDrawUtilities.layoutCompoundLabel(label, fontMetrics, text, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(), label
         .getHorizontalTextPosition(), viewRect, iconRect, textRect, label.getIconTextGap());
   }

   /**
    * Paints the text of a label component.
    * 
    * @param g
    *           the <code>Graphics</code> context
    * @param c
    *           the component
    * @param text
    *           the text to paint
    * @param textBounds
    *           the bounds of the text
    * @param horizontalAlignment
    *           the horizontal alignment
    */
   protected void paintText(Graphics g, JComponent c, String text, Rectangle textBounds, int horizontalAlignment) {
      Graphics2D g2D = (Graphics2D)g;
      // The hint is set on the supplied Graphics, so it remains in effect for later drawing on
      // that context.
      Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
      if (text != null) {
         // HTML text is painted by its cached View. Plain text goes through the decoration
         // renderer.
         View v = (View)c.getClientProperty(BasicHTML.propertyKey);
         if (v != null) {
            v.paint(g, textBounds);

         } else {
            // Shifts the text up by the font descent. This changes the caller's textBounds
            // rectangle.
            textBounds.y -= g.getFontMetrics().getDescent();
            UIDecorationRenderer.LEFT.drawText(g, c, text, g.getFont(), g.getColor(), horizontalAlignment, ((JLabel)c).getVerticalTextPosition(), true, textBounds);
         }
      }

   }

   /**
    * Recalculates the size of the label's text for the width of the given view
    * rectangle.
    * 
    * @param label
    *           the wrappinglabel to layout
    * @param viewRect
    *           the rectangle that receives the text bounds
    */
   private void layoutCL(PosPrettyLabel label, Rectangle viewRect) {
      // only perform if the graphics context exists
      Graphics graphics = label.getGraphics();
      if (graphics == null) {
         return;
      }
      try {
         if (label.getText() != null) {
            // Without a graphics context (label not displayable) or without text, viewRect is left as
            // the caller set it.
            Rectangle tempRect = UIServices.getTextBounds(graphics, label.getText(), label.getFont(), viewRect.width, false);
            viewRect.width = tempRect.width;
            viewRect.height = tempRect.height;

         } // end if
      } finally {
         graphics.dispose();
      }
   }

}
