package dtv.hardware.service.posprinter;

import jpos.JposConst;
import jpos.JposException;

/**
 * Text to print could not be parsed into printer lines.
 */
public class PrintParseJposException
    extends JposException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   *
   * @param argMessage what could not be parsed
   */
  public PrintParseJposException(String argMessage) {
    super(JposConst.JPOS_E_ILLEGAL, argMessage);
  }
}
