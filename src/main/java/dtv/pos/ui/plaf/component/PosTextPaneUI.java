/*
 * Swing delegate that paints a PosTextPane as transparent, centred text. installUI checks the
 * component type, keeps it in editor_ and registers PosTextEditorKit for text/plain, whose factory
 * builds a PosTextPaneView for every element. installDefaults then reads the shape, disabled
 * color, display-when-disabled flag and traversal keys through the PosTextPaneConstants keys. On
 * paint, paintSafely may skip a disabled pane, sets anti-aliasing and hands off to the view, which
 * draws the whole document through UIDecorationRenderer.CENTER inside the bounds worked out by
 * setViewBounds. The static rectangles and the two static disabled-state values are shared by
 * every instance and view.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIDecorationRenderer;
import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.component.PosTextPane;
import dtv.pos.ui.font.BoundsScaledFont;
import dtv.pos.ui.text.DtvSegmentCache;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * <p>Title: dtv.pos.ui.plaf.component.PosTextPaneUI </p>
 * 
 */
public class PosTextPaneUI extends BasicTextPaneUI {

  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
  /**
   * Scratch rectangles shared by all views: setViewBounds resets and fills them just before
   * drawText reads textRect, so their contents mean something only within one draw call.
   */
  static final Rectangle viewRect = new Rectangle();
  static final Rectangle textRect = new Rectangle();
  static final Rectangle iconRect = new Rectangle();
  /**
   * Static, so each installDefaults call overwrites it and the most recent install sets the
   * disabled color for every pane.
   */
  static Color disabledTextColor_;
  /**
   * Static like disabledTextColor_; the last installDefaults call decides it for all panes.
   */
  private static boolean isDisplayedWhenDisabled_;

  /**
   * A new delegate per component, unlike the table header delegates, because editor_ holds the
   * component being served.
   */
  public static ComponentUI createUI(JComponent c) {
    return new PosTextPaneUI();
  }

  @SuppressWarnings("unchecked")
  private static Set<AWTKeyStroke> lookupFocusTraversalKeys(Object argLookupKey) {
    // Returns null when the key has no entry; a non-Set value fails this cast with
    // ClassCastException.
    return (Set<AWTKeyStroke>)UIManager.get(argLookupKey);
  }

  private final PosTextEditorKit EDITOR_KIT = new PosTextEditorKit();
  private PosTextPane editor_;
  /**
   * Read once per delegate at construction and defaulting to true when the resource is absent.
   */
  private final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);

  public PosTextPaneUI() {
    super();
  }

  @Override
  public void installUI(JComponent c) {
    if (!(c instanceof PosTextPane)) {
      throw new Error(PosTextPaneUI.class + " requires a component of type ["
          + PosTextPane.class + "]!");
    }

    // editor_ must be set before super.installUI, because that call runs installDefaults, which
    // dereferences editor_.
    editor_ = (PosTextPane)c;
    super.installUI(c);

    // Only override the default font when the resource defines one
    if (UIRM.getString("_fontPromptMsgDefault") != null) {
      editor_.setFont(UIRM.getFont("_fontPromptMsgDefault"));
    }

    // Paired with the empty paintBackground so whatever lies behind the pane shows through.
    editor_.setOpaque(false);

    editor_.setEditorKitForContentType("text/plain", EDITOR_KIT);
  }

  @Override
  protected String getPropertyPrefix() {

    return PosTextPaneConstants.UI_PROPERTY_PREFIX;
  }

  @Override
  protected void installDefaults() {
    super.installDefaults();

    UIShape uiShape = editor_.getUIShape();
    // A shape set by application code, i.e. not a UIResource, is kept across a UI reinstall; only
    // missing or default shapes are replaced.
    if (uiShape == null || uiShape instanceof UIResource) {
      editor_.setUIShape((UIShape)UIManager.get(PosTextPaneConstants.SHAPE));
    }

    disabledTextColor_ = UIManager.getColor(PosTextPaneConstants.DISABLED_TEXT_COLOR);
    isDisplayedWhenDisabled_ = UIManager.getBoolean(PosTextPaneConstants.IS_DISPLAYED_WHEN_DISABLED);
    editor_.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
        lookupFocusTraversalKeys(PosTextPaneConstants.FORWARD_TRAVERSAL_KEYS));
    editor_.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
        lookupFocusTraversalKeys(PosTextPaneConstants.BACKWARD_TRAVERSAL_KEYS));
  }

  @Override
  protected void paintBackground(Graphics g) {
    // no background is painted
  }

  @Override
  protected void paintSafely(Graphics g) {
    // A disabled pane paints nothing at all unless the defaults allow it to be displayed.
    if (!isDisplayedWhenDisabled_ && !editor_.isEnabled()) {
      return;
    }

    // set up anti-aliasing
    Graphics2D g2D = (Graphics2D)g;
    Object
        aliasHint =
        _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON :
            RenderingHints.VALUE_ANTIALIAS_OFF;
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

    // Does nothing here, because the override below is empty.
    paintBackground(g);
    super.paintSafely(g);
  }

  // Internal classes ================================================================ /
  private static class PosTextEditorKit extends StyledEditorKit implements ViewFactory {

    private static final long serialVersionUID = 1L;

    protected PosTextEditorKit() {
      super();
    }

    @Override
    public View create(Element elem) {

      return new PosTextPaneView(elem);
    }

    @Override
    public String getContentType() {

      return "text/plain";
    }

    @Override
    public ViewFactory getViewFactory() {

      // Returning this makes create(Element) the factory used for this kit's views.
      return this;
    }
  }

  /**
   * View that ignores the normal line layout and draws the whole document as one centred block of
   * text.
   */
  private static class PosTextPaneView extends PlainView {

    public PosTextPaneView(Element elem) {
      super(elem);
    }

    // View Overrides ================================================================
    @Override
    public void paint(Graphics g, Shape a) {
      try {
        // The allocation shape is ignored and the full range 0..length is drawn; x and y are 0
        // because the position comes from textRect. Any exception is swallowed, leaving the pane
        // blank for that paint.
        drawUnselectedText(g, 0, 0, 0, getDocument().getLength());
      } catch (Exception e) {
        // Ignored
      }
    }

    // PlainView Overrides ===========================================================
    @Override
    protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1)
    throws BadLocationException {

      // The cast holds because installUI accepts only PosTextPane hosts.
      PosTextPane host = (PosTextPane)getContainer();
      Color textColor = host.getForeground();
      Font font = host.getFont();

      if (!host.isEnabled()) {
        // Disabled panes use the static color read in installDefaults instead of the host's
        // foreground.
        textColor = disabledTextColor_;
      }

      g.setColor(textColor);

      // Returned unchanged: nothing is advanced along a line, since all text is drawn in one call.
      int retVal = x;
      int length = p1 - p0;
      Document document = getDocument();
      // The shared segment is released again after drawing.
      Segment segment = DtvSegmentCache.getSharedSegment();

      document.getText(p0, length, segment);

      String text = segment.toString();
      if (font instanceof BoundsScaledFont) {
        // The scaled font is replaced by the one forBounds picks for this text, graphics and host.
        font = ((BoundsScaledFont)font).forBounds(g, text, host);
      }

      g.setFont(font);

      // Must follow g.setFont, since setViewBounds measures with g.getFontMetrics.
      setViewBounds(g, host, text);

      UIDecorationRenderer.CENTER.drawText(g, host, text, g.getFont(), g.getColor(), 0, 0, true,
          textRect);

      DtvSegmentCache.releaseSharedSegment(segment);

      return retVal;
    }

    private void setViewBounds(Graphics g, PosTextPane host, String text) {

      // getInsets includes the border, so the text area excludes both border and margin.
      Insets margin = host.getInsets();

      textRect.width = textRect.height = textRect.x = textRect.y = 0;
      iconRect.width = iconRect.height = iconRect.x = iconRect.y = 0;
      viewRect.x = margin.left;
      viewRect.y = margin.top;

      // For a 200x40 host with insets of 5 on every side, viewRect becomes (5, 5, 190, 30).
      viewRect.width = host.getWidth() - (margin.left + margin.right);
      viewRect.height = host.getHeight() - (margin.top + margin.bottom);

      // No icon and zero alignment and gap values are passed, so only textRect is meaningfully
      // laid out.
      UIDrawUtilities.layoutCompoundLabel(host, g.getFontMetrics(), text, null, 0, 0, 0, 0,
          viewRect, iconRect, textRect, 0);

      // Raises the text by the font descent; with a descent of 4 a laid-out y of 12 becomes 8.
      textRect.y -= g.getFontMetrics().getDescent();

    }
  }

}
