package dtv.ui.swing.plaf;

import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvLabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.LabelUI;

/**
 * A {@link LabelUI} for the Swing bridge {@link DtvLabel}.
 * Paints the background and the text through the renderers of the label's
 * property set.
 */
public class DtvLabelUI extends LabelUI {

  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * Returns an instance of <code>DtvLabelUI</code>.
   * @param b The component for which we are creating a UI (not used)
   * @return a new instance of <code>DtvLabelUI</code>.
   */
  public static ComponentUI createUI(JComponent b) {
    return new DtvLabelUI();
  }

  private final RendererData data_ = new RendererData();

  /**
   * Read once per UI instance, so a later change does not affect existing labels.
   */
  private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);

  @Override
  public void paint(Graphics g, JComponent c) {
    // A null property set paints nothing, not even the text, because there is no base paint to
    // fall back on.
    ComponentPropertySet properties = ((IComponent) c).getPropertySet();
    if (properties != null) {
      if (g instanceof Graphics2D) {
        Graphics2D g2D = (Graphics2D) g;
        Object aliasHint = useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON
            : RenderingHints.VALUE_ANTIALIAS_OFF;
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
      }
      // Background comes before foreground so that the text lies on top. Requires a DtvLabel.
      paintBackground(properties, g, (DtvLabel) c);
      paintForeground(properties, g, (DtvLabel) c);
    }
  }

  /**
   * Paints the label background with the enabled or disabled renderer.
   */
  private void paintBackground(ComponentPropertySet properties, Graphics g, DtvLabel label) {
    String property = label.isEnabled() ? "background"
        : "backgroundDisabled";
    IRenderer renderer = properties.getRenderer(property);
    renderer.paint(g, label, null, 0, 0, label.getWidth(), label.getHeight(), null);
  }

  /**
   * Paints the label text and layout with the enabled or disabled renderer.
   */
  private void paintForeground(ComponentPropertySet properties, Graphics g, DtvLabel label) {
    String property = label.isEnabled() ? "foreground"
        : "foregroundDisabled";

    // data_ belongs to this UI instance and is refilled on every paint, so values from an earlier
    // paint never carry over.
    data_.setText(label.getText());
    data_.setHorizontalAlignment(label.getHorizontalAlignment());
    data_.setHorizontalTextPosition(label.getHorizontalTextPosition());
    data_.setVerticalAlignment(label.getVerticalAlignment());
    data_.setVerticalTextPosition(label.getVerticalTextPosition());
    data_.setIconTextGap(label.getIconTextGap());

    IRenderer renderer = properties.getRenderer(property);
    renderer.paint(g, label, data_, 0, 0, label.getWidth(), label.getHeight(), null);
  }
}
