package dtv.util.protocol.data;

import java.util.Base64;

import dtv.util.image.UnsupportedImageTypeException;

/**
 * A "data:" URL, which holds its content itself (RFC 2397), e.g. an image to put into a page.
 */
public final class DataUrl {

  private final String _mediaType;
  private final byte[] _data;

  /**
   * Makes a data URL of an image, its media type found from the image bytes (PNG, JPEG, GIF, BMP).
   *
   * @throws UnsupportedImageTypeException when the bytes are none of these images
   */
  public static DataUrl newDataUrlForImage(byte[] argImage)
      throws UnsupportedImageTypeException {

    return new DataUrl(getImageMediaType(argImage), argImage);
  }

  private static String getImageMediaType(byte[] argImage)
      throws UnsupportedImageTypeException {

    if ((argImage == null) || (argImage.length < 4)) {
      throw new UnsupportedImageTypeException("no image data");
    }
    int b0 = argImage[0] & 0xff;
    int b1 = argImage[1] & 0xff;
    int b2 = argImage[2] & 0xff;
    int b3 = argImage[3] & 0xff;
    if ((b0 == 0x89) && (b1 == 'P') && (b2 == 'N') && (b3 == 'G')) {
      return "image/png";
    }
    if ((b0 == 0xff) && (b1 == 0xd8)) {
      return "image/jpeg";
    }
    if ((b0 == 'G') && (b1 == 'I') && (b2 == 'F')) {
      return "image/gif";
    }
    if ((b0 == 'B') && (b1 == 'M')) {
      return "image/bmp";
    }
    throw new UnsupportedImageTypeException("image data of an unsupported type");
  }

  /**
   * @param argMediaType the media type of the content, e.g. "image/png"
   * @param argData the content
   */
  public DataUrl(String argMediaType, byte[] argData) {
    _mediaType = argMediaType;
    _data = argData.clone();
  }

  /**
   * Returns the URL text: "data:&lt;media type&gt;;base64,&lt;content&gt;".
   */
  public String toExternalForm() {
    return "data:" + _mediaType + ";base64," + Base64.getEncoder().encodeToString(_data);
  }

  @Override
  public String toString() {
    return toExternalForm();
  }
}
