package dtv.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads the images of the program. An image name is a class path resource (e.g.
 * "res/graphics/logo.png"), a file path or a URL. Loaded images are kept for later calls.
 * (Making images out of text or components is {@link dtv.ui.ImageUtils}'s work.)
 */
public final class ImageUtils {

  private static final Logger _logger = LogManager.getLogger(ImageUtils.class);

  private static final Map<String, byte[]> _imageBytes = new ConcurrentHashMap<>();

  /**
   * Returns the image of the given name.
   *
   * @return the image, or <code>null</code> when there is no readable image of that name
   */
  public static Image getImage(String argName) {
    byte[] bytes = getImageBytes(argName);
    return (bytes == null) ? null : Toolkit.getDefaultToolkit().createImage(bytes);
  }

  /**
   * Returns the bytes of the image of the given name, checked to be an image that can be read.
   *
   * @return the bytes, or <code>null</code> when there is no readable image of that name
   */
  public static byte[] getImageBytes(String argName) {
    byte[] bytes;
    try {
      bytes = getUnvalidatedImageBytes(argName);
      if (bytes == null) {
        return null;
      }
      if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
        _logger.warn("[" + argName + "] is not a readable image");
        return null;
      }
    }
    catch (IOException ex) {
      _logger.warn("[" + argName + "] is not a readable image", ex);
      return null;
    }
    return bytes;
  }

  /**
   * Returns the image of the given name as an icon.
   *
   * @return the icon, or <code>null</code> when there is no readable image of that name
   */
  public static ImageIcon getImageIcon(String argName) {
    byte[] bytes = getImageBytes(argName);
    return (bytes == null) ? null : new ImageIcon(bytes, argName);
  }

  /**
   * Returns the bytes stored under the given name without checking that they are an image.
   *
   * @return the bytes, or <code>null</code> when nothing is stored under that name
   * @throws IOException when the image is found but cannot be read
   */
  public static byte[] getUnvalidatedImageBytes(String argName)
      throws IOException {
    if (StringUtils.isEmpty(argName)) {
      return null;
    }
    String name = argName.replace('\\', '/');
    byte[] bytes = _imageBytes.get(name);
    if (bytes == null) {
      URL url = findImage(name);
      if (url == null) {
        _logger.warn("image [" + argName + "] not found");
        return null;
      }
      try (InputStream in = url.openStream()) {
        bytes = in.readAllBytes();
      }
      _imageBytes.put(name, bytes);
    }
    return bytes;
  }

  private static URL findImage(String argName) {
    String resource = argName.startsWith("/") ? argName.substring(1) : argName;
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    URL url = (loader == null) ? null : loader.getResource(resource);
    if (url == null) {
      url = ImageUtils.class.getClassLoader().getResource(resource);
    }
    if (url != null) {
      return url;
    }
    File file = new File(argName);
    try {
      if (file.isFile()) {
        return file.toURI().toURL();
      }
      if (argName.indexOf(':') > 1) {
        return new URL(argName);
      }
    }
    catch (MalformedURLException ex) {
      _logger.debug("[" + argName + "] is not a URL", ex);
    }
    return null;
  }

  private ImageUtils() {}
}
