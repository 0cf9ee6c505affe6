package dtv.pos.ui.plaf.component;

import dtv.i18n.FormatterType;
import dtv.i18n.formatter.MoneyFormatter;
import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.text.DtvSegmentCache;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.def.DtvLabelDefinition;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.PasswordView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Delegate for handling all requests for a PosTextField.
 */
public class PosTextFieldUI extends BasicFormattedTextFieldUI {

  /**
   * Standard log4j logger
   */
  private static final Logger logger_ = LogManager
      .getLogger(PosTextFieldUI.class);

  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  private static final LayeredHighlighter.LayerPainter painter_ = new PosPainter();
  /**
   * Margins are read once at class load and shared by all fields.
   */
  private static final Insets EMBEDDED_LABEL_MARGINS = UIRM
      .getInsets("_marginEmbeddedLabelText");

  private static Color focusedBackgroundColor_;
  static Color focusedTextColor_;
  static Color disabledTextColor_;

  private static Color requiredMarkColor_;
  static char passwordEchoChar_;
  private static boolean isDisplayedWhenDisabled_;

  PosTextField editor_;
  private FocusListener focusHandler_;

  /**
   * This returns a new Pos TextFieldUI
   */
  public static ComponentUI createUI(JComponent c) {
    return new PosTextFieldUI();
  }

  /**
   * The original Java/Basic/BasicTextUI implementation cannot be used to
   * position a font. Without this the original Java code positions the font at
   * the very top of the control -- no where near the center of the control.
   * This additional adjustment method makes the height fit within the UI more
   * naturally.
   * 
   * @param g
   */
  protected static int adjustVerticalPosition(Graphics g, int originalY) {
    // Shifts the baseline down by the font leading. For example, y 20 with leading 2 draws at 22.
    int newY = originalY + g.getFontMetrics().getLeading();
    return newY;
  }

  /**
   * Gets defined focus traversal keys for a given LAF component
   * 
   * @param lookupKey The look and feel resource that maps to a focus key
   * @return Focus keys
   */
  private static Set<AWTKeyStroke> lookupFocusTraversalKeys(Object lookupKey) {
    return (Set<AWTKeyStroke>) (UIManager.get(lookupKey));
  }

  /** If the UI should paint with anti-aliasing */
  private final boolean _useAntialiasing;

  /**
   * Default constructor
   */
  public PosTextFieldUI() {
    super();
    // Antialiasing is on unless the resource turns it off.
    _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);
  }

  /**
   * Create (instantiate) a new Text Field View
   * 
   * @param elem Element from which to create the View or Icon.
   * @return View a new View or <code>null</code>.
   */
  @Override
  public View create(Element elem) {
    // The money check must come first, because a masked money field would otherwise match the
    // plain masked branch.
    if (editor_.isMoney() && editor_.isEntryMasked()) {
      return new PosMaskedMoneyView(elem);
    }
    else if (editor_.isEntryMasked())
      return new PosPasswordView(elem);
    else
      return new PosTextFieldView(elem);
  }

  /**
   * Get the maximum size for this UI.
   */
  @Override
  public Dimension getMaximumSize(JComponent c) {
    // Minimum, preferred and maximum sizes are all the same fixed resource dimension, so layouts
    // can neither stretch nor shrink the field.
    return getPreferredSize(c);
  }

  /*
   * Get the minimum size for this UI.
   */
  @Override
  public Dimension getMinimumSize(JComponent c) {
    return getPreferredSize(c);
  }

  /*
   * Get the preferred size for this UI.
   */
  @Override
  public Dimension getPreferredSize(JComponent c) {
    // The size comes only from the resource and does not depend on the component or its text.
    return UIResourceManager.getInstance().getDimension("_sizePreferredTextField");
  }

  /**
   * Initializes the text field. Requires the component to be a
   * {@link PosTextField}.
   * 
   * @param c JComponent instance
   */
  @Override
  public void installUI(JComponent c) {

    if (!(c instanceof PosTextField)) {
      throw new Error(PosTextFieldUI.class + " requires a component of type ["
          + PosTextField.class + "]!");
    }

    editor_ = (PosTextField) c;

    // editor_ must be assigned before this call. BasicTextUI.installUI runs installDefaults,
    // installListeners and rebuilds the view through create(), and all of these dereference
    // editor_.
    super.installUI(c);
  }

  /**
   * This method gets called when a bound property is changed on the associated
   * JComponent. This is a hook which UI implementations may change to reflect
   * how the UI displays bound properties of JComponent subclasses. If the
   * UI is not responding to this property and it should, then issue
   * repaint()on the JComponent for all associated with the
   * propertyProperty.JComponent subclasses, like JTextField, Jtree, JTextArea,
   * etc...
   * 
   * @param event Property change event
   */
  @Override
  public void propertyChange(PropertyChangeEvent event) {
    String propertyName = event.getPropertyName();
    // Compared by reference, so this matches only when the firing code passes the same interned
    // string, such as a literal or constant. modelChanged() rebuilds the view tree, so create()
    // chooses a view for the new mask state.
    if (propertyName == "isMaskedChanged") {
      // repaint, resize
      modelChanged();
    } else {
      super.propertyChange(event);
    }
  }

  @Override
  protected Caret createCaret() {
    return new PosCaret();
  }

  /**
   * Creates the object to use for a participant with the focus.
   * 
   * @return A useable instance of {@literal FocusListener}
   */
  protected FocusListener createFocusListener() {
    return new FocusHandler();
  }

  @Override
  protected String getPropertyPrefix() {
    return "TextField";
  }

  /**
   * Installs default properties for the UI resources the editor's default
   * value.
   */
  @Override
  protected void installDefaults() {
    super.installDefaults();
    UIShape uiShape = editor_.getUIShape();
    // Shape and disabled background are replaced only when unset or left over from a look and feel
    // (UIResource). Values set directly on the field survive a look-and-feel reinstall.
    if (uiShape == null || uiShape instanceof UIResource) {
      editor_.setUIShape((UIShape) UIManager.get("TextField.shape"));
    }

    Color disabledBackgroundColor_ = editor_.getDisabledBackgroundColor();
    if (disabledBackgroundColor_ == null
        || disabledBackgroundColor_ instanceof UIResource) {
      editor_.setDisabledBackgroundColor(UIManager
          .getColor("TextField.disabledBackground"));
    }

    // These colors and flags are static, so every field shares them. The most recent
    // installDefaults call sets them for all instances.
    focusedBackgroundColor_ = UIManager.getColor("TextField.focusedBackground");
    focusedTextColor_ = UIManager.getColor("TextField.focusedForeground");

    disabledTextColor_ = UIManager.getColor("TextField.disabledForeground");

    requiredMarkColor_ = UIManager.getColor("requiredMarkBackground");

    // Masks
    Character pec = (Character) UIManager
        .get("TextField.passwordEchoCharacter");
    // Falls back to '@' when the look and feel defines no echo character.
    passwordEchoChar_ = (pec != null) ? pec.charValue() : '@';

    isDisplayedWhenDisabled_ = UIManager.getBoolean("TextField.isDisplayedWhenDisabled");

    // If the lookup yields null, setFocusTraversalKeys makes the field inherit the traversal keys
    // of its parent.
    Set<AWTKeyStroke> forwardFocusTraversalKeys = lookupFocusTraversalKeys("TextField.forwardTraversalKeys");
    editor_.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
        forwardFocusTraversalKeys);
    Set<AWTKeyStroke> backwardFocusTraversalKeys = lookupFocusTraversalKeys("TextField.backwardTraversalKeys");
    editor_.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
        backwardFocusTraversalKeys);
  }

  /**
   * Registers handler(s) to handle events for the editor control.
   */
  @Override
  protected void installListeners() {
    super.installListeners();

    focusHandler_ = createFocusListener();
    if (focusHandler_ != null) {
      editor_.addFocusListener(focusHandler_);
    }
  }

  @Override
  protected void paintBackground(Graphics g) {

    // Save original color...
    Color oldColor = g.getColor();

    Color backgroundColor = editor_.getBackground();

    if (!editor_.isEnabled()) {
      backgroundColor = editor_.getDisabledBackgroundColor();
    } else if (editor_.isFocusPainted() && editor_.hasFocus()) {
      backgroundColor = focusedBackgroundColor_;
    }

    // Set Background Color
    Graphics2D g2D = (Graphics2D) g;
    g.setColor(backgroundColor);
    UIDrawUtilities.fillUIShape(g2D, editor_.getUIShape(), editor_.getSize());

    // set the embedded label text
    Font oldFont = g.getFont();

    FontMetrics embeddedFM = g.getFontMetrics(DtvLabelDefinition.EMBEDDED_LABEL_FONT);

    // set bottom x,y position of the text
    int embeddedLabelX = EMBEDDED_LABEL_MARGINS.left;
    // Embedded label baseline equals the top margin plus the label font height, which keeps the
    // label's full height inside the margin.
    int embeddedLabelY = EMBEDDED_LABEL_MARGINS.top + embeddedFM.getHeight();

    Object labelProperty = editor_.getClientProperty("COMPONENT_LABEL");
    String labelText = "";
    // A field without a COMPONENT_LABEL client property draws an empty label.
    labelText = (labelProperty != null) ? labelProperty.toString() : "";

    g.setFont(DtvLabelDefinition.EMBEDDED_LABEL_FONT);

    // create a new Color with the oldColor values and EMBEDDED_LABEL_ALPHA_CHANNEL level
    Color embeddedLabelColor = new Color(oldColor.getRed(), oldColor.getGreen(),
        oldColor.getBlue(), DtvLabelDefinition.EMBEDDED_LABEL_ALPHA_CHANNEL);
    g.setColor(embeddedLabelColor);

    g.drawString(labelText, embeddedLabelX, embeddedLabelY);

    // Font and color are restored so the text painted next by super.paintSafely is unaffected by
    // the label settings.
    g.setFont(oldFont);
    g.setColor(oldColor);
  }

  /**
   * Paints the required flag of a {@code PosTextField}.
   * 
   * @param g -- The {@code Graphics} context with which to draw
   */
  protected void paintRequiredFlag(Graphics g) {
    if (editor_.isRequired() && editor_.isEnabled()) {
      UIDrawUtilities.drawRequiredFlag(g, editor_, requiredMarkColor_);
    }
  }

  /**
   * Paints the content
   */
  @Override
  protected void paintSafely(Graphics g) {
    // possibly don't draw anything
    if (isDisplayedWhenDisabled_ || editor_.isEnabled()) {

      Graphics2D g2D = ((Graphics2D) g);

      Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON
          : RenderingHints.VALUE_ANTIALIAS_OFF;
      // The hint is set on the shared Graphics before any painting, so background, label and text
      // all use the same antialias setting.
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

      // Order matters: background and embedded label first, then the text and caret from super,
      // then the required flag drawn on top.
      paintBackground(g);
      super.paintSafely(g);
      paintRequiredFlag(g);
    }
  }

  @Override
  protected void uninstallListeners() {
    super.uninstallListeners();
    // Removes the same listener instance that installListeners added.
    editor_.removeFocusListener(focusHandler_);
  }

  public static class PosTextFieldView extends FieldView {

    public PosTextFieldView(Element elem) {
      super(elem);
    }

    /**
     * Renders using the given Graphics and Rectangle. If there is a selection
     * and a selected color has been set, this color is used to render the
     * selected text. Otherwise, the unselected text color, as set in the
     * associated component, is used to render the text.
     * 
     * @param g Graphics object for text rendering
     * @param x starting x-position
     * @param y starting y-position
     * @param stringStartOffset starting offset within the {@link Document model}
     *          of the string to be drawn
     * @param stringEndOffset ending offset within the {@link Document model}
     * 
     * @return the x location of the end of the range
     * @exception BadLocationException if the range is invalid
     */
    @Override
    protected int drawSelectedText(Graphics g, int x, int y, int stringStartOffset,
        int stringEndOffset) throws BadLocationException {

      JTextComponent host = (JTextComponent) getContainer();
      Caret caret = host.getCaret();
      Color textColor = host.getSelectedTextColor();

      if (!host.isEnabled()) {
        textColor = UIManager.getColor("TextField.disabledForeground");
      } else if (!caret.isSelectionVisible()) {
        if (host.hasFocus()) {
          textColor = UIManager.getColor("TextField.focusedForeground");
        } else {
          textColor = host.getForeground();
        }
      }
      g.setColor(textColor);
      g.setFont(host.getFont());

      return drawTextImpl(g, x, y, stringStartOffset, stringEndOffset);
    }

    /**
     * Renders using the given Graphics and Rectangle. The unselected text color,
     * as set in the associated component, is used to render the text.
     * 
     * @param g Graphics object for text rendering
     * @param x starting x-position
     * @param y starting y-position
     * @param stringStartOffset starting offset within the {@link Document model}
     *          of the string to be drawn
     * @param stringEndOffset ending offset within the {@link Document model}
     * 
     * @return the x location of the end of the range
     * @exception BadLocationException if the range is invalid
     */
    @Override
    protected int drawUnselectedText(Graphics g, int x, int y, int stringStartOffset,
        int stringEndOffset) throws BadLocationException {

      Container host = getContainer();
      Color textColor = host.getForeground();

      if (!host.isEnabled()) {
        textColor = disabledTextColor_;
      } else if (host.hasFocus()) {
        textColor = focusedTextColor_;
      }
      g.setColor(textColor);
      g.setFont(host.getFont());
      return drawTextImpl(g, x, y, stringStartOffset, stringEndOffset);
    }

    /**
     * Sets a clip that ignores the y-values of the current clip area, spanning
     * the full height of the host instead.
     * 
     * @param g -- The graphics context to clip a text field for painting
     * @param host -- The actual UI Area where clipping takes place
     */
    private void clearVerticalClip(Graphics g, Component host) {
      Rectangle clip = g.getClipBounds();
      Rectangle bounds = host.getBounds();
      clip.y = 0;
      clip.height = bounds.height;
      g.setClip(clip);
    }

    /**
     * Renders the text of the given range using the given Graphics. The return
     * value is the x-location of the end of the range of characters.
     * 
     * @param g Graphics object for text rendering
     * @param x starting x-position
     * @param y starting y-position
     * @param startOffset of the range
     * @param endOffset of the range
     * @return the x location of the end of the range
     * @exception BadLocationException if the range is invalid
     */
    private int drawTextImpl(Graphics g, int x, int y, int startOffset, int endOffset)
        throws BadLocationException {

      int retVal = x;
      int length = endOffset - startOffset;

      int realY = adjustVerticalPosition(g, y);
      Document document = getDocument();
      // The shared segment is borrowed from the cache and must be released after drawing, never
      // kept beyond this call.
      Segment segment = DtvSegmentCache.getSharedSegment();

      document.getText(startOffset, length, segment);
      // The clip is widened to the full host height so glyphs moved down by adjustVerticalPosition
      // are not cut off by a clip sized to the text row.
      clearVerticalClip(g, getContainer());

      retVal = Utilities.drawTabbedText(segment, x, realY, g, this, startOffset);

      DtvSegmentCache.releaseSharedSegment(segment);
      return retVal;
    }
  }

  /**
   * Informs the object that handles focus events
   */
  private class FocusHandler implements FocusListener {
    protected FocusHandler() {
      // stub
    }

    @Override
    public void focusGained(FocusEvent e) {
      if (logger_.isDebugEnabled()) {
        logger_.debug(e);
      }
      // Repaints only when the field paints focus, so focus-dependent background and text colors
      // are updated on focus changes.
      if (PosTextFieldUI.this.editor_.isFocusPainted()) {
        PosTextFieldUI.this.editor_.repaint();
      }
    }

    @Override
    public void focusLost(FocusEvent e) {
      if (logger_.isDebugEnabled()) {
        logger_.debug(e);
      }
      if (PosTextFieldUI.this.editor_.isFocusPainted()) {
        PosTextFieldUI.this.editor_.repaint();
      }
    }

  }

  /**
   * Caret for a {@link PosTextField} that clips its painting to the field's
   * UI shape and uses the POS selection painter.
   */

  private static class PosCaret extends DefaultCaret {

    private static final long serialVersionUID = 1l;
    private PosTextField component_;

    /**
     * Constructs a <code>PosCaret</code> instance
     */
    protected PosCaret() {
      // stub
    }

    /**
     * Called when the caret is added to a text component. The text component
     * must be a {@link PosTextField}.
     * 
     * @param c The current text component instance
     */
    @Override
    public void install(JTextComponent c) {
      // Throws ClassCastException if installed on anything other than a PosTextField.
      component_ = (PosTextField) c;
      super.install(c);
    }

    /*
     * Paints the caret, clipped to the component's UI shape, only when the
     * component is enabled and editable.
     */
    @Override
    public void paint(Graphics g) {
      if (component_.isEnabled() && component_.isEditable()) {
        // The caret is clipped to the field's UI shape so it cannot paint outside a
        // non-rectangular outline. It is drawn only when the field is enabled and editable.
        Shape oldClip = g.getClip();
        ((Graphics2D) g).clip(component_.getUIShape().getShape(component_.getSize()));
        super.paint(g);
        g.setClip(oldClip);
      }
    }

    @Override
    protected Highlighter.HighlightPainter getSelectionPainter() {
      // Every caret returns the same static painter instance.
      return painter_;
    }

  }

  private static class PosMaskedMoneyView extends PasswordView {
    private static final char[] ONE = new char[1];

    public PosMaskedMoneyView(Element elem) {
      super(elem);
    }

    /**
     * Determines the preferred span for this view along an axis. This is
     * implemented to completely override the superclass behavior which is to
     * query the child views. The logical views don't represent reality in this
     * case.
     * 
     * @param axis may be either View.X_AXIS or View.Y_AXIS.
     * @return the span the view would like to be rendered into. Typically the
     *         view is told to render into the span that is returned, although
     *         there is no guarantee. The parent may choose to resize or break
     *         the view.
     * @see javax.swing.text.View#getPreferredSpan
     */
    @Override
    public float getPreferredSpan(int axis) {

      switch (axis) {
      case X_AXIS: {
        PosTextField host = (PosTextField) getContainer();
        FontMetrics m = host.getFontMetrics(host.getFont());
        // Width grows linearly with document length because every character is drawn as the echo
        // character. For example, 8 px per echo char times 5 chars gives 40.
        return m.charWidth(passwordEchoChar_) * getDocument().getLength();
      }
      default:
        return super.getPreferredSpan(axis);
      }
    }

    /**
     * Provides a mapping from the document model coordinate space to the
     * coordinate space of the view mapped to it.
     * 
     * @param pos the position to convert
     * @param a the allocated region to render into
     * @param b the bias toward the previous character or the next character
     *          represented by the offset, in case the position is a boundary of
     *          two views.
     * @return the bounds of the text indexed by the specified position
     * @exception BadLocationException if the given position does not represent a
     *              valid location in the associated document
     * @see javax.swing.text.View#modelToView
     */
    @Override
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
      PosTextField host = (PosTextField) getContainer();
      FontMetrics m = host.getFontMetrics(host.getFont());

      Rectangle alloc = adjustAllocation(a).getBounds();
      // Offsets map to fixed-width cells. With startOffset 0 and an 8 px echo char, position 3
      // lands 24 px right of the allocation, returned as a 1 px wide caret rectangle.
      int dx = (pos - getStartOffset()) * m.charWidth(passwordEchoChar_);
      alloc.x += dx;
      alloc.width = 1;
      return alloc;
    }

    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     * 
     * @param fx the X coordinate
     * @param fy the Y coordinate
     * @param shape the allocated region to render into
     * @param bias is updated to indicate whether the offset was near the
     *          leading or trailing edge of the character, which will be either
     *          <code>Position.Bias.Forward</code> or
     *          <code>Position.Bias.Backward</code>.
     * @return the location within the model that best represents the given
     *         point in the view
     * @see javax.swing.text.View#viewToModel
     */
    @Override
    public int viewToModel(float fx, float fy, Shape shape, Position.Bias[] bias) {

      bias[0] = Position.Bias.Forward;

      int n = 0;
      PosTextField host = (PosTextField) getContainer();
      FontMetrics m = host.getFontMetrics(host.getFont());

      Shape a = adjustAllocation(shape);
      Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
      // Integer division truncates, so a click maps to the cell that contains it, not to the
      // nearest boundary. Clicking at fx 30 with alloc.x 2 and 8 px cells gives (30 - 2) / 8 = 3.
      n = ((int) fx - alloc.x) / m.charWidth(passwordEchoChar_);

      // A click left of the text clamps to the first offset.
      if (n < 0) {
        n = 0;
      }
      // cover the special case of clicking outside of the editable area in a
      // space.
      // it is treated as a click in the space, hence selection.
      else if (n > getStartOffset() + getDocument().getLength()) {
        n = getDocument().getLength() - getStartOffset();
      }

      // Return the new model location
      return getStartOffset() + n;
    }

    /**
     * Renders the given char.
     * 
     * @param g the graphics context
     * @param x the x coordinate
     * @param y the y coordinate
     * @param ch the character to render
     */
    @Override
    protected int drawEchoCharacter(Graphics g, int x, int y, char ch) {
      // ONE is a static buffer reused on every call to avoid allocation. This relies on painting
      // being single-threaded.
      ONE[0] = ch;
      int realY = adjustVerticalPosition(g, y);
      g.drawChars(ONE, 0, 1, x, realY);
      return x + g.getFontMetrics().charWidth(ch);
    }

    /**
     * Renders using the given Graphics and Rectangle. If there is a selection
     * and a selected color has been set, this color is used to render the
     * selected text. Otherwise, the unselected text color, as set in the
     * associated component, is used to render the text.
     * 
     * @param g the rendering surface to use
     * @param startX the starting X position
     * @param y the starting Y position
     * @param startOffset the starting location in the model (start of render)
     * @param endOffset the ending location in the model (end of render)
     * 
     * @return the X location of the end of the rendered text
     * @exception BadLocationException if the model position is invalid
     * @see PasswordView#drawUnselectedText
     */
    @Override
    protected int drawSelectedText(Graphics g, int startX, int y, int startOffset, int endOffset)
        throws BadLocationException {

      // Get the value
      PosTextField host = (PosTextField) getContainer();
      // This view renders the whole field text and ignores startOffset and endOffset. The pattern
      // above is derived from the complete value, not from the requested range.
      Caret caret = host.getCaret();
      String value = host.getText();

      MoneyFormatter moneyFormatter_ = new MoneyFormatter(FormatterType.MONEY);
      NumberFormat nf;
      String moneyFormatted = value;
      nf = moneyFormatter_.getCurrencyInfo(value, null);
      DecimalFormat df = null;
      DecimalFormatSymbols decimalSymbols = null;

      // Stays the zero char when the returned format is not a DecimalFormat. Only a DecimalFormat
      // supplies the monetary decimal separator that the split below depends on.
      char fractionalSymbol = 0;

      if (nf instanceof DecimalFormat) {
        df = (DecimalFormat) nf;
        decimalSymbols = df.getDecimalFormatSymbols();
        fractionalSymbol = decimalSymbols.getMonetaryDecimalSeparator();

      }

      // Check for decimal input before any processing is performed
      int fractionalPos;
      // Masking rule for amounts: when the whole part is zero the digits are replaced by a fixed
      // pattern that only shows whether the fraction is zero, below ten, or ten and up. With '.'
      // as separator, "0.00" shows "-.--", "0.07" shows "-.-*" and "0.50" shows "-.**". Any other
      // amount keeps its text, and the loop below draws each digit as the echo character.
      if ((fractionalPos = value.indexOf(fractionalSymbol)) != -1) {

        String fractionalPart = value.substring(fractionalPos + 1);
        String wholeNumberPart = value.substring(0, fractionalPos);
        // Strips every non-digit, such as grouping separators or currency signs, before the zero
        // test, so "1,000" becomes "1000".
        wholeNumberPart = wholeNumberPart.replaceAll("\\D+", "");
        if (wholeNumberPart.isEmpty() || Integer.parseInt(wholeNumberPart) == 0) {
          moneyFormatted = "-" + fractionalSymbol;
          if (fractionalPart.isEmpty() || Integer.parseInt(fractionalPart) == 0) {
            moneyFormatted = moneyFormatted + "--";
          } else if (Integer.parseInt(fractionalPart) < 10) {
            moneyFormatted = moneyFormatted + "-*";
          } else {
            moneyFormatted = moneyFormatted + "**";
          }
        }
      }
      // An empty field shows the all-zero pattern, for example "-.--" with '.' as separator.
      if ("".equals(moneyFormatted)) {
        moneyFormatted = "-" + fractionalSymbol + "--";
      }
      Color textColor = host.getSelectedTextColor();

      // Need to be able to judge the state to know which color to
      // still use. Otherwise, set of the text components.
      if (!caret.isSelectionVisible()) {
        // Without a visible selection the text is colored like unselected text: disabled, focused
        // (only when focus painting is on), or the plain foreground.
        if (!host.isEnabled()) {
          textColor = disabledTextColor_;
        } else if (host.isFocusPainted() && host.hasFocus()) {
          textColor = focusedTextColor_;
        } else {
          textColor = host.getForeground();
        }
      }

      g.setColor(textColor);

      int x = startX;
      // Characters that are not digits (separators, signs and the pattern's '-' and '*') are drawn
      // as they are. Each digit becomes the echo character, so "12.34" is drawn as four echo
      // characters around a visible separator.
      for (int i = 0; i < moneyFormatted.length(); i++) {
        if (Character.isDigit(moneyFormatted.charAt(i))) {
          x = drawEchoCharacter(g, x, y, passwordEchoChar_);
        } else {
          x = drawEchoCharacter(g, x, y, moneyFormatted.charAt(i));
        }
      }
      return x;
    }

    /**
     * Renders using the given Graphics and Rectangle. The unselected text color,
     * as set in the associated component, is used to render the text.
     * 
     * @param g the rendering surface to use
     * @param startX the X coordinate of the area to render into
     * @param y the Y coordinate of the area to render into
     * @param startOffset the starting location in the model (start of render)
     * @param endOffset the ending location in the model (end of render)
     * @return the X coordinate of the end of the rendered text
     * @exception BadLocationException if the model location is invalid
     * @see PasswordView#drawSelectedText
     */
    @Override
    protected int drawUnselectedText(Graphics g, int startX, int y, int startOffset, int endOffset)
        throws BadLocationException {

      PosTextField host = (PosTextField) getContainer();
      Color textColor = host.getForeground();
      String value = host.getText();
      MoneyFormatter moneyFormatter_ = new MoneyFormatter(FormatterType.MONEY);
      NumberFormat nf;
      String moneyFormatted = value;
      nf = moneyFormatter_.getCurrencyInfo(value, null);
      DecimalFormat df = null;
      DecimalFormatSymbols decimalSymbols = null;

      char fractionalSymbol = 0;

      if (nf instanceof DecimalFormat) {
        df = (DecimalFormat) nf;
        decimalSymbols = df.getDecimalFormatSymbols();
        fractionalSymbol = decimalSymbols.getMonetaryDecimalSeparator();

      }

      // Check for decimal input before any processing is performed
      int fractionalPos;
      // Same masking rule as drawSelectedText, so selected and unselected rendering show the same
      // pattern. Here the fraction is parsed before the whole part.
      if ((fractionalPos = value.indexOf(fractionalSymbol)) != -1) {

        int fractionalPart = (fractionalPos + 1 == value.length()) ? 0
            : Integer.parseInt(value.substring(fractionalPos + 1));
        String wholeNumberPart = value.substring(0, fractionalPos);
        wholeNumberPart = wholeNumberPart.replaceAll("\\D+", "");
        if (wholeNumberPart.isEmpty() || Integer.parseInt(wholeNumberPart) == 0) {
          moneyFormatted = "-" + fractionalSymbol;
          if (fractionalPart == 0) {
            moneyFormatted = moneyFormatted + "--";
          } else if (fractionalPart < 10) {
            moneyFormatted = moneyFormatted + "-*";
          } else {
            moneyFormatted = moneyFormatted + "**";
          }
        }
      }
      if ("".equals(moneyFormatted)) {
        moneyFormatted = "-" + fractionalSymbol + "--";
      }

      if (!host.isEnabled()) {
        textColor = disabledTextColor_;
      } else if (host.isFocusPainted() && host.hasFocus()) {
        textColor = focusedTextColor_;
      }

      g.setColor(textColor);

      int x = startX;
      for (int i = 0; i < moneyFormatted.length(); i++) {
        if (Character.isDigit(moneyFormatted.charAt(i))) {
          x = drawEchoCharacter(g, x, y, passwordEchoChar_);
        } else {
          x = drawEchoCharacter(g, x, y, moneyFormatted.charAt(i));
        }
      }
      return x;
    }

  }

  private static class PosPainter extends LayeredHighlighter.LayerPainter {
    protected PosPainter() {
      super();
    }

    /**
     * Paints a highlight.
     * 
     * @param g the graphics context
     * @param offs0 the starting model offset >= 0
     * @param offs1 the ending model offset >= offs1
     * @param bounds the bounding box for the highlight
     * @param c the editor
     */
    @Override
    public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
      Rectangle alloc = bounds.getBounds();
      try {
        // --- determine locations ---
        TextUI ui = c.getUI();
        Rectangle bounds0 = ui.modelToView(c, offs0);
        Rectangle bounds1 = ui.modelToView(c, offs1);

        // --- render ---
        if (bounds0.y == bounds1.y) {
          // same line, render a rectangle
          Rectangle r = bounds0.union(bounds1);
          g.fillRect(r.x, r.y, r.width, r.height);
        } else {
          // different lines
          int boundsToMarginWidth = alloc.x + alloc.width - bounds0.x;
          g.fillRect(bounds0.x, bounds0.y, boundsToMarginWidth, bounds0.height);
          if ((bounds0.y + bounds0.height) != bounds1.y) {
            g.fillRect(alloc.x, bounds0.y + bounds0.height, alloc.width, bounds1.y
                - (bounds0.y + bounds0.height));
          }
          g.fillRect(alloc.x, bounds1.y, bounds1.x - alloc.x, bounds1.height);

        }
      } catch (BadLocationException e) {
        logger_.warn("Couldn't render text field caret", e);
      }
    }

    /**
     * Paints a portion of a highlight.
     * 
     * @param g the graphics context
     * @param offs0 the starting model offset >= 0
     * @param offs1 the ending model offset >= offs1
     * @param bounds the bounding box of the view, which is not necessarily the
     *          region to paint.
     * @param c the editor
     * @param view View painting for
     * @return region in which drawing occurred
     */
    @Override
    public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c,
        View view) {
      // A disabled field paints no selection highlight.
      if (!c.isEnabled()) {
        return null;
      }

      Color color = c.getSelectionColor();

      // --- determine locations ---
      if ((offs0 == view.getStartOffset()) && (offs1 == view.getEndOffset())) {
        // Contained in view, can just use bounds.
        Rectangle alloc = bounds.getBounds();
        UIDrawUtilities.drawShape(g, alloc, color, bounds);
        return alloc;
      }
      try {
        // Get coordinates of the highlight region
        Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward,
            bounds);

        Rectangle alloc = shape.getBounds();
        UIDrawUtilities.drawShape(g, alloc, color, bounds);
        return alloc;
      } catch (BadLocationException e) {
        logger_.warn("Couldn't render text field caret", e);
      }
      return null;
    }
  }

  private static class PosPasswordView extends PasswordView {
    private static final char[] ONE = new char[1];

    public PosPasswordView(Element elem) {
      super(elem);
    }

    /**
     * Determines the preferred span for this view along an axis. This is
     * implemented to completely override the superclass behavior which is to
     * query the child views. The logical views don't represent reality in this
     * case.
     * 
     * @param axis may be either View.X_AXIS or View.Y_AXIS.
     * @return the span the view would like to be rendered into. Typically the
     *         view is told to render into the span that is returned, although
     *         there is no guarantee. The parent may choose to resize or break
     *         the view.
     * @see javax.swing.text.View#getPreferredSpan
     */
    @Override
    public float getPreferredSpan(int axis) {

      switch (axis) {
      case X_AXIS: {
        PosTextField host = (PosTextField) getContainer();
        FontMetrics m = host.getFontMetrics(host.getFont());
        return m.charWidth(passwordEchoChar_) * getDocument().getLength();
      }
      default:
        return super.getPreferredSpan(axis);
      }
    }

    /**
     * Provides a mapping from the document model coordinate space to the
     * coordinate space of the view mapped to it.
     * 
     * @param pos the position to convert
     * @param a the allocated region to render into
     * @param b the bias toward the previous character or the next character
     *          represented by the offset, in case the position is a boundary of
     *          two views.
     * @return the bounds of the text indexed by the specified position
     * @exception BadLocationException if the given position does not represent a
     *              valid location in the associated document
     * @see javax.swing.text.View#modelToView
     */
    @Override
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
      PosTextField host = (PosTextField) getContainer();
      FontMetrics m = host.getFontMetrics(host.getFont());

      Rectangle alloc = adjustAllocation(a).getBounds();
      // Same fixed-cell mapping as PosMaskedMoneyView: position 3 with an 8 px echo char is 24 px
      // right of the allocation.
      int dx = (pos - getStartOffset()) * m.charWidth(passwordEchoChar_);
      alloc.x += dx;
      alloc.width = 1;
      return alloc;
    }

    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     * 
     * @param fx the X coordinate
     * @param fy the Y coordinate
     * @param shape the allocated region to render into
     * @param bias is updated to indicate whether the offset was near the
     *          leading or trailing edge of the character, which will be either
     *          <code>Position.Bias.Forward</code> or
     *          <code>Position.Bias.Backward</code>.
     * @return the location within the model that best represents the given
     *         point in the view
     * @see javax.swing.text.View#viewToModel
     */
    @Override
    public int viewToModel(float fx, float fy, Shape shape, Position.Bias[] bias) {

      bias[0] = Position.Bias.Forward;

      int n = 0;
      PosTextField host = (PosTextField) getContainer();
      FontMetrics m = host.getFontMetrics(host.getFont());

      Shape a = adjustAllocation(shape);
      Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
      // Truncating division: the point maps to the cell containing it. Negative results are
      // clamped to zero below.
      n = ((int) fx - alloc.x) / m.charWidth(passwordEchoChar_);

      if (n < 0) {
        n = 0;
      }
      // cover the special case of clicking outside of the editable area in a
      // space.
      // it is treated as a click in the space, hence selection.
      else if (n > getStartOffset() + getDocument().getLength()) {
        n = getDocument().getLength() - getStartOffset();
      }

      // Return the new model location
      return getStartOffset() + n;
    }

    /**
     * Renders the given char.
     * 
     * @param g the graphics context
     * @param x the x coordinate
     * @param y the y coordinate
     * @param ch the character to render
     */
    @Override
    protected int drawEchoCharacter(Graphics g, int x, int y, char ch) {
      // Reused static buffer, as in PosMaskedMoneyView; painting must stay single-threaded.
      ONE[0] = ch;
      int realY = adjustVerticalPosition(g, y);
      g.drawChars(ONE, 0, 1, x, realY);
      return x + g.getFontMetrics().charWidth(ch);
    }

    /**
     * Renders using the given Graphics and Rectangle. If there is a selection
     * and a selected color has been set, this color is used to render the
     * selected text. Otherwise, the unselected text color, as set in the
     * associated component, is used to render the text.
     * 
     * @param g the rendering surface to use
     * @param startX the starting X position
     * @param y the starting Y position
     * @param startOffset the starting location in the model (start of render)
     * @param endOffset the ending location in the model (end of render)
     * 
     * @return the X location of the end of the rendered text
     * @exception BadLocationException if the model position is invalid
     * @see PasswordView#drawUnselectedText
     */
    @Override
    protected int drawSelectedText(Graphics g, int startX, int y, int startOffset, int endOffset)
        throws BadLocationException {

      // Get the value
      PosTextField host = (PosTextField) getContainer();
      Caret caret = host.getCaret();
      Color textColor = host.getSelectedTextColor();

      // Need to be able to judge the state to know which color to
      // still use. Otherwise, set of the text components.
      if (!caret.isSelectionVisible()) {
        if (!host.isEnabled()) {
          textColor = disabledTextColor_;
        } else if (host.isFocusPainted() && host.hasFocus()) {
          textColor = focusedTextColor_;
        } else {
          textColor = host.getForeground();
        }
      }

      g.setColor(textColor);
      int length = endOffset - startOffset;

      int x = startX;
      // Draws one echo character per model character in the range, so the shown width matches
      // getPreferredSpan.
      for (int i = 0; i < length; i++) {
        x = drawEchoCharacter(g, x, y, passwordEchoChar_);
      }
      return x;
    }

    /**
     * Renders using the given Graphics and Rectangle. The unselected text color,
     * as set in the associated component, is used to render the text.
     * 
     * @param g the rendering surface to use
     * @param startX the X coordinate of the area to render into
     * @param y the Y coordinate of the area to render into
     * @param startOffset the starting location in the model (start of render)
     * @param endOffset the ending location in the model (end of render)
     * @return the X coordinate of the end of the rendered text
     * @exception BadLocationException if the model location is invalid
     * @see PasswordView#drawSelectedText
     */
    @Override
    protected int drawUnselectedText(Graphics g, int startX, int y, int startOffset, int endOffset)
        throws BadLocationException {

      PosTextField host = (PosTextField) getContainer();
      Color textColor = host.getForeground();

      if (!host.isEnabled()) {
        textColor = disabledTextColor_;
      } else if (host.isFocusPainted() && host.hasFocus()) {
        textColor = focusedTextColor_;
      }

      g.setColor(textColor);

      int length = endOffset - startOffset;

      int x = startX;
      for (int i = 0; i < length; i++) {
        x = drawEchoCharacter(g, x, y, passwordEchoChar_);
      }
      return x;
    }

  }
}
