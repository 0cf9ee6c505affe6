package dtv.util;

/**
 * Byte array helpers.
 */
public final class ByteUtils {

  /**
   * Tells whether two bit strings share at least one set bit, i.e. whether any byte of
   * <code>argLeft</code> ANDed with the byte at the same position of <code>argRight</code> is not
   * zero. Bytes past the end of the shorter array count as zero; <code>null</code> shares nothing.
   */
  public static boolean compareBytes(byte[] argLeft, byte[] argRight) {
    if ((argLeft == null) || (argRight == null)) {
      return false;
    }
    int length = Math.min(argLeft.length, argRight.length);
    for (int i = 0; i < length; i++ ) {
      if ((argLeft[i] & argRight[i]) != 0) {
        return true;
      }
    }
    return false;
  }

  private ByteUtils() {}
}
