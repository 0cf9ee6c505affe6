package dtv.pos.ui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.pos.ui.plaf.component.PosComponentUIFactory;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.util.ResourceUtils;

/**
 * The look and feel of the POS user interface: the Metal look and feel, with each POS component UI
 * class id (see {@link PosComponentUIType}) mapped to its delegate as the resource
 * <code>componentUI.properties</code> names it (through {@link PosComponentUIFactory}), and the
 * defaults the delegates read (the keys of the <code>*Constants</code> classes) taken from the
 * resource <code>posLookAndFeel.properties</code>.
 * <p>
 * A default is written <code>type:value</code>: <code>color:r,g,b</code> or
 * <code>color:#rrggbb</code>, <code>font:name-style-size</code> (style PLAIN, BOLD, ITALIC or
 * BOLDITALIC), <code>int:n</code>, <code>boolean:b</code>, <code>string:text</code>,
 * <code>insets:top,left,bottom,right</code>, <code>dimension:width,height</code>,
 * <code>border:name</code> (a border of {@link PosBorders}), or a reference to a UI resource,
 * <code>uicolor:key</code>, <code>uifont:key</code>, <code>uiint:key</code>.
 */
public class PosLookAndFeel extends MetalLookAndFeel {

  private static final long serialVersionUID = 1L;
  private static final Logger _logger = LogManager.getLogger(PosLookAndFeel.class);

  /** The resource that holds the defaults of the POS delegates. */
  public static final String DEFAULTS_RESOURCE = "posLookAndFeel";

  @Override
  public String getDescription() {
    return "The look and feel of the POS user interface";
  }

  @Override
  public String getID() {
    return "POS";
  }

  @Override
  public String getName() {
    return "POS";
  }

  @Override
  public boolean isNativeLookAndFeel() {
    return false;
  }

  @Override
  public boolean isSupportedLookAndFeel() {
    return true;
  }

  /**
   * Adds the delegates of the POS components to the Metal ones.
   */
  @Override
  protected void initClassDefaults(UIDefaults argTable) {
    super.initClassDefaults(argTable);
    PosComponentUIFactory factory = PosComponentUIFactory.getInstance();
    for (PosComponentUIType type : PosComponentUIType.getValues()) {
      String className = factory.getComponentUIClassName(type);
      if (className != null) {
        argTable.put(type.toString(), className.trim());
      }
    }
  }

  /**
   * Adds the defaults of the POS delegates to the Metal ones.
   */
  @Override
  protected void initComponentDefaults(UIDefaults argTable) {
    super.initComponentDefaults(argTable);
    Properties defaults = ResourceUtils.getProperties(DEFAULTS_RESOURCE);
    for (String key : defaults.stringPropertyNames()) {
      String text = defaults.getProperty(key);
      try {
        Object value = toValue(text.trim());
        if (value != null) {
          argTable.put(key, value);
        }
      }
      catch (RuntimeException ex) {
        _logger.warn("Bad look and feel default [" + key + "]=[" + text + "]", ex);
      }
    }
  }

  /**
   * Makes the value of a default from its text.
   *
   * @param argText the text, <code>type:value</code>
   * @return the value, or <code>null</code> if the type is unknown
   */
  protected Object toValue(String argText) {
    int colon = argText.indexOf(':');
    if (colon < 0) {
      _logger.warn("Look and feel default without a type: [" + argText + "]");
      return null;
    }
    String type = argText.substring(0, colon).trim().toLowerCase();
    String value = argText.substring(colon + 1).trim();
    IUIResourceManager uirm = UIResourceManager.getInstance();
    switch (type) {
      case "color":
        return new ColorUIResource(toColor(value));
      case "font":
        return new BoundsScaledFontUIResource(Font.decode(value));
      case "int":
        return Integer.valueOf(value);
      case "boolean":
        return Boolean.valueOf(value);
      case "string":
        return value;
      case "insets":
        int[] i = toInts(value, 4);
        return new InsetsUIResource(i[0], i[1], i[2], i[3]);
      case "dimension":
        int[] d = toInts(value, 2);
        return new DimensionUIResource(d[0], d[1]);
      case "border":
        return toBorder(value);
      case "uicolor":
        return new ColorUIResource(uirm.getColor(value));
      case "uifont":
        return new BoundsScaledFontUIResource(uirm.getFont(value));
      case "uiint":
        return Integer.valueOf(uirm.getInt(value));
      default:
        _logger.warn("Unknown look and feel default type [" + type + "]");
        return null;
    }
  }

  private static Color toColor(String argValue) {
    if (argValue.startsWith("#")) {
      return new Color(Integer.parseInt(argValue.substring(1), 16));
    }
    int[] rgb = toInts(argValue, 3);
    return new Color(rgb[0], rgb[1], rgb[2]);
  }

  private static int[] toInts(String argValue, int argCount) {
    String[] parts = argValue.split(",");
    if (parts.length != argCount) {
      throw new IllegalArgumentException("expected " + argCount + " numbers in [" + argValue + "]");
    }
    int[] result = new int[argCount];
    for (int n = 0; n < argCount; n++) {
      result[n] = Integer.parseInt(parts[n].trim());
    }
    return result;
  }

  private static Object toBorder(String argName) {
    Border border;
    switch (argName) {
      case "comboBox":
        border = PosBorders.getComboBoxBorder();
        break;
      case "focusBar":
        border = PosBorders.getFocusBarBorder(new Insets(0, 0, 0, 0));
        break;
      case "focusBarTextField":
        border = PosBorders.getFocusBarTextFieldBorder();
        break;
      case "formPanel":
        border = PosBorders.getFormPanelBorder();
        break;
      case "instruction":
        border = PosBorders.getInstructionBorder();
        break;
      case "leftAndRight":
        border = PosBorders.getLeftAndRightBorder();
        break;
      case "list":
        border = PosBorders.getListBorder();
        break;
      case "margin":
        border = PosBorders.getMarginBorder();
        break;
      case "scrollPane":
        border = PosBorders.getScrollPaneBorder();
        break;
      case "standard":
        border = PosBorders.getStandardBorder();
        break;
      case "table":
        border = PosBorders.getTableBorder();
        break;
      case "textField":
        border = PosBorders.getTextFieldBorder();
        break;
      case "topAndBottom":
        border = PosBorders.getTopAndBottomBorder();
        break;
      default:
        _logger.warn("Unknown border [" + argName + "]");
        return null;
    }
    return (border instanceof javax.swing.plaf.UIResource) ? border : new BorderUIResource(border);
  }
}
