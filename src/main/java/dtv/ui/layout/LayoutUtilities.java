package dtv.ui.layout;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class LayoutUtilities {

   /**
    * Computes the icon and text bounds of a rendered compound label.
    */
   public static void layoutRendereredCompoundLabel(JComponent argC, Dimension argText,
                                                    Dimension argIcon, int verticalAlignment,
                                                    int horizontalAlignment,
                                                    int verticalTextPosition, Rectangle viewR,
                                                    Rectangle iconR, Rectangle textR,
                                                    int textIconGap) {

      /*
       * Initialize the icon bounds rectangle iconR.
       */
      iconR.width = argIcon.width;
      // iconR and textR are outputs. Their previous position and size are overwritten, while viewR
      // is only read.
      iconR.height = argIcon.height;

      /*
       * Initialize the text bounds rectangle textR.
       */
      textR.width = argText.width;
      textR.height = argText.height;

      /*
       * Without an icon, the value of textIconGap is ignored.
       */
      int gap = (argIcon.height == 0 && argIcon.width == 0) ? 0 : textIconGap;

      /*
       * Compute textR.x, textR.y, iconR.x, and iconR.y relative to the aggregate bounds. The
       * horizontal text position follows the horizontal alignment.
       */
      int aggregateHeight = (verticalTextPosition == SwingConstants.CENTER) ? Math.max(iconR.height,
                                                                                       textR.height)
            : iconR.height + gap + textR.height;
      int horizontalTextPosition = horizontalAlignment;
      int aggregateWidth = horizontalTextPosition == SwingConstants.CENTER ? Math.max(iconR.width,
                                                                                      textR.width)
            : iconR.width + gap + textR.width;
      // Any vertical text position other than TOP or CENTER falls to the last branch.
      if (verticalTextPosition == SwingConstants.TOP) {
         /*
          * Align text to the top and icon to the bottom.
          */
         textR.y = 0;
         iconR.y = textR.height + gap;
      } else if (verticalTextPosition == SwingConstants.CENTER) {
         /*
          * Center text and icon within the aggregate height.
          */
         textR.y = (aggregateHeight - textR.height) / 2;
         iconR.y = (aggregateHeight - iconR.height) / 2;
      } else {
         /*
          * Align the icon to the top and the text below it.
          */
         textR.y = iconR.height + gap;
         iconR.y = 0;
      }
      // horizontalTextPosition equals horizontalAlignment, so LEFT alignment places the text left
      // of the icon. Values other than LEFT and CENTER put the icon first.
      if (horizontalTextPosition == SwingConstants.LEFT) {
         /*
          * Align icon to the right, and text to the left.
          */
         textR.x = 0;
         iconR.x = textR.width + gap;
      } else if (horizontalTextPosition == SwingConstants.CENTER) {
         /*
          * Center text and icon within the aggregate width.
          */
         textR.x = (aggregateWidth - textR.width) / 2;
         iconR.x = (aggregateWidth - iconR.width) / 2;
      } else {
         /*
          * Align the icon to the left and the text after it.
          */
         textR.x = iconR.width + gap;
         iconR.x = 0;
      }

      /*
       * Figure out vertical and horizontal adjustments.
       */
      int dy;
      // Example: viewR.y = 10, viewR.height = 100, aggregate height 32, CENTER gives dy = 10 +
      // (100 - 32) / 2 = 44.
      if (verticalAlignment == SwingConstants.TOP) {
         dy = viewR.y;
      } else if (verticalAlignment == SwingConstants.CENTER) {
         dy = viewR.y + (viewR.height - aggregateHeight) / 2;
      } else {
         dy = viewR.y + viewR.height - aggregateHeight;
      }
      int dx;
      if (horizontalAlignment == SwingConstants.LEFT) {
         dx = viewR.x;
      } else if (horizontalAlignment == SwingConstants.CENTER) {
         dx = viewR.x + (viewR.width - aggregateWidth) / 2;
      } else {
         // Right alignment is measured from the component's own width rather than from viewR.
         int componentWidth = argC.getWidth();
         dx = componentWidth - textR.width - iconR.x - textIconGap;
      }

      /*
       * Translate text and icon bounds rectangles by (dx,dy).
       */
      iconR.x += dx;
      iconR.y += dy;
      textR.x += dx;
      textR.y += dy;
   }

}
