package dtv.util;

/**
 * Base64 encoding and decoding of bytes.
 */
public final class Base64 {

  /**
   * Decodes Base64 text; line breaks and other MIME whitespace are ignored.
   *
   * @return the bytes; <code>null</code> text gives <code>null</code>
   */
  public static byte[] base64ToByteArray(String argText) {
    return (argText == null) ? null : java.util.Base64.getMimeDecoder().decode(argText);
  }

  /**
   * Encodes bytes as Base64 text without line breaks.
   *
   * @return the text; <code>null</code> bytes give <code>null</code>
   */
  public static String byteArrayToBase64(byte[] argBytes) {
    return (argBytes == null) ? null : java.util.Base64.getEncoder().encodeToString(argBytes);
  }

  private Base64() {}
}
