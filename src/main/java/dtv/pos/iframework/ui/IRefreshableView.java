package dtv.pos.iframework.ui;

import dtv.pos.framework.ui.view.RefreshListener;

/**
 * A view whose content is refreshed from its model; listeners are told after each refresh.
 */
public interface IRefreshableView {

  /**
   * Registers a listener told after each refresh.
   *
   * @param argListener the listener
   */
  void addListener(RefreshListener argListener);

  /**
   * Removes a registered listener.
   *
   * @param argListener the listener
   */
  void removeListener(RefreshListener argListener);

  /**
   * Called when the content of the view has been refreshed.
   *
   * @param argObjectCount the number of objects now shown
   */
  void contentRefreshed(int argObjectCount);

  /**
   * Gets the number of objects shown after the last refresh.
   *
   * @return the object count
   */
  int getObjectCount();
}
