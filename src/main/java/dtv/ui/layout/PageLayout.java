package dtv.ui.layout;

import dtv.ui.UIResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A page layout places each child container at a position and size given as percentages of the
 * parent container's available area. Children without constraints are stacked from the top,
 * using their own preferred layout height.
 * <pre>
 *
 * *------------------------------------------------------------------------*
 * |Container-1                                                             |
 * |                                                                        |
 * |                                                                        |
 * |                        *---------------Container-2*                    |
 * |                        |                            |                  |
 * |                        |                            |                  |
 * |                        *----------------------------*                  |
 * |                                                                        |
 * |                                                                        |
 * |                                                                        |
 * |                                                                        |
 * |                                                                        |
 * |                      *-----Container-3------*                          |
 * |                      |                      |                          |
 * |                      |                      |                          |
 * |                      *----------------------*                          |
 * *------------------------------------------------------------------------*
 *
 * The above Container-1 (parent)
 * And child Container-2 and Container-3 are constructed using PageLayoutConstraints
 * with each component having its own constraints (x, y, height and width) based on parent
 * container's size.
 * See PageLayoutConstraints.
 *
 * </pre>
 */
public class PageLayout implements LayoutManager2 {

   private static final Logger _logger = LogManager.getLogger(PageLayout.class);

   /**
    * Read once when the class loads; it pads every child placed without constraints.
    */
   private static final Insets MARGIN_PANEL_WITH_NO_PLACEMENT = UIResourceManager
         .getInstance().getInsets("_marginFormPanelNoPlacement"); //$NON-NLS-1$

   /**
    * Entries are kept in the order they were added. removeLayoutComponent drops the entries of the
    * removed component.
    */
   private List<Entry> _components = new ArrayList<Entry>();

   private Insets _gaps;

   private int _containerHeight = 0;
   private int _containerWidth = 0;

   public PageLayout(Insets argGaps) {
      _gaps = argGaps;
   }

   @Override
   public void addLayoutComponent(Component argComp, Object argConstraints) {
      // A null constraint passes the cast and is stored, so that child is later stacked from the
      // top. Only a non-null object of another type reaches the catch.
      try {
         _components.add(new Entry(argComp, (PageLayoutConstraints) argConstraints));
      } catch (ClassCastException ex) {
         throw new IllegalArgumentException("Cannot accept constraints of type "
               + argConstraints.getClass() + ". Only " + "[" + PageLayoutConstraints.class + "]"
               + " are allowed.", ex);
      }
   }

   @Override
   public void addLayoutComponent(String argName, Component argComp) {}

   @Override
   public float getLayoutAlignmentX(Container argTarget) {
      return 0.0f;
   }

   @Override
   public float getLayoutAlignmentY(Container argTarget) {
      return 0.0f;
   }

   @Override
   public void invalidateLayout(Container argTarget) {}

   @Override
   public void layoutContainer(Container argParent) {
      _containerWidth = argParent.getWidth();
      _containerHeight = argParent.getHeight();
      int availableWidth = _containerWidth - (_gaps.left + _gaps.right);
      int availableHeight = _containerHeight - (_gaps.top + _gaps.bottom);
      if (_logger.isDebugEnabled()) {
         _logger.debug("Parent Container Size [Width, Height] = [" + _containerWidth //$NON-NLS-1$
               + " , " + _containerHeight + "]"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      int noOfComps = argParent.getComponentCount();
      int lastComponentHeight = _gaps.top;
      for (int index = 0; index < noOfComps; index++) {
         Component c = argParent.getComponent(index);
         // Returns null for a child never added here (one the container held before this layout
         // was set); such a child is stacked like one without constraints.
         Entry e = getEntry(c);
         int x = 0;
         int y = 0;
         int height = 0;
         int width = 0;
         double horizontalPercentage = 0, verticalPercentage = 0;
         // Example: available width 800, startX 30 and width 40 give x = 240 and width = 320. The
         // same rule applies vertically with the available height.
         if ((e != null) && (e._constraint != null)) {
            x = _gaps.left + (int) (availableWidth * (e._constraint.getStartX() / 100D));
            y = _gaps.top + (int) ((double) availableHeight * e._constraint.getStartY() / 100D);
            horizontalPercentage = e._constraint.getWidth() / 100D;
            width = (int) (availableWidth * horizontalPercentage);
            verticalPercentage = e._constraint.getHeight() / 100D;
            height = (int) (availableHeight * verticalPercentage);
         } else {
            /*
             * We are here if the component that is added does not have any constraints set. We
             * can only add components as top-to-bottom in the form panel until the specific
             * constraints come along.
             *
             * Components placed via this algorithm will always be padded for the margin
             * insets defined for them, in the UI style sheet with the name used as defined by
             * the global static final variable: MARGIN_PANEL_WITH_NO_PLACEMENT.
             */
            x = _gaps.left + MARGIN_PANEL_WITH_NO_PLACEMENT.left;
            width = availableWidth - MARGIN_PANEL_WITH_NO_PLACEMENT.left
                        - MARGIN_PANEL_WITH_NO_PLACEMENT.right;
            // lastComponentHeight holds the previous unconstrained child's bottom, including its
            // bottom margin.
            y = lastComponentHeight + MARGIN_PANEL_WITH_NO_PLACEMENT.top;
            /*
             * On the vertical sizing we are very interested in the height as computed by the
             * actual layout of that container. So, we ask it for its preferredLayoutSize().
             */
            Dimension size = ((Container) c).getLayout().preferredLayoutSize((Container) c);
            // The bottom margin is counted in this height and therefore also in the next stacked
            // child's y.
            height = size.height + MARGIN_PANEL_WITH_NO_PLACEMENT.bottom;
            lastComponentHeight = y + height;
         }
         if (_logger.isDebugEnabled()) {
            _logger.debug("Child container " + c.getName() + " size [Width, Height] = [" + width //$NON-NLS-1$ //$NON-NLS-2$
                  + " , " + height + "]"); //$NON-NLS-1$
         }
         c.setBounds(x, y, width, height);
      }
   }

   @Override
   public Dimension maximumLayoutSize(Container argTarget) {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   @Override
   public Dimension minimumLayoutSize(Container argParent) {
      return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
   }

   /**
    * Before the first layout pass this is 0x0.
    */
   @Override
   public Dimension preferredLayoutSize(Container argParent) {
      // Returns the container size recorded by the last layout.
      return new Dimension(_containerWidth, _containerHeight);
   }

   @Override
   public void removeLayoutComponent(Component argComp) {
      for (int i = _components.size() - 1; i >= 0; i--) {
         if (_components.get(i)._component == argComp) {
            _components.remove(i);
         }
      }
   }

   /**
    * Matches by identity; if a component was added twice, the first entry wins.
    */
   private Entry getEntry(Component argComponent) {
      for (Entry entry : _components) {
         if (entry._component == argComponent) {
            return entry;
         }
      }
      return null;
   }

   private static class Entry {
      private Component _component;
      private PageLayoutConstraints _constraint;

      public Entry(Component argComponent, PageLayoutConstraints argConstraint) {
         _component = argComponent;
         _constraint = argConstraint;
      }
   }

}
