package dtv.util;

/**
 * Small value objects that hold several pieces together, with equality over all the pieces.
 */
public final class CompositeObject {

  /**
   * Makes a pair of two values.
   */
  public static <A, B> TwoPiece<A, B> make(A argA, B argB) {
    return new TwoPiece<>(argA, argB);
  }

  /**
   * Two values held together.
   *
   * @param a the first value
   * @param b the second value
   */
  public static record TwoPiece<A, B>(A a, B b) {
  }

  private CompositeObject() {}
}
