package dtv.hardware.service.posprinter;

import dtv.util.CompositeObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Locale;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Turns configured printer attributes (name and value pairs) into Java Print Service attributes.
 * The name is the simple name of a class of javax.print.attribute.standard (e.g. "PrinterName",
 * "Copies", "OrientationRequested", "MediaSizeName"); the value is a constant of that class
 * ("LANDSCAPE", "ISO_A4"), a whole number, or a text.
 */
public final class JavaPrinterServiceAttributeHelper {

  private static final Logger _logger = LogManager.getLogger(JavaPrinterServiceAttributeHelper.class);
  private static final String STANDARD_PACKAGE = "javax.print.attribute.standard.";

  private JavaPrinterServiceAttributeHelper() {
  }

  /**
   * Makes the print request attributes (e.g. copies, orientation, paper) of configured pairs;
   * pairs that are no request attributes are left out.
   *
   * @param argAttributes the configured pairs
   * @return the attributes
   */
  public static PrintRequestAttributeSet getPrintRequestAttributeSet(
      Collection<CompositeObject.TwoPiece<String, Object>> argAttributes) {
    return addAttributes(new HashPrintRequestAttributeSet(), argAttributes, PrintRequestAttribute.class);
  }

  /**
   * Makes the printer service attributes (e.g. the printer name) of configured pairs; pairs that
   * are no service attributes are left out.
   *
   * @param argAttributes the configured pairs
   * @return the attributes, for looking up a print service
   */
  public static AttributeSet getPrinterServiceAttributes(
      Collection<CompositeObject.TwoPiece<String, Object>> argAttributes) {
    return addAttributes(new HashAttributeSet(), argAttributes, PrintServiceAttribute.class);
  }

  /**
   * Adds the attributes of configured pairs that are of one kind to a set.
   *
   * @param argSet the set
   * @param argAttributes the configured pairs
   * @param argKind the kind of attribute kept
   * @return the set
   */
  private static <S extends AttributeSet> S addAttributes(S argSet,
      Collection<CompositeObject.TwoPiece<String, Object>> argAttributes, Class<? extends Attribute> argKind) {
    for (CompositeObject.TwoPiece<String, Object> pair : argAttributes) {
      Attribute attribute = makeAttribute(pair.a(), pair.b());
      if (argKind.isInstance(attribute)) {
        argSet.add(attribute);
      }
    }
    return argSet;
  }

  private static Attribute makeAttribute(String argName, Object argValue) {
    if ((argName == null) || (argValue == null)) {
      return null;
    }
    String value = argValue.toString().trim();
    try {
      Class<?> type = Class.forName(STANDARD_PACKAGE + argName.trim());
      for (Field field : type.getFields()) {
        if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())
            && field.getName().equalsIgnoreCase(value)) {
          return (Attribute) field.get(null);
        }
      }
      for (Constructor<?> ctor : type.getConstructors()) {
        Class<?>[] params = ctor.getParameterTypes();
        if ((params.length == 1) && (params[0] == int.class) && value.matches("-?\\d+")) {
          return (Attribute) ctor.newInstance(Integer.parseInt(value));
        }
        if ((params.length == 2) && (params[0] == String.class) && (params[1] == Locale.class)) {
          return (Attribute) ctor.newInstance(value, null);
        }
      }
      _logger.warn("printer attribute {}={} has no matching value", argName, value);
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      _logger.warn("unknown printer attribute {}={}", argName, value, ex);
    }
    return null;
  }
}
