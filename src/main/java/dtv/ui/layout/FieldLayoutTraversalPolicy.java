package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Determines the order in which the focus moves through components of
 * a focus-cycle-root component, which is a subtype of <code>
 * Container</code>. The cycle is built from the visible, displayable child
 * containers of the container's parent, in component order.
 */
public class FieldLayoutTraversalPolicy extends FocusTraversalPolicy {

   /**
    * Logs at info level when the component cannot be found and when no component in the cycle can
    * take the focus.
    */
   private static final Logger _logger = LogManager.getLogger(FieldLayoutTraversalPolicy.class);

   /**
    * Method to retrieve focusable component in the forward fashion.
    * Finds the component which is in the cycle after the given component.
    *
    * @param argContainer
    *           Container The focus cycle root for the cycle
    * @param argComponent
    *           Component The component whose next component is to be found
    * @return The component which is next after the provided component
    */
   @Override
   public Component getComponentAfter(Container argContainer, Component argComponent) {
      // A null container or component is rejected with IllegalArgumentException, never treated as
      // "no next component".
      if (argContainer != null && argComponent != null) {
         if (argContainer.isFocusTraversalPolicyProvider() || argContainer
               .isFocusCycleRoot()) {
            // A container that is a focus cycle root must actually own the component's cycle; a
            // container that is only a policy provider skips this check.
            if (argContainer.isFocusCycleRoot() && !argComponent.isFocusCycleRoot(argContainer)) {
               throw new IllegalArgumentException("Container is not a focus cycle root of " //$NON-NLS-1$
                     + "component");
            }
            // build the cycle from the container's parent
            Container parentContainer = argContainer.getParent();
            // The tree lock keeps the hierarchy from changing while the cycle is built and
            // searched.
            synchronized (parentContainer.getTreeLock()) {
               List<Component> focusCycle = getFocusTraversalCycle(parentContainer);
               int index = focusCycle.indexOf(argComponent);
               // The component may be missing when it is hidden or sits inside a nested cycle
               // root, which joins the cycle as one entry. Focus then restarts at the first
               // component.
               if (index < 0) {
                  _logger.info("Didn't find the component " + argComponent.toString() //$NON-NLS-1$
                        + " in the cycle. Moving the focus to first component"); //$NON-NLS-1$
                  return getFirstComponent(argContainer);
               }
               // look for one in this cycle
               index++;
               for (; index < focusCycle.size(); index++) {
                  Component focusComp = focusCycle.get(index);
                  // The current component is passed in so that its own direct parent container is
                  // skipped.
                  if (canAcceptFocus(focusComp, argComponent)) {
                     return focusComp;
                  }
               }
               // if not found - return first in the container
               return getFirstComponent(argContainer);
            }
         } else {
            throw new IllegalArgumentException("Container should be focus cycle root " //$NON-NLS-1$
                  + "or focus traversal policy provider"); //$NON-NLS-1$
         }
      } else {
         throw new IllegalArgumentException("Container and component cannot be null"); //$NON-NLS-1$
      }
   }

   /**
    * Method to retrieve focusable component in the backward
    * fashion. Finds the component which is in the cycle before the given
    * component.
    *
    * @param argContainer
    *           Container The focus cycle root for the cycle
    * @param argComponent
    *           Component The component whose previous component is to be found
    * @return The component which is before the provided component
    */
   @Override
   public Component getComponentBefore(Container argContainer, Component argComponent) {
      if (argContainer != null && argComponent != null) {
         if (argContainer.isFocusTraversalPolicyProvider() || argContainer
               .isFocusCycleRoot()) {
            if (argContainer.isFocusCycleRoot() && !argComponent.isFocusCycleRoot(argContainer)) {
               throw new IllegalArgumentException("Container is not a focus cycle root of " //$NON-NLS-1$
                     + "component"); //$NON-NLS-1$
            }
            // build the cycle from the container's parent
            Container parentContainer = argContainer.getParent();
            // Same locking and cycle rule as getComponentAfter.
            synchronized (parentContainer.getTreeLock()) {
               List<Component> focusCycle = getFocusTraversalCycle(parentContainer);
               int index = focusCycle.indexOf(argComponent);
               if (index < 0) {
                  _logger.info("Didn't find the component " + argComponent.toString() //$NON-NLS-1$
                        + " in the cycle. Moving the focus to last component"); //$NON-NLS-1$
                  return getLastComponent(argContainer);
               }
               // look for one in this cycle
               index--;
               for (; index >= 0; index--) {
                  Component focusComp = focusCycle.get(index);
                  if (canAcceptFocus(focusComp, argComponent)) {
                     return focusComp;
                  }
               }
               // if not found - return last in the container
               return getLastComponent(argContainer);
            }
         } else {
            throw new IllegalArgumentException("Container should be focus cycle root " //$NON-NLS-1$
                  + "or focus traversal policy provider"); //$NON-NLS-1$
         }
      } else {
         throw new IllegalArgumentException("Container and Component cannot be null"); //$NON-NLS-1$
      }
   }

   /**
    * Returns the first component of the container.
    *
    * @param argContainer
    *           Container The container whose default component is to be determined
    * @return The first component of the container
    */
   @Override
   public Component getDefaultComponent(Container argContainer) {
      if (argContainer == null) {
         throw new IllegalArgumentException("Container cannot be null"); //$NON-NLS-1$
      }
      if (argContainer.isFocusTraversalPolicyProvider() || argContainer.isFocusCycleRoot()) {
         // The default component is simply the first one in the cycle.
         return getFirstComponent(argContainer);
      } else {
         throw new IllegalArgumentException("Container should be focus cycle root " //$NON-NLS-1$
               + "or focus traversal policy provider"); //$NON-NLS-1$
      }
   }

   /**
    * Returns the first component.
    *
    * @param argContainer
    *           Container The container whose first component is to be determined
    * @return The first component of the container
    */
   @Override
   public Component getFirstComponent(Container argContainer) {
      if (argContainer == null) {
         throw new IllegalArgumentException("Container cannot be null"); //$NON-NLS-1$
      }
      if (argContainer.isFocusTraversalPolicyProvider() || argContainer.isFocusCycleRoot()) {
         Container parentContainer = argContainer.getParent();
         // Like the other lookups, this builds the cycle from the parent. The result is the first
         // focusable component across all sibling containers, or null if none qualifies.
         synchronized (parentContainer.getTreeLock()) {
            List<Component> focusCycle = getFocusTraversalCycle(parentContainer);
            for (int cycleIndex = 0; cycleIndex < focusCycle.size(); cycleIndex++) {
               Component comp = focusCycle.get(cycleIndex);
               if (canAcceptFocus(comp)) {
                  return comp;
               }
            }
         }
         _logger.info("Unable to find a focusable component in the given container"); //$NON-NLS-1$
         return null;
      } else {
         throw new IllegalArgumentException("Container should be focus cycle root " //$NON-NLS-1$
               + "or focus traversal policy provider"); //$NON-NLS-1$
      }
   }

   /**
    * Returns the last component of the container.
    *
    * @param argContainer
    *           Container The container whose last component is to be determined
    * @return The last component of the container
    */
   @Override
   public Component getLastComponent(Container argContainer) {
      if (argContainer == null) {
         throw new IllegalArgumentException("Container cannot be null"); //$NON-NLS-1$
      }
      if (argContainer.isFocusTraversalPolicyProvider() || argContainer.isFocusCycleRoot()) {
         Container parentContainer = argContainer.getParent();
         synchronized (parentContainer.getTreeLock()) {
            List<Component> focusCycle = getFocusTraversalCycle(parentContainer);
            // Walks the same cycle from its end. Returns null if nothing can take the focus.
            for (int cycleIndex = focusCycle.size() - 1; cycleIndex >= 0; cycleIndex--) {
               Component comp = focusCycle.get(cycleIndex);
               if (canAcceptFocus(comp)) {
                  return comp;
               }
            }
         }
         _logger.info("Unable to find a focusable component in the given container"); //$NON-NLS-1$
         return null;
      } else {
         throw new IllegalArgumentException("Container should be focus cycle root " //$NON-NLS-1$
               + "or focus traversal policy provider"); //$NON-NLS-1$
      }
   }

   private boolean canAcceptFocus(Component argComponent) {
      return canAcceptFocus(argComponent, null);
   }

   /**
    * A component qualifies only if it is enabled, displayable, visible and focusable. When a
    * current component is given, a container directly holding it is also rejected.
    */
   private boolean canAcceptFocus(Component argComponent, Component argCurrentComponent) {
      if (argComponent.isEnabled() && argComponent.isDisplayable() && argComponent.isVisible()
            && argComponent.isFocusable()) {
         /*
          * A container that directly holds the current component does not take the focus.
          */
         if (argComponent instanceof Container && argCurrentComponent != null) {
            List<Component> childComponents =
               Arrays.asList(((Container)argComponent).getComponents());
            if (childComponents.contains(argCurrentComponent)) {
               return false;
            }
         }
         // Windows skip the ancestor walk. Other components walk up to the first Window; a
         // disabled ancestor blocks only if it is heavyweight. Disabled lightweight ancestors are
         // ignored.
         if (!(argComponent instanceof Window)) {
            // a disabled heavyweight ancestor blocks the focus
            Container parent = argComponent.getParent();
            while (parent != null) {
               if (!parent.isEnabled() && !parent.isLightweight()) {
                  return false;
               } else if (parent instanceof Window) {
                  return true;
               } else {
                  parent = parent.getParent();
               }
            }
            return true;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Adds entries in pre-order: each container comes before its children, except policy providers,
    * which are not added themselves. A child that is a focus cycle root or policy provider is
    * added as a single entry and never descended into. Plain components are added without
    * visibility checks, which canAcceptFocus applies later.
    */
   private void createFocusCycleFromContainer(Container argContainer, List<Component> argCycle) {
      if (argContainer.isVisible() && argContainer.isDisplayable()) {
         if (!argContainer.isFocusTraversalPolicyProvider()) {
            argCycle.add(argContainer);
         }
         for (Component comp : argContainer.getComponents()) {
            Container cont;
            if (comp instanceof Container && !(cont = (Container) comp).isFocusCycleRoot()
                  && !cont.isFocusTraversalPolicyProvider()) {
               createFocusCycleFromContainer(cont, argCycle);
            } else {
               argCycle.add(comp);
            }
         }
      } else {
         /*
          * If a component is not visible or displayable then its children are
          * not either.
          */
         return;
      }
   }

   /**
    * Only the parent's visible, displayable containers start the cycle. Direct non-container
    * children of the parent are left out. These top-level containers are always descended into,
    * even when they are focus cycle roots. Example: panels P1 [f1, f2] and P2 [f3] give [P1, f1,
    * f2, P2, f3].
    */
   private List<Component> getFocusTraversalCycle(Container argParentContainer) {
      List<Component> focusCycle = new ArrayList<Component>();
      List<Container> childContainers = new ArrayList<Container>();
      for (Component component : argParentContainer.getComponents()) {
         if (component instanceof Container && component.isVisible()&& component.isDisplayable()) {
            childContainers.add((Container) component);
         }
      }
      for (Container cont: childContainers) {
         createFocusCycleFromContainer(cont, focusCycle);
      }
      return focusCycle;
   }

}
