package dtv.hardware.service.cashdrawer;

/**
 * Listens to the state changes of a simulated cash drawer.
 */
@FunctionalInterface
public interface CashDrawerListener {

  /**
   * Called after the drawer opened or closed.
   *
   * @param argEvent the change
   */
  void drawerStateChanged(CashDrawerStatusEvent argEvent);
}
