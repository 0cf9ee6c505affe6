package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Column start and width constraints are percentages of the available width. Row heights come from
 * fields inherited from AbstractFieldLayout.
 */
public class ListFieldLayout extends AbstractFieldLayout implements LayoutManager2 {

   private static final Logger _logger = LogManager.getLogger(ListFieldLayout.class);

   private Insets _gaps;

   /**
    * Set by adding a component or by invalidateLayout. Cleared only after layoutContainer
    * recomputes the row heights.
    */
   private boolean _dirty = false;

   public ListFieldLayout(Insets argPadding) {
      _gaps = argPadding;
   }

   /**
    * Adds components to the Layout Manager.
    *
    * @param argComp
    *           Component
    * @param argConstraints
    *           Object
    */
   @Override
   public void addLayoutComponent(Component argComp, Object argConstraints) {
      // Only FieldLayoutConstraints are accepted. Components added through the string variant are
      // not tracked at all.
      if (argConstraints == null) {
         throw new IllegalArgumentException("No layout constraints are provided."); //$NON-NLS-1$
      }
      if (argConstraints instanceof FieldLayoutConstraints) {
         FieldLayoutConstraints cons = (FieldLayoutConstraints) argConstraints;
         ComponentConstraint compConst = new ComponentConstraint(argComp, cons);
         _componentsList.add(compConst);
         // Tracks the highest row number seen so far.
         if (cons.getRow() > _maxRows) {
            _maxRows = cons.getRow();
         }
         _dirty = true;
      } else {
         throw new IllegalArgumentException(
                     "Cannot accept a constraint of a type " //$NON-NLS-1$
                           + argConstraints.getClass());
      }
   }

   /**
    * Unused for this implementation.
    *
    * @param argName
    *           String
    * @param argComp
    *           Component
    */
   @Override
   public void addLayoutComponent(String argName, Component argComp) {}

   /**
    * Calculates the alignment along the x axis. This is a convenience method Returns the default
    * alignment.
    *
    * @param argTarget
    *           Container
    * @return float
    */
   @Override
   public float getLayoutAlignmentX(Container argTarget) {
      return 0.0F;
   }

   /**
    * Calculates the alignment along the y axis. This is a convenience method Returns the default
    * alignment.
    *
    * @param argTarget
    *           Container
    * @return float
    */
   @Override
   public float getLayoutAlignmentY(Container argTarget) {
      return 0.0F;
   }

   /**
    * Invalidates the layout, causing a relayout of the container.
    *
    * @param argTarget
    *           Container
    */
   @Override
   public void invalidateLayout(Container argTarget) {
      _dirty = true;
   }

   /**
    * Called by the toolkit to layout a container.
    *
    * @param argParent
    *           Container
    */
   @Override
   public void layoutContainer(Container argParent) {
      _containerWidth = argParent.getWidth();
      _containerHeight = argParent.getHeight();
      // The available area excludes the padding insets given to the constructor.
      int availableWidth = _containerWidth - (_gaps.left + _gaps.right);

      int availableHeight = _containerHeight - (_gaps.top + _gaps.bottom);
      if (_logger.isDebugEnabled()) {
         _logger.info("Layout " + argParent.getName() + " available size [Width, Height] = [" //$NON-NLS-1$
               + availableWidth + " , " + availableHeight + "]"); //$NON-NLS-1$
      }

      // Reset to the top padding on every layout pass.
      _startY = _gaps.top;
      /*
       * If the layout is marked as dirty then calculate row heights.
       */
      if (_dirty) {
         calculateRowsHeight(availableHeight);
         _dirty = false;
      }
      int noOfComp = argParent.getComponentCount();

      for (int index = 0; index < noOfComp; index++) {
         Component component = argParent.getComponent(index);
         // Each child is expected to have been added with constraints, because the result is used
         // without a null check.
         ComponentConstraint compConstraint = retrieveCorrespondingComponentConstraint(component);

         /*
          * Column width, as a percentage of the container's available width.
          */
         double percentageW = compConstraint.getConstraint().getWidth() / 100D;
         // Example: available width 600 and constraint width 50 give 300, minus the left and right
         // component margins.
         int columnWidth = (int) (availableWidth * percentageW)
                           - COMPONENT_MARGINS.left - COMPONENT_MARGINS.right;
         int compWidth = component.getPreferredSize().width;
         /* If the component is too wide, clamp it to the column width */
         if (compWidth > columnWidth) {
            compWidth = columnWidth;
         }

         // Example: available width 600 and start 25 give 150, plus the left gap and then the left
         // margin.
         int startX = _gaps.left
                      + (int) (availableWidth * (compConstraint.getConstraint().getStart() / 100D));
         /* Pad the left edge with an insets margin */
         startX += COMPONENT_MARGINS.left;

         // Right edge of the column; the margins were already taken off columnWidth.
         int endX = startX + columnWidth;

         /*
          * The component height is limited to the row height.
          */
         int compHeight = component.getPreferredSize().height;

         // The constraint's row must index into _maxRowSizes.
         int rowHeight = _maxRowSizes[compConstraint.getConstraint().getRow()];

         // When fill rows exist, only fill rows shrink; otherwise only rows flagged reducible
         // shrink. intValue drops the fraction: 40 x 0.25 = 10, giving 30.
         if (_noOfFillRows > 0) {
            if (compConstraint.getConstraint().isFillRow()) {
               rowHeight -= BigDecimal.valueOf(rowHeight).multiply(_rowReductionAmount).intValue();
            }
         } else {
            if (_reducibleRows[compConstraint.getConstraint().getRow()]) {
               rowHeight -= BigDecimal.valueOf(rowHeight).multiply(_rowReductionAmount).intValue();
            }

         }
         if (compHeight > rowHeight) {
            compHeight = rowHeight;
         }
         int y = calculateYBasedOnTheRow(availableHeight, compConstraint.getConstraint().getRow());

         /* Pad the top edge with an insets margin */
         y += COMPONENT_MARGINS.top;

         // Fill rows take the full, possibly reduced, row height. This comes after the clamp, so a
         // fill component can also grow past its preferred height.
         if (compConstraint.getConstraint().isFillRow()) {
            compHeight = rowHeight;
         }

         /* Now, adjust as the component asks for */
         switch (compConstraint.getConstraint().getVerticalAlignment()) {
            case CENTER :
               /* Move middle */
               y += (rowHeight - compHeight) / 2;
               break;

            case BOTTOM :
               y += rowHeight - compHeight;
               break;

            default :
               /* Top, do nothing */
               break;
         }

         int x = startX;

         switch (compConstraint.getConstraint().getHorizontalAlignment()) {
            // LEFT discards the clamped preferred width and stretches the component to the
            // column's right edge.
            case LEFT :
               x = startX;

               /*
                * Stretch the component to the end of the column.
                */
               compWidth = endX - x;

               break;

            case RIGHT :
               /*
                * Align to the right edge of the column.
                */
               x = endX - compWidth;
               break;

            case CENTER :
               /*
                * Leave part of the column empty on both sides.
                */
               x = startX + ((columnWidth - compWidth) / 2);
               break;

            // Any other alignment keeps the start position and the clamped preferred width.
            default :
               break;

         }
         // The maximum size is pinned to the bounds just assigned.
         component.setMaximumSize(new Dimension(compWidth, compHeight));
         component.setBounds(x, y, compWidth, compHeight);
         if (_logger.isDebugEnabled()) {
            _logger.info("Component " + component.getName() + " size [Width, Height] = [" + compWidth //$NON-NLS-1$ //$NON-NLS-2$
                  + " , " + compHeight + "]"); //$NON-NLS-1$
         }
      }
   }

   /**
    * Calculates maximum layout size. This is a convenience method Returns the default Max Value of
    * Integers
    *
    * @param argTarget
    *           Container
    * @return Dimension
    */
   @Override
   public Dimension maximumLayoutSize(Container argTarget) {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * Calculates the minimum layout size. This is a convenience method Returns the default Min Value
    * of Integers
    *
    * @param argParent
    *           Container
    * @return Dimension
    */
   @Override
   public Dimension minimumLayoutSize(Container argParent) {
      return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
   }

   /**
    * Returns the preferred layout size.
    *
    * @param argParent
    *           Container
    * @return Dimension
    *
    * @see javax.swing.JComponent#getPreferredSize()
    */
   @Override
   public Dimension preferredLayoutSize(Container argParent) {
      // The preferred width follows the container's current width minus the gaps, not the
      // children.
      Dimension d = argParent.getSize();
      int width = d.width - (_gaps.left + _gaps.right);
      int availableHeight = d.height - (_gaps.top + _gaps.bottom);

      /* Recalculate the row heights. */
      calculateRowsHeight(availableHeight);
      // Example: gaps top 5 and bottom 5 with rows 30 and 40 give a preferred height of 80.
      int preferredHeight = _gaps.top + _gaps.bottom;
      for (int rowHeight : _maxRowSizes) {
         preferredHeight += rowHeight;
      }

      return new Dimension(width, preferredHeight);
   }

   /**
    * Unused for this implementation.
    *
    * @param argComp
    *           Component
    */
   @Override
   public void removeLayoutComponent(Component argComp) {}

}
