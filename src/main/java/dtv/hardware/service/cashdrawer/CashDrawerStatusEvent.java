package dtv.hardware.service.cashdrawer;

import java.util.EventObject;

import jpos.CashDrawerConst;

/**
 * A state change of a simulated cash drawer.
 */
public class CashDrawerStatusEvent
    extends EventObject {

  private static final long serialVersionUID = 1L;

  /** The drawer states, with their JavaPOS status update values. */
  public enum StatusType {
    CLOSED(CashDrawerConst.CASH_SUE_DRAWERCLOSED), OPENED(CashDrawerConst.CASH_SUE_DRAWEROPEN);

    private final int jposValue_;

    StatusType(int argJposValue) {
      jposValue_ = argJposValue;
    }

    /** @return the JavaPOS status update value */
    public int toJposEnum() {
      return jposValue_;
    }
  }

  private final StatusType type_;

  /**
   * Constructor.
   *
   * @param argSource the drawer model
   * @param argType the new state
   */
  public CashDrawerStatusEvent(Object argSource, StatusType argType) {
    super(argSource);
    type_ = argType;
  }

  /** @return the new state */
  public StatusType getType() {
    return type_;
  }
}
