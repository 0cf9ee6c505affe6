package dtv.util.image;

/**
 * Thrown when image data is not of a type that can be used.
 */
public class UnsupportedImageTypeException
    extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * @param argMessage what is not supported
   */
  public UnsupportedImageTypeException(String argMessage) {
    super(argMessage);
  }
}
