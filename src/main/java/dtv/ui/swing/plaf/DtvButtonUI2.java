/*
 * Replaces the property-driven background with a flat rounded fill whose color comes from two
 * fixed colors and the button state. The foreground keeps the base class's state-to-property
 * choice and the pressed shift, but draws no key-stroke text. It places the navigable icon at the
 * top right and the access icon at the bottom right, each on its own, so they never depend on each
 * other.
 */
package dtv.ui.swing.plaf;

import dtv.ui.ComponentPropertySet;
import dtv.ui.IRenderer;
import dtv.ui.RelativePosition;
import dtv.ui.renderer.WrappingTextRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A specialized button renderer that paints buttons with a flat, rounded, single-colored
 * background.
 */
public class DtvButtonUI2 extends DtvButtonUI {

  /**
   * These colors are fixed here and are not read from the property set or the color theme.
   */
  private static Color DISABLED_BUTTON_COLOR = Color.gray;
  private static Color BASE_BUTTON_COLOR = Color.blue;

  public static ComponentUI createUI(JComponent c) {
    return new DtvButtonUI2();
  }

  @Override
  protected void paintBackground(ComponentPropertySet properties, Graphics g) {

    ButtonModel model = button_.getModel();
    Color backgroundColor;
    // The idle color is the base darkened twice. Rollover brightens the base twice, pressed uses
    // the base unchanged, and disabled uses gray. The checks run in the order disabled, pressed,
    // rollover.
    backgroundColor = (BASE_BUTTON_COLOR).darker().darker();
    if (!model.isEnabled()) {
      backgroundColor = DISABLED_BUTTON_COLOR;
    } else if (model.isPressed()) {
      backgroundColor = BASE_BUTTON_COLOR;
    } else if (model.isRollover()) {
      backgroundColor = (BASE_BUTTON_COLOR).brighter().brighter();
    }
    g.setColor(backgroundColor);
    // A 4-pixel arc rounds the corners. The color is left set on the Graphics for the foreground
    // pass.
    g.fillRoundRect(0, 0, button_.getWidth(), button_.getHeight(), 4, 4);
  }

  @Override
  protected void paintForeground(ComponentPropertySet properties, Graphics g, Insets margin) {
    // Text alignment and composition are taken from the DtvButton attributes.
    ButtonModel model = button_.getModel();
    int textShiftOffset = 0;
    String property = "foreground";
    if (!model.isEnabled()) {
      property = "foregroundDisabled";
    } else if (model.isPressed()) {
      property = "foregroundPressed";
      // As in the base class, only the pressed state shifts content, and the icons below shift
      // with it.
      textShiftOffset = properties.getInt("textShiftOffset");
    } else if (model.isRollover()) {
      property = "foregroundRollover";
    }

    data_.setText(button_.getText());
    data_.setHorizontalAlignment(button_.getHorizontalAlignment());
    data_.setHorizontalTextPosition(button_.getHorizontalTextPosition());
    data_.setVerticalAlignment(button_.getVerticalAlignment());
    data_.setVerticalTextPosition(button_.getVerticalTextPosition());
    data_.setIconTextGap(button_.getIconTextGap());

    IRenderer renderer = properties.getRenderer(property);
    if (renderer instanceof WrappingTextRenderer) {
    }
    lastFgProperty_ = property; // Remembers the foreground property last used for painting.

    int width = button_.getWidth();
    int height = button_.getHeight();
    // Unlike the base class, this method never sets a margin or image on data_ before rendering.
    renderer.paint(g, button_, data_, textShiftOffset, textShiftOffset, width, height, null);
    if (g instanceof Graphics2D) {
      Graphics2D g2D = (Graphics2D) g;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    // The navigable icon goes to the top right, the access icon to the bottom right.
    if (button_.isNavigable() && (navigableIcon_ != null)) {
      // The navigable icon sits at the top right, so it no longer shares the bottom-right corner
      // with the access icon.
      RelativePosition.TOP_RIGHT.getPosition(position_, ICON_SIZE, button_.getSize(), margin);
      position_.x += textShiftOffset;
      position_.y += textShiftOffset;
      navigableIcon_.paintIcon(button_, g, position_.x, position_.y);
    }
    Icon accessIcon = accessIcons_.get(button_.getAccessLevel());
    if (accessIcon != null) {
      // This is placed against the full button size, whether or not a navigable icon was drawn.
      RelativePosition.BOTTOM_RIGHT.getPosition(position_, ICON_SIZE, button_.getSize(), margin);
      position_.x += textShiftOffset;
      position_.y += textShiftOffset;
      accessIcon.paintIcon(button_, g, position_.x, position_.y);
    }
  }
}
