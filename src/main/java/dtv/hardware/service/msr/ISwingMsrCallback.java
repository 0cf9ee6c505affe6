package dtv.hardware.service.msr;

import java.util.Collection;

/**
 * What the simulated card reader panel needs from its service.
 */
public interface ISwingMsrCallback {

  /** @return the configured card data offered for swiping */
  Collection<String> getCards();

  /** @return the title of the panel */
  String getUiTitle();

  /**
   * Handles a swipe.
   *
   * @param argSwipeData the raw data, tracks separated by '|' after a leading label
   */
  void swipeOccurred(String argSwipeData);
}
