package dtv.cheetah;

import dtv.ui.touch.SwipeFactory;

import java.awt.Component;

/**
 * Swipe factory for headless environments; registering and deregistering components does nothing.
 */
public class SwipeFactoryHeadless extends SwipeFactory {
   /**
    * Both overrides do nothing, so no swipe handling is ever attached to or removed from a
    * component.
    */
   @Override
   public void register(Component c, boolean argReplaceOtherSimilarRegistrations) {
      //does nothing
   }

   @Override
   public void deregister(Component c) {
      //does nothing
   }
}
