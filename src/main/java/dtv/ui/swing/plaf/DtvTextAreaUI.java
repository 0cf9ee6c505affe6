/*
 * Look-and-feel delegate for DtvTextArea. It paints a background renderer chosen by state, with a
 * faint caption on top, then the text, then a red corner triangle when the field is required and
 * enabled. installUI binds the area before the base setup runs, because that setup registers the
 * focus handler on textArea_. Focus changes repaint the area so the background can switch to its
 * focused renderer.
 */
package dtv.ui.swing.plaf;

import dtv.ui.ComponentPropertySet;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.def.DtvLabelDefinition;
import dtv.ui.swing.DtvTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

public class DtvTextAreaUI extends BasicTextAreaUI {

  public static ComponentUI createUI(JComponent argC) {
    // Each component gets a new delegate, which is bound to it in installUI.
    return new DtvTextAreaUI();
  }

  /**
   * Repaints on every focus change so paintBackground checks hasFocus again.
   */
  private class FocusHandler implements FocusListener {

    @Override
    public void focusGained(FocusEvent e) {
      textArea_.repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
      textArea_.repaint();
    }

  }
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
  private static final Insets EMBEDDED_LABEL_MARGINS = UIRM.getInsets("_marginEmbeddedLabelText");
  DtvTextArea textArea_;
  private FocusListener focusHandler_;
  private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);

  @Override
  public void installUI(JComponent argC) {
    if (!(argC instanceof DtvTextArea)) {
      // Any component other than a DtvTextArea stops installation with an Error.
      throw new Error(DtvTextAreaUI.class + " requires a component of type [" + DtvTextArea.class + "]!");
    }

    // Must come before super.installUI, which calls installListeners, and that uses textArea_.
    textArea_ = (DtvTextArea) argC;
    super.installUI(argC);
  }

  @Override
  protected void installListeners() {
    super.installListeners();
    focusHandler_ = new FocusHandler();
    textArea_.addFocusListener(focusHandler_);
  }

  @Override
  protected void paintBackground(Graphics argG) {
    Color oldColor = argG.getColor();

    ComponentPropertySet properties = textArea_.getPropertySet();
    String property = "background";
    // The disabled state wins over focus; a focused but disabled area still uses
    // "backgroundDisabled".
    if (!textArea_.isEnabled()) {
      property = "backgroundDisabled";
    } else if (textArea_.hasFocus()) {
      property = "backgroundFocused";
    }

    IRenderer renderer = properties.getRenderer(property);
    renderer.paint(argG, textArea_, null, 0, 0, textArea_.getWidth(), textArea_.getHeight(), null);

    Font oldFont = argG.getFont();
    FontMetrics embeddedFM = argG.getFontMetrics(DtvLabelDefinition.EMBEDDED_LABEL_FONT);
    int embeddedLabelX = EMBEDDED_LABEL_MARGINS.left;
    // drawString takes a baseline, so the caption sits one font height below the top margin.
    int embeddedLabelY = EMBEDDED_LABEL_MARGINS.top + embeddedFM.getHeight();

    Object labelProperty = textArea_.getClientProperty("COMPONENT_LABEL");
    // With no "COMPONENT_LABEL" client property, an empty string is drawn, which shows nothing.
    String labelText = (labelProperty != null) ? labelProperty.toString() : "";

    argG.setFont(DtvLabelDefinition.EMBEDDED_LABEL_FONT);
    // Uses the current graphics colour's RGB with the embedded-label alpha, so the caption is a
    // faint tint of that colour.
    Color embeddedLabelColor = new Color(oldColor.getRed(), oldColor.getGreen(), oldColor.getBlue(), DtvLabelDefinition.EMBEDDED_LABEL_ALPHA_CHANNEL);
    argG.setColor(embeddedLabelColor);
    argG.drawString(labelText, embeddedLabelX, embeddedLabelY);

    // The font and colour are restored so later painting is not affected.
    argG.setFont(oldFont);
    argG.setColor(oldColor);

  }

  protected void paintRequiredFlag(Graphics argG) {
    if (textArea_.isRequired() && textArea_.isEnabled()) {
      final Dimension size = textArea_.getSize();
      final Shape mark;

      // The clip is narrowed to the whole component, and restored afterwards.
      final Shape oldClip = argG.getClip();
      argG.clipRect(0, 0, size.width, size.height);
      argG.setColor(Color.RED);

      final Insets margin = textArea_.getInsets();
      // Right triangle in the top-left corner whose two legs both equal the left inset; a left
      // inset of 6 gives points (0,0), (6,0) and (0,6).
      final int[] xpoints = new int[] { 0, margin.left, 0 };
      final int[] ypoints = new int[] { 0, 0, margin.left };

      mark = new Polygon(xpoints, ypoints, xpoints.length);

      ((Graphics2D) argG).draw(mark);
      ((Graphics2D) argG).fill(mark);

      argG.setClip(oldClip);
    }
  }

  @Override
  protected void paintSafely(Graphics argG) {
    // The cast expects a Graphics2D and fails on any other kind of Graphics.
    final Graphics2D g2D = (Graphics2D) argG;
    final Object aliasHint = (useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
    // The background goes first, the base class draws the text over it, and the flag is drawn last
    // so it stays on top.
    paintBackground(argG);
    super.paintSafely(argG);
    paintRequiredFlag(argG);
  }

  @Override
  protected void uninstallListeners() {
    super.uninstallListeners();
    // Removes the same handler instance that installListeners added.
    textArea_.removeFocusListener(focusHandler_);
  }

}
