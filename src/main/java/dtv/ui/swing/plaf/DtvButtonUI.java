/*
 * Paints buttons in three layers from the component's property set: a background renderer chosen
 * by button state, a foreground renderer for the text and image, then key-stroke text and small
 * icons placed at fixed corners. Which property names are used depends on the model flags, checked
 * in the order disabled, pressed, rollover. When pressed, all foreground layers shift by the
 * "textShiftOffset" property. One listener, attached in installUI and removed in uninstallUI,
 * routes focus into the rollover flag and blocks mouse entry and press handling on disabled
 * buttons.
 */
package dtv.ui.swing.plaf;

import dtv.pos.common.ConfigurationMgr;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RelativePosition;
import dtv.ui.RendererData;
import dtv.ui.UIConstants;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvButton;
import dtv.ui.temp.UIAccessLevel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Renderer for DtvButtons
 */
public class DtvButtonUI extends ButtonUI {

  /**
   * These settings are read once at class load, so changing the resources later does not affect
   * them.
   */
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
  private static final Dimension KEY_STROKE_SIZE = UIRM.getDimension("_sizeButtonKeyStroke");
  private static final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);
  /**
   * Used when the property set has no "margin" entry, so the layout code never gets a null Insets.
   */
  private static final Insets NO_MARGIN = new Insets(0, 0, 0, 0);
  protected static final Dimension ICON_SIZE = UIRM.getDimension("_sizeButtonIconMax");
  /**
   * Only DENIED_OVERRIDABLE maps to an icon. Every other level, listed or not, gives null from
   * get, and then no access icon is drawn.
   */
  protected static final Map<UIAccessLevel, Icon> accessIcons_ = new HashMap<UIAccessLevel, Icon>();
  protected static final Icon navigableIcon_;

  static {
    accessIcons_.put(UIAccessLevel.DENIED, null);
    accessIcons_.put(UIAccessLevel.DENIED_SHOWN, null);
    accessIcons_.put(UIAccessLevel.DENIED_OVERRIDABLE, new ButtonIcon(
        UIRM.getImage("_imageButtonAccessOverridable")));
    accessIcons_.put(UIAccessLevel.GRANTED, null);

    navigableIcon_ = new ButtonIcon(UIRM.getImage("_imageButtonNavigable"));
  }

  public static ComponentUI createUI(JComponent c) {
    return new DtvButtonUI();
  }

  /**
   * One instance per UI is reused for every paint: each pass rewrites its fields, and the
   * key-stroke pass changes only the text.
   */
  protected final RendererData data_ = new RendererData();
  /**
   * Shared output point that RelativePosition fills; each icon step overwrites it and then adds
   * its own offsets.
   */
  protected final Point position_ = new Point();
  protected DtvButton button_ = null;
  private DtvButtonListener listener_ = null;
  /**
   * Records which foreground property was used in the most recent paint of this button.
   */
  protected String lastFgProperty_ = null;

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    // Later painting uses this cast field instead of the component argument, so this UI requires a
    // DtvButton.
    button_ = (DtvButton) c;
    listener_ = new DtvButtonListener(button_);
    c.addPropertyChangeListener(listener_);
    c.addMouseListener(listener_);
    c.addFocusListener(listener_);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    ComponentPropertySet properties = ((IComponent) c).getPropertySet();
    // A component with no property set paints nothing at all.
    if (properties != null) {
      if (g instanceof Graphics2D) {
        Graphics2D g2D = (Graphics2D) g;
        Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON
            : RenderingHints.VALUE_ANTIALIAS_OFF;
        // Set before both layers. paintForeground turns antialiasing off after the main foreground
        // render, so the key-stroke text and icons are drawn without it.
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
      }
      Insets margin = properties.getInsets("margin");
      if (margin == null) {
        margin = NO_MARGIN;
      }
      paintBackground(properties, g);
      paintForeground(properties, g, margin);
    }
  }

  @Override
  public void uninstallUI(JComponent c) {
    super.uninstallUI(c);
    if (listener_ != null) {
      c.removeMouseListener(listener_);
      c.removePropertyChangeListener(listener_);
      c.removeFocusListener(listener_);
      listener_ = null;
    }
  }

  protected void paintBackground(ComponentPropertySet properties, Graphics g) {
    ButtonModel model = button_.getModel();
    boolean minimalTheme = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL;

    // The minimal color theme uses a parallel set of property names with a "Minimal" suffix. For
    // example, a pressed button under that theme reads "backgroundPressedMinimal".
    String property = minimalTheme ? "backgroundMinimal" : "background";
    if (!model.isEnabled()) {
      property = minimalTheme ? "backgroundDisabledMinimal" : "backgroundDisabled";
    } else if (model.isPressed()) {
      property = minimalTheme ? "backgroundPressedMinimal" : "backgroundPressed";
    } else if (model.isRollover()) {
      property = minimalTheme ? "backgroundRolloverMinimal" : "backgroundRollover";
    }

    IRenderer renderer = IRenderer.getRendererForProperty(properties, property);
    // The background is painted across the full button bounds with no renderer data.
    renderer.paint(g, button_, null, 0, 0, button_.getWidth(), button_.getHeight(), null);
  }

  protected void paintForeground(ComponentPropertySet properties, Graphics g, Insets margin) {
    ButtonModel model = button_.getModel();
    int textShiftOffset = 0;
    String property = "foreground";
    String keyStrokeProperty = "keyStrokeForeground";
    if (!model.isEnabled()) {
      property = "foregroundDisabled";
      keyStrokeProperty = "keyStrokeDisabledForeground";
    } else if (model.isPressed()) {
      property = "foregroundPressed";
      // The shift is read only in the pressed state, so every other state draws at offset 0.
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
    data_.setMargin(margin);
    // A missing "image" property leaves null, which clears any image kept from an earlier paint.
    data_.setImage((properties.get("image") != null) ? (Image) properties.get("image") : null);

    IRenderer renderer = properties.getRenderer(property);
    lastFgProperty_ = property; // Remembers the foreground property last used for painting.

    int width = button_.getWidth();
    int height = button_.getHeight();
    // The offset moves the origin while the width and height stay at full size, so a pressed
    // button's content shifts down and right.
    renderer.paint(g, button_, data_, textShiftOffset, textShiftOffset, width, height, null);

    if (g instanceof Graphics2D) {
      Graphics2D g2D = (Graphics2D) g;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    // The key-stroke label reuses the same data_ with only the text replaced, so alignment, margin
    // and image carry over from the main render.
    data_.setText(button_.getKeyStrokeText());
    renderer = properties.getRenderer(keyStrokeProperty);
    RelativePosition position = properties.getPosition("keyStrokePosition");
    position.getPosition(position_, KEY_STROKE_SIZE, button_.getSize(), margin);
    // The offset is added after positioning so the key stroke moves with the pressed content.
    position_.x += textShiftOffset;
    position_.y += textShiftOffset;
    renderer.paint(g, button_, data_, position_.x, position_.y, KEY_STROKE_SIZE.width,
        KEY_STROKE_SIZE.height, null);

    boolean navigablePainted = false;
    if (button_.isNavigable() && (navigableIcon_ != null)) {
      // The navigable marker always goes to the bottom-right corner inside the margin.
      RelativePosition.BOTTOM_RIGHT.getPosition(position_, ICON_SIZE, button_.getSize(), margin);
      position_.x += textShiftOffset;
      position_.y += textShiftOffset;
      navigableIcon_.paintIcon(button_, g, position_.x, position_.y);
      navigablePainted = true;
    }

    Icon accessIcon = accessIcons_.get(button_.getAccessLevel());
    if (accessIcon != null) {
      if (navigablePainted) {
        // Position relative to the navigable icon
        int gap = 0;
        Object gapObject = properties.get("iconGap");
        if ((gapObject != null) && (gapObject instanceof Integer)) {
          gap = ((Integer) gapObject).intValue();
        }
        // The container width is narrowed to the navigable icon's left x, so BOTTOM_RIGHT places
        // the access icon to its left. Adding margin.right cancels the right margin applied inside
        // this narrowed box, and subtracting "iconGap" leaves that gap between the two icons.
        Dimension container = new Dimension(position_.x, button_.getHeight());
        RelativePosition.BOTTOM_RIGHT.getPosition(position_, ICON_SIZE, container, margin);
        position_.x += margin.right - gap;
        // Only y needs the shift here, because position_.x came from the navigable icon's x, which
        // already includes it.
        position_.y += textShiftOffset;
      } else {
        // Position relative to the button itself
        RelativePosition.BOTTOM_RIGHT.getPosition(position_, ICON_SIZE, button_.getSize(), margin);
        position_.x += textShiftOffset;
        position_.y += textShiftOffset;
      }
      accessIcon.paintIcon(button_, g, position_.x, position_.y);
    }
  }

  /**
   * Tracks the button separately because the focus handlers need it and do not call the base
   * handlers.
   */
  protected class DtvButtonListener extends BasicButtonListener {

    private final AbstractButton listenedButton_;

    public DtvButtonListener(AbstractButton b) {
      super(b);
      listenedButton_ = b;
    }

    @Override
    public void focusGained(FocusEvent e) {
      // Keyboard focus reuses the rollover look, but only on enabled buttons. focusLost always
      // clears the flag.
      if (listenedButton_.isEnabled()) {
        ButtonModel model = listenedButton_.getModel();
        model.setRollover(true);
      }
    }

    @Override
    public void focusLost(FocusEvent e) {
      ButtonModel model = listenedButton_.getModel();
      model.setRollover(false);
    }

    @Override
    public void mouseEntered(MouseEvent event) {
      // Disabled buttons skip the base mouse handling, so the model never enters the rollover or
      // pressed state from the mouse.
      if (listenedButton_.isEnabled()) {
        super.mouseEntered(event);
      }
    }

    @Override
    public void mousePressed(MouseEvent event) {
      if (listenedButton_.isEnabled()) {
        super.mousePressed(event);
      }
    }

  }

  private static class ButtonIcon extends ImageIcon {

    private static final long serialVersionUID = 1L;
    private Image disabledImage_;

    ButtonIcon(Image img) {
      super(img);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      // Scales to ICON_SIZE height while keeping the image's aspect ratio. For example, a 40x20
      // image with an icon height of 16 gives a ratio of 2.0 and a width of 32.
      double ratio = 1.0 * getImage().getWidth(null) / getImage().getHeight(null);
      int resizedWidth = (int) Math.round(ICON_SIZE.getHeight() * ratio);

      // The image is drawn 2 pixels above the given y.
      g.drawImage(c.isEnabled() ? getImage() : getDisabledImage(), x, y - 2, resizedWidth,
          (int) ICON_SIZE.getHeight(), null);
    }

    private Image getDisabledImage() {
      // The grayed copy is built on first use and then cached for this icon.
      if (disabledImage_ == null) {
        disabledImage_ = GrayFilter.createDisabledImage(getImage());
      }
      return disabledImage_;
    }
  }
}
