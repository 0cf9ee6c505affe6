package dtv.ui.swing.plaf;

import dtv.pos.ui.UIDrawUtilities;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvComboBox;
import dtv.ui.swing.DtvComboBoxRenderer;
import dtv.ui.swing.DtvScrollBar;
import dtv.ui.swing.SearchableComboBoxEditor;
import dtv.ui.touch.SwipeScrollHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A ComboBoxUI that provides:
 * <ul>
 * <li>Drawing of the combo box through the renderers of its property set</li>
 * <li>A popup with swipe scrolling and a {@link DtvScrollBar}</li>
 * <li>Showing the popup when focus is gained</li>
 * </ul>
 * @see DtvComboBoxRenderer
 * @see SearchableComboBoxEditor
 */
public class DtvComboBoxUI extends BasicComboBoxUI {

  static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * Returns an instance of <code>DtvComboBoxUI</code>.
   * @param b The component for which we are creating a UI (not used)
   * @return a new instance of <code>DtvComboBoxUI</code>.
   */
  public static ComponentUI createUI(JComponent b) {
    return new DtvComboBoxUI();
  }

  /**
   * Read once per UI instance. Changing the resource afterwards does not affect combos that
   * already have a UI.
   */
  private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);

  /**
   * The <code>DtvComboBox</code> that this UI is drawing.
   */
  DtvComboBox comboBox_;

  /**
   * True means that when focus is gained the <code>ComboPopup</code> is changed
   * to visible. The default value is <code>true</code>.
   */
  boolean isPopupDisplayedOnFocus_ = true;

  /**
   * Setting this value to <code>true</code> means that if no value is selected
   * the first value will be selected when focus is gained and the popup is
   * shown. The default value is <code>false</code>.
   */
  boolean isFirstItemSelectedWhenNull_ = false;

  private Color backgroundColor_;
  private Color disabledBackgroundColor_;
  private Color foregroundColor_;
  private Color disabledForegroundColor_;
  private Color requiredMarkColor_;

  @Override
  public Dimension getPreferredSize(JComponent c) {
    // Every combo reports the same preferred size, whatever its items or font.
    return UIResourceManager.getInstance().getDimension("_sizePreferredTextField");
  }

  @Override
  public void installUI(JComponent c) {
    // comboBox_ must be set before super.installUI, because the base class calls installDefaults,
    // createPopup and createEditor from there, and all of them use comboBox_. Any other component
    // type fails with an Error.
    if (!(c instanceof DtvComboBox)) {
      throw new Error(DtvComboBoxUI.class + " requires a component of type [" + DtvComboBox.class + "]!");
    }
    comboBox_ = (DtvComboBox) c;

    // Default to false.
    Boolean selectFirstItemProperty = (Boolean) c.getClientProperty("SelectFirstItemWhenNull");
    // A missing client property means false. A value that is not a Boolean fails the cast above
    // with a ClassCastException.
    isFirstItemSelectedWhenNull_ = (selectFirstItemProperty != null) ? selectFirstItemProperty
        .booleanValue() : false;

    // The colours are read once, at install. A later UIManager change only takes effect after the
    // UI is installed again.
    this.backgroundColor_ = UIManager.getColor("ComboBox.background");
    this.disabledBackgroundColor_ = UIManager.getColor("ComboBox.disabledBackground");
    this.foregroundColor_ = UIManager.getColor("ComboBox.foreground");
    this.disabledForegroundColor_ = UIManager.getColor("ComboBox.disabledForeground");
    this.requiredMarkColor_ = UIManager.getColor("requiredMarkBackground");

    super.installUI(c);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    // Requires an IComponent. A null property set skips the antialias hint and the background, but
    // the base paint and the required flag still run.
    ComponentPropertySet properties = ((IComponent) c).getPropertySet();
    if (properties != null) {
      if (g instanceof Graphics2D) {
        Graphics2D g2D = (Graphics2D) g;
        Object aliasHint = useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON
            : RenderingHints.VALUE_ANTIALIAS_OFF;
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
      }
      paintBackground(properties, g, c);
    }

    // The required flag is painted after the base paint so that it lies on top of the editor.
    super.paint(g, c);
    paintRequiredFlag(g);
  }

  @Override
  public void paintCurrentValue(Graphics g, Rectangle bounds, boolean argHasFocus) {
    ListCellRenderer renderer = comboBox_.getRenderer();
    Component c;

    // Index -1 marks the current value rather than a list row. With focus and the popup closed,
    // the value is drawn as selected. Otherwise it is not selected, and it is opaque only while
    // focused, so an unfocused value shows the background behind it.
    if (argHasFocus && !isPopupVisible(comboBox_)) {
      c = renderer.getListCellRendererComponent(listBox, comboBox_.getSelectedItem(), -1, true,
          false);
    } else {
      c = renderer.getListCellRendererComponent(listBox, comboBox_.getSelectedItem(), -1, false,
          false);
      if (c instanceof JComponent) {
        ((JComponent) c).setOpaque(argHasFocus);
      }
    }
    c.setFont(comboBox_.getFont());
    // A focused combo with its popup closed always uses the normal foreground, even when disabled.
    if (argHasFocus && !isPopupVisible(comboBox_)) {
      c.setForeground(this.foregroundColor_);
    } else if (comboBox_.isEnabled()) {
      c.setForeground(this.foregroundColor_);
    } else {
      c.setForeground(this.disabledForegroundColor_);
    }
    // JPanel renderers are validated so that their children are laid out before painting.
    boolean shouldValidate = false;
    if (c instanceof JPanel) {
      shouldValidate = true;
    }
    currentValuePane.paintComponent(g, c, comboBox_, bounds.x, bounds.y, bounds.width, bounds.height,
        shouldValidate);
  }

  @Override
  public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean argHasFocus) {
    // Disabled takes precedence over focused. Requires a renderer in the property set for each of
    // the three state names.
    String property = "ENABLED";
    if (!comboBox_.isEnabled()) {
      property = "DISABLED";
    } else if (comboBox_.hasFocus()) {
      property = "FOCUSED";
    }
    Component editorComponent = comboBox_.getEditor().getEditorComponent();
    editorComponent.setBackground(comboBox_.isEnabled() ? this.backgroundColor_ : this.disabledBackgroundColor_);

    IRenderer renderer = comboBox_.getPropertySet().getRenderer(property);
    renderer.paint(g, comboBox_, null, 0, 0, comboBox_.getWidth(), comboBox_.getHeight(), null);
  }

  @Override
  public void setPopupVisible(JComboBox argComboBox, boolean argShow) {
    // The list is realigned after every show or hide.
    super.setPopupVisible(argComboBox, argShow);
    refreshListLocation();
  }

  @Override
  protected ComboBoxEditor createEditor() {
    return new SearchableComboBoxEditor(comboBox_);
  }

  @Override
  protected FocusListener createFocusListener() {
    return new PosFocusHandler();
  }

  @Override
  protected ComboPopup createPopup() {
    return new DtvComboPopup(comboBox_);
  }

  /**
   * Creates Renderer
   * @return the list cell renderer of the combo
   */
  @Override
  protected ListCellRenderer createRenderer() {
    return new DtvComboBoxRenderer();
  }

  @Override
  protected void installDefaults() {
    super.installDefaults();
    // The traversal keys are set after the base defaults so that they replace them.
    comboBox_.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, UIProperties
        .getForwardFocusTraversalKeys());
    comboBox_.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, UIProperties
        .getBackwardFocusTraversalKeys());
  }

  /**
   * Draws the required notification flag over the editor component, if the
   * component is required and enabled.
   * @param g The graphics to use for drawing.
   */
  protected void paintRequiredFlag(Graphics g) {
    if (comboBox_.isRequired() && comboBox_.isEnabled()) {
      JComponent editorComponent = (JComponent) comboBox_.getEditor().getEditorComponent();
      UIDrawUtilities.drawRequiredFlag(g, editorComponent, this.requiredMarkColor_);
    }
  }

  /**
   * Handles painting the background for the combo.
   * @param properties The properties to use for painting the background.
   * @param g The Graphics to use for drawing the background.
   * @param c The JComponent (DtvComboBox) that is being rendered.
   */
  private void paintBackground(ComponentPropertySet properties, Graphics g, JComponent c) {
    String property = "ENABLED";
    if (!c.isEnabled()) {
      property = "DISABLED";
    } else if (c.hasFocus()) {
      property = "FOCUSED";
    }

    Component editorComponent = comboBox_.getEditor().getEditorComponent();
    editorComponent.setBackground(comboBox_.isEnabled() ? this.backgroundColor_ : this.disabledBackgroundColor_);

    IRenderer renderer = properties.getRenderer(property);
    renderer.paint(g, c, null, 0, 0, c.getWidth(), c.getHeight(), null);
  }

  /**
   * This cast holds because createPopup always returns a DtvComboPopup. A subclass that overrides
   * createPopup must keep that type.
   */
  private void refreshListLocation() {
    ((DtvComboPopup) popup).refreshListLocation();
  }

  /**
   * A <code>ComboPopup</code> with swipe scrolling that handles its own mouse
   * motion events.
   */
  protected class DtvComboPopup extends BasicComboPopup implements MouseMotionListener {

    private static final long serialVersionUID = 1L;
    /**
     * If this is <code>true</code> then this popup has been initialized with
     * swipe scrolling.
     */
    private boolean initialized_;

    protected DtvComboPopup(JComboBox argComboBox) {
      super(argComboBox);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
      // Handles drags that start on the combo itself. Inside the visible list rows, the row under
      // the pointer is selected. Outside them, once the pointer has entered the list, the list
      // scrolls toward the pointer.
      if (e.getSource() != list) {
        if (isVisible()) {
          MouseEvent newEvent = convertMouseEvent(e);
          Rectangle r = new Rectangle();
          list.computeVisibleRect(r);
          // r.y + r.height - 1 is the last visible pixel row, so both bounds are inclusive.
          if (newEvent.getPoint().y >= r.y && newEvent.getPoint().y <= r.y + r.height - 1) {
            hasEntered = true;
            if (isAutoScrolling) {
              stopAutoScrolling();
            }
            Point location = newEvent.getPoint();
            if (r.contains(location)) {
              updateListBoxSelectionForEvent(newEvent, false);
            }
          } else {
            if (hasEntered) {
              int directionToScroll = newEvent.getPoint().y < r.y ? SCROLL_UP : SCROLL_DOWN;
              // On a change of direction, auto-scrolling is restarted instead of being left
              // running the old way.
              if (isAutoScrolling && scrollDirection != directionToScroll) {
                stopAutoScrolling();
                startAutoScrolling(directionToScroll);
              }
              else if (!isAutoScrolling) {
                startAutoScrolling(directionToScroll);
              }
            } else {
              // Before the pointer has entered the list, only a drag above the combo (negative y
              // in combo coordinates) starts scrolling up. A drag below it does nothing.
              if (e.getPoint().y < 0) {
                hasEntered = true;
                startAutoScrolling(SCROLL_UP);
              }
            }
          }
        }
      }
    }

    @Override
    public void mouseMoved(MouseEvent anEvent) {
      // Moving over the list selects the row under the pointer without a click. Motion over the
      // combo itself is ignored.
      if (anEvent.getSource() == list) {
        Point location = anEvent.getPoint();
        Rectangle r = new Rectangle();
        list.computeVisibleRect(r);
        if (r.contains(location)) {
          updateListBoxSelectionForEvent(anEvent, false);
        }
      }
    }

    @Override
    protected void configureList() {
      super.configureList();
      // configureList can run more than once, and the flag keeps the swipe handler from being
      // attached twice.
      if (!initialized_) {
        SwipeScrollHandler.createSwipeScrollingFor(list, 10);
        initialized_ = true;
      }
    }

    @Override
    protected MouseMotionListener createListMouseMotionListener() {
      // The same instance serves both the list and the combo. mouseDragged ignores list events and
      // mouseMoved handles only list events.
      return this;
    }

    /**
     * This popup handles the mouse motion events of the combo box itself.
     * @return this
     */
    @Override
    protected MouseMotionListener createMouseMotionListener() {
      return this;
    }

    /**
     * Defaults to a {@link DtvScrollBar}.
     */
    @Override
    protected JScrollPane createScroller() {
      JScrollPane sp = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // No horizontal scroll bar exists at all, not even a hidden one.
      sp.setHorizontalScrollBar(null);
      sp.setVerticalScrollBar(new DtvScrollBar(JScrollBar.VERTICAL));
      return sp;
    }

    /**
     * Causes the viewport to refresh the list cell location so that the value
     * of the current selected item can be seen.
     */
    protected void refreshListLocation() {
      Rectangle listRect = list.getBounds();
      // Resetting x to 0 pulls the list back to the left edge of the viewport.
      listRect.x = 0;
      list.setBounds(listRect);
      list.revalidate();
      list.repaint();
    }
  }

  /**
   * A focus handler for the combo box. When focus is gained the popup may be
   * shown; when focus is lost by the combo itself, the <code>hasFocus</code>
   * instance variable is set to false.
   */
  protected class PosFocusHandler extends FocusHandler {
    protected PosFocusHandler() {
      super();
    }

    @Override
    public void focusGained(FocusEvent e) {
      super.focusGained(e);
      // Temporary focus gains leave the popup alone. A first item is selected only if the list has
      // items and nothing is selected.
      if (isPopupDisplayedOnFocus_ && !e.isTemporary()) {
        setPopupVisible(comboBox_, true);
        if (isFirstItemSelectedWhenNull_ && comboBox_.getItemCount() > 0 && comboBox_.getSelectedItem() == null) {
          comboBox_.setSelectedIndex(0);
        }
        if (comboBox_.isEditable()) {
          // Selecting all the text makes typing replace the current value.
          comboBox_.getEditor().selectAll();
        }
      }
    }

    @Override
    public void focusLost(FocusEvent e) {
      // When the editor loses focus permanently, its text is committed through actionPerformed.
      // The early return leaves hasFocus and the popup as they are.
      if (e.getSource() == comboBox_.getEditor().getEditorComponent()) {
        ComboBoxEditor comboBoxEditor = comboBox_.getEditor();
        if (!e.isTemporary()) {
          comboBox_.actionPerformed(new ActionEvent(comboBoxEditor, 0, "",
              EventQueue.getMostRecentEventTime(), 0));
        }
        return;
      }
      hasFocus = false;
      // Only lightweight popups are hidden here.
      if (!e.isTemporary() && comboBox_.isLightWeightPopupEnabled()) {
        setPopupVisible(comboBox_, false);
      }
      comboBox_.repaint();
    }
  }

}
