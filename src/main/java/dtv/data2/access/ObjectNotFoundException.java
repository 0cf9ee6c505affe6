package dtv.data2.access;

/**
 * Thrown when an object looked up by id, or the results of a query, are not found.
 */
public class ObjectNotFoundException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs an <code>ObjectNotFoundException</code>.
   * @param argMessage the message
   */
  public ObjectNotFoundException(String argMessage) {
    super(argMessage);
  }
}
