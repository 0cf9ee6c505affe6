/*
 * Swing UI delegate that gives a PosTitledInstructionPanel a header and a content area. The header
 * shows a title, a right-aligned icon, and either an instruction text or a clickable breadcrumb
 * trail. installUI records the panel and lets the base class install defaults, which lays the
 * panel out as a BorderLayout with the header and a centered content panel. It then registers
 * itself as a property listener and sends later title, icon, instruction, breadcrumb, font and
 * content changes to those two child panels. Breadcrumb labels listen for mouse events on their
 * enclosing header and run their Action on click or Space.
 */
package dtv.pos.ui.plaf.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.ui.UIServices;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosPrettyPanel;
import dtv.pos.ui.component.PosTitledInstructionPanel;
import dtv.pos.ui.component.PosTitledPanel;
import dtv.pos.ui.component.PosTransparentPanel;
import dtv.pos.ui.component.PosWrappingLabel;
import dtv.ui.IComponent;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIConstants;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.RowLayout;
import dtv.ui.swing.DtvCardedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PosTitledInstructionPanelUI extends BasicPanelUI implements PropertyChangeListener {
  private static final Logger logger_ = LogManager.getLogger(PosTitledInstructionPanelUI.class);

  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * Read once when the class loads and shared by every delegate and header instance.
   */
  private static final Insets contentMargin_ = UIRM.getInsets("_marginPromptContents");
  private static final Insets gapsBreadCrumbs = UIRM.getInsets("_gapsBreadCrumbs");

  private static final boolean AA = UIRM.getBoolean("_boolAntiAlias", true);

  private HeaderPanel titlePanel_;
  private PosPanel contentPanel_;

  /**
   * Must be assigned before super.installUI runs, because the header's preferred size is delegated
   * through getPreferredHeaderSize to this panel.
   */
  private PosTitledInstructionPanel panel_;

  public static ComponentUI createUI(javax.swing.JComponent panel) {
    return new PosTitledInstructionPanelUI();
  }

  /**
   * Return the natural (preferred) size of this panel's title.
   */
  public Dimension getPreferredHeaderSize() {
    return panel_.getPreferredHeaderSize();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void installUI(JComponent panel) {
    // Stops installation for any other component type, because later code casts the component to
    // PosTitledInstructionPanel.
    if (!(panel instanceof PosTitledInstructionPanel)) {
      throw new Error(PosTitledInstructionPanelUI.class + " requires a component of type ["
          + PosTitledInstructionPanel.class + "]!");
    }

    panel_ = (PosTitledInstructionPanel) panel;

    // The base class calls installDefaults here, which builds the header and content panels.
    // Listeners are added only afterwards, so color and font changes fired while defaults are
    // installed are not relayed to the children.
    super.installUI(panel);

    installListeners((JPanel) panel);
  }

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    // Two independent if-chains run for each event, so one event can match the first chain and
    // still fall into the final else of the second. Names tested with == match only when the event
    // carries the very same String instance, such as the literals in PosTitledPanelConstants.
    String propertyName = event.getPropertyName();

    // The cast needs contentPanel_ to be a ContentPanel, so an override of createContentPanel must
    // return one if this event is used.
    if (propertyName.equalsIgnoreCase("CONTENT_MARGINS_CHANGED")) {
      ((ContentPanel) contentPanel_).setContentMargins((Insets) event.getNewValue());
    } else if (propertyName.equalsIgnoreCase("BREAD_CRUMBS_CHANGED")) {
      titlePanel_.setBreadCrumbs((Collection<BreadCrumb>) event.getNewValue());
    } else if (propertyName == "instructionChanged") {
      IFormattable instruction = (IFormattable) event.getNewValue();
      // setInstruction also switches the header back to the instruction card, which hides any
      // breadcrumb trail.
      titlePanel_.setInstruction(instruction.toString(OutputContextType.VIEW));
    } else if (propertyName == "secondaryInstructionChanged") {
      // NOP.
    } else if (propertyName.equalsIgnoreCase("titleFontChanged")) {
      titlePanel_.setTitleFont((Font) event.getNewValue());
    }

    if (propertyName == "titleChanged") {

      IFormattable title = (IFormattable) event.getNewValue();

      titlePanel_.setTitle(title.toString(OutputContextType.VIEW));
    } else if (propertyName == "iconChanged") {
      titlePanel_.setIcon((Icon) event.getNewValue());
    } else {
      // Every event other than title and icon changes reaches this branch, so its source must be a
      // PosTitledPanel or the cast throws.
      PosTitledPanel panel = (PosTitledPanel) event.getSource();

      if (propertyName == "contentChanged") {
        layoutContent(panel);
      } else if (propertyName == "foreground") {
        // Foreground changes are ignored.
      } else if (propertyName == "font") {
        // HeaderPanel.setFont passes the font on to both the title and the instruction label.
        titlePanel_.setFont(UIServices.getNonLookAndFeelFont((Font) event.getNewValue()));
      }
    }
  }

  /**
   * Overridable factory, called at most once per install from initializeComponents.
   */
  protected PosPanel createContentPanel() {
    return new ContentPanel();
  }

  protected PosPanel getTitlePanel() {
    return titlePanel_;
  }

  /**
   * The gaps come from UIManager defaults and are used for both the outer and the content
   * BorderLayout.
   */
  protected void initializeComponents(PosTitledPanel panel) {
    int hGap = UIManager.getInt("_posTitledInstructionPanelHGap");
    int vGap = UIManager.getInt("_posTitledInstructionPanelVGap");

    panel.setLayout(new BorderLayout(hGap, vGap));

    // The header is created only once. Title and instruction text are refreshed on every call.
    if (titlePanel_ == null) {
      titlePanel_ = new HeaderPanel(panel.getIcon());

      // The BorderLayout constraint for the header is itself a look-and-feel setting rather than a
      // fixed side.
      panel.add(titlePanel_, UIManager.getString(PosTitledPanelConstants.TITLE_HEADER_POSITION));
    }

    titlePanel_.setTitle(panel.getTitle());
    titlePanel_.setInstruction(((PosTitledInstructionPanel) panel).getInstruction());

    if (contentPanel_ == null) {
      contentPanel_ = createContentPanel();

      contentPanel_.setLayout(new BorderLayout(hGap, vGap));

      panel.add(contentPanel_, BorderLayout.CENTER);

      // Content that already exists when the panel is installed is placed at once. Later changes
      // arrive through contentChanged.
      if (panel.getContent() != null) {
        layoutContent(panel);
      }
    }
  }

  @SuppressWarnings("boxing")
  @Override
  protected void installDefaults(JPanel panel) {
    // Background, foreground and font are looked up by the PosTitledPanel keys, not the standard
    // Panel keys.
    LookAndFeel.installColorsAndFont(panel, PosTitledPanelConstants.BACKGROUND_COLOR,
        PosTitledPanelConstants.TITLE_COLOR,
        PosTitledPanelConstants.TITLE_FONT);
    LookAndFeel.installBorder(panel, PosTitledPanelConstants.BORDER);

    PosTitledPanel titledPanel = (PosTitledPanel) panel;

    initializeComponents(titledPanel);
  }

  protected void installListeners(JPanel panel) {
    panel.addPropertyChangeListener(this);
  }

  protected void layoutContent(PosTitledPanel titledPanel) {
    // Any previous content is dropped first, so the content panel holds at most one child at its
    // center.
    contentPanel_.removeAll();

    if (titledPanel.getContent() != null) {
      contentPanel_.add(titledPanel.getContent(), BorderLayout.CENTER);
    }

    // revalidate and repaint are needed because the child list changed after layout.
    contentPanel_.revalidate();
    contentPanel_.repaint();
  }

  @Override
  protected void uninstallDefaults(JPanel panel) {
    super.uninstallDefaults(panel);

    // Both children are detached from the panel before the listener is removed.
    titlePanel_.removeAll();
    panel.remove(titlePanel_);

    contentPanel_.removeAll();
    panel.remove(contentPanel_);

    uninstallListeners(panel);
  }

  protected void uninstallListeners(JPanel panel) {
    panel.removePropertyChangeListener(this);
  }

  // ////////////////////////////////////////////////////////////////////////////
  // Classes
  public static class BreadCrumb extends PosPrettyLabel {

    private static final long serialVersionUID = 1L;
    /**
     * Registered on the enclosing HeaderPanel rather than on the label, so its events arrive in
     * header coordinates.
     */
    private final ContentPaneTouchListener mouseListener_;
    public String name_;
    public Action action_;
    private boolean isLast_;
    private boolean pressing_;
    private boolean hovering_;
    private Component parentHeader_;

    // ////////////////////////////////////////////////////////////////////////////
    // Nested classes
    private class ContentPaneTouchListener extends MouseAdapter {

      Point p;
      /**
       * Extra pixels above and below the label that still count as a hit.
       */
      int addTouchArea;

      public ContentPaneTouchListener() {
        addTouchArea = 10;
        p = new Point();
      }

      @Override
      public void mouseExited(MouseEvent mouseEvent) {
        setHovering(false);
      }

      @Override
      public void mouseMoved(MouseEvent mouseEvent) {
        // The last crumb never shows hover, so the current location is not offered as a link.
        setHovering(isMouseOnMe(mouseEvent) && !isLast());
      }

      @Override
      public void mousePressed(MouseEvent mouseEvent) {
        // Pressing is recorded only on a non-last crumb. A release then fires the action only if
        // that press is still pending.
        setPressing(isMouseOnMe(mouseEvent) && !isLast());
      }

      @Override
      public void mouseReleased(MouseEvent mouseEvent) {
        if (isMouseOnMe(mouseEvent) && isPressing()) {
          actionPerformed(new ActionEvent(mouseEvent.getSource(), mouseEvent.getID(), mouseEvent
              .paramString()));
          setPressing(false);
        }
      }

      protected boolean isMouseOnMe(MouseEvent evt) {
        // Convert the mouse coordinates.
        p.x = evt.getX();
        p.y = evt.getY();

        // Find x,y in this breadcrumb's coordinates.
        if (evt.getSource() != null && evt.getSource() instanceof Component) {
          // Moves the event point from the source component's coordinates into this label's
          // coordinates.
          p = SwingUtilities.convertPoint((Component) evt.getSource(), p, BreadCrumb.this);

          // Horizontal bounds are exact but vertical bounds are widened. For a 20-pixel-high
          // crumb, y from -10 to 30 is accepted, so y = -8 hits and y = 31 misses.
          return p.x >= 0 && p.x <= BreadCrumb.this.getWidth() && p.y >= 0 - addTouchArea
              && p.y <= BreadCrumb.this.getHeight() + addTouchArea;
        }

        return false;
      }

    }

    public BreadCrumb() {
      mouseListener_ = new ContentPaneTouchListener();

      setOpaque(false);
      // Focusable so keyboard focus can move between crumbs; gaining focus shows the same
      // underline as hovering.
      setFocusable(true);
      setFont(UIRM.getFont("_fontInstructionSmall"));
      setForeground(Color.WHITE);
      setVerticalAlignment(SwingConstants.CENTER);

      FocusListener focusListener = new FocusListener() {

        @Override
        public void focusGained(FocusEvent focusevent) {
          if (!isLast()) {
            setHovering(true);
          }
        }

        @Override
        public void focusLost(FocusEvent focusevent) {
          setHovering(false);
        }

      };

      AbstractAction spacePressed = new AbstractAction() {

        private static final long serialVersionUID = 3293496540534051961L;

        @Override
        public void actionPerformed(ActionEvent e) {
          // An event whose source is this action itself is ignored.
          if (this == e.getSource()) {
            return;
          }

          if (!isLast()) {
            BreadCrumb.this.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e
                .paramString()));
          }
        }

      };

      int actionKey = KeyEvent.VK_SPACE;
      // The typed space character is bound in the focused input map. The boxed VK_SPACE code is
      // only the key that links the input map entry to the action map entry.
      KeyStroke space = KeyStroke.getKeyStroke(' ');
      InputMap inputMap = getInputMap(JComponent.WHEN_FOCUSED);
      inputMap.put(space, actionKey);
      ActionMap actionMap = getActionMap();
      actionMap.put(actionKey, spacePressed);

      addFocusListener(focusListener);

      // When the label is re-parented, the mouse listener moves from the old header to the nearest
      // HeaderPanel ancestor, found by walking up getParent.
      HierarchyListener hierarchyListener = o -> {
        final HierarchyEvent evt = o;
        if ((evt.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
          Component newParent = getParent();

          if (parentHeader_ != newParent) {
            if (parentHeader_ != null) {
              parentHeader_.removeMouseListener(mouseListener_);
              parentHeader_.removeMouseMotionListener(mouseListener_);
            }

            while (newParent != null) {
              if (newParent instanceof HeaderPanel) {
                parentHeader_ = newParent;
                parentHeader_.addMouseListener(mouseListener_);
                parentHeader_.addMouseMotionListener(mouseListener_);

                break;
              }

              newParent = newParent.getParent();
            }
          }
        }
      };
      addHierarchyListener(hierarchyListener);
    }

    public BreadCrumb(String name) {
      this();

      name_ = name;
      setText(name_);
    }

    public BreadCrumb(String name, Action action) {
      this(name);

      action_ = action;
    }

    public boolean isHovering() {
      return hovering_;
    }

    public boolean isLast() {
      return isLast_;
    }

    public boolean isPressing() {
      return pressing_;
    }

    @Override
    public void paint(Graphics g) {
      super.paint(g);

      if (isHovering()) {
        FontMetrics fontMetrics = g.getFontMetrics(getFont());
        int textHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
        // Draws the underline at the bottom of the vertically centered text. For a height of 30
        // and an ascent plus descent of 20, y = (30 - 20) / 2 + 20 = 25.
        int y = ((getHeight() - textHeight) / 2 + textHeight);

        g.setColor(Color.WHITE);
        g.drawLine(0, y, getWidth() - 1, y);
      }
    }

    public void setHovering(boolean hovering) {
      // Repaints only on a real change, because mouseMoved calls this for every motion event.
      if (hovering_ != hovering) {
        hovering_ = hovering;
        repaint();
      }
    }

    public void setIsLast(boolean isLast) {
      isLast_ = isLast;
    }

    public void setPressing(boolean pressing) {
      if (pressing_ != pressing) {
        pressing_ = pressing;
        repaint();
      }
    }

    @Override
    public String toString() {
      return name_;
    }

    /**
     * Runs the Action given to the constructor. Both mouse release and the Space key end here.
     */
    protected void actionPerformed(ActionEvent event) {
      action_.actionPerformed(event);
    }

  }

  /**
   * Inner class, so it needs an enclosing delegate instance. The no-arg form uses the
   * _marginPromptContents insets.
   */
  public class ContentPanel extends PosTransparentPanel implements Accessible {

    private static final long serialVersionUID = 1L;

    public ContentPanel() {
      this(contentMargin_);
    }

    /**
     * Construct a {@code ContentPanel} with the given content margins.
     * 
     * @param margins the pixel widths of the desired margins
     */
    public ContentPanel(Insets margins) {
      super();

      setOpaque(false);
      this.setBorder(BorderFactory.createEmptyBorder(margins.top, margins.left, margins.bottom,
          margins.right));
    }

    @Override
    public AccessibleContext getAccessibleContext() {
      // Created lazily on first request and reused after that; it reports the PANEL role.
      if (accessibleContext == null) {
        accessibleContext = new XstoreAccessibleComponent();
      }
      return accessibleContext;
    }

    /**
     * Set this {@code ContentPanel}'s content margins.
     * 
     * @param margins margins to apply.
     */
    public void setContentMargins(Insets margins) {
      // Margins are shown as an empty border, so changing them replaces the whole border.
      setBorder(BorderFactory.createEmptyBorder(margins.top, margins.left, margins.bottom,
          margins.right));
    }

    protected class XstoreAccessibleComponent extends JComponent.AccessibleJComponent {

      private static final long serialVersionUID = 3506025994140769144L;

      protected XstoreAccessibleComponent() {
        super();
      }

      @Override
      public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PANEL;
      }
    }
  }

  /**
   * Header panel that positions its icon, title and instruction or breadcrumb panel itself in
   * {@link #doLayout()}.
   */
  public class HeaderPanel extends PosPrettyPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Card names shared by add and show on the carded instruction panel.
     */
    private final String _instructionPanelKey = "The instruction panel.";
    private final String _breadcrumbPanelKey = "The breadcrumb panel.";

    private final Insets _insets = UIResourceManager.getInstance().getInsets("_marginPromptHeader");

    private final PosPrettyLabel _title;
    private final PosPrettyLabel _icon;
    private final DtvCardedPanel _instructionPanel;
    private final PosWrappingLabel _instruction;
    private final JPanel _breadcrumbPanel;

    private final Object _renderHint; // Rendering hint for the header.

    private final FormattableFactory FF = FormattableFactory.getInstance();

    public HeaderPanel() {
      // With no layout manager, doLayout below sets every child's bounds by hand.
      setLayout(null);

      /*** Rendering hints ***/
      _renderHint = PosTitledInstructionPanelUI.AA ? RenderingHints.VALUE_ANTIALIAS_ON
          : RenderingHints.VALUE_ANTIALIAS_OFF;

      /*** Icon ***/
      _icon = new PosPrettyLabel();
      add(_icon);

      /*** Title ***/
      _title = new PosPrettyLabel();
      _title.setForeground(UIRM.getRGBColor("_colorPromptHeaderText", Color.WHITE));
      _title.setFont(UIRM.getFont("_fontLabelLarge"));
      _title.setAlignmentY(CENTER_ALIGNMENT);
      _title.setAlignmentX(LEFT_ALIGNMENT);
      add(_title);

      /* Instruction or breadcrumb panel. */
      _instructionPanel = new DtvCardedPanel();
      add(_instructionPanel);

      /** breadcrumb panel **/

      _breadcrumbPanel = new JPanel();
      _breadcrumbPanel.setFocusable(false);
      _breadcrumbPanel.setOpaque(false);
      _breadcrumbPanel.setAlignmentX(LEFT_ALIGNMENT);
      _breadcrumbPanel.setAlignmentY(TOP_ALIGNMENT);

      RowLayout breadcrumbLayout = new RowLayout();
      breadcrumbLayout.setGaps(gapsBreadCrumbs);

      _breadcrumbPanel.setLayout(breadcrumbLayout);

      // The breadcrumb card is added first and the instruction card second; setInstruction or
      // setBreadCrumbs chooses which one shows.
      _instructionPanel.add(_breadcrumbPanel, _breadcrumbPanelKey);

      /** Instruction panel **/

      _instruction = new PosWrappingLabel();
      _instruction.setAlignmentX(LEFT_ALIGNMENT);
      _instruction.setAlignmentY(TOP_ALIGNMENT);

      _instruction.setForeground(UIRM.getRGBColor("_colorPromptHeaderText", Color.WHITE));
      _instruction.setFont(UIManager.getFont("PosTitledInstructionPanel.instructionFont"));
      _instructionPanel.add(_instruction, _instructionPanelKey);
    }

    public HeaderPanel(Icon argIcon) {
      this();

      setIcon(argIcon);
    }

    @Override
    public void addNotify() {
      super.addNotify();
    }

    @Override
    public void doLayout() {
      super.doLayout();

      int iconHeight;
      int iconWidth;
      int iconY;
      int iconX;

      Dimension iconDimension = UIRM.getDimension("_sizeTitledPanelIcon");
      // The icon is clamped to the _sizeTitledPanelIcon dimension; a missing icon takes no space.
      if (_icon.getIcon() != null) {
        iconHeight = Math.min(_icon.getIcon().getIconHeight(), iconDimension.height);
        iconWidth = Math.min(_icon.getIcon().getIconWidth(), iconDimension.width);
      } else {
        iconHeight = 0;
        iconWidth = 0;
      }
      // The icon sits against the right inset and is centered vertically. For a width of 400, a
      // right inset of 10 and a 48-pixel icon clamped to 40, iconX = 350.
      iconX = getWidth() - _insets.right - iconWidth;
      iconY = (int) Math.round((getHeight() - iconHeight) / 2.0d);
      _icon.setBounds(iconX, iconY, iconWidth, iconHeight);

      // With the numbers above and a left inset of 10, the text width is 400 - 10 - (400 - 350) -
      // 5 = 335. Without an icon it is 400 - 10 - 10 = 380.
      int textWidth = getWidth() - _insets.left;

      // Leave room for the icon when there is one.
      if (_icon.getIcon() != null) {
        textWidth -= getWidth() - iconX;
        textWidth -= 5;
      } else {
        textWidth -= _insets.right;
      }

      int titleHeight = _title.getPreferredSize().height;
      _title.setBounds(_insets.left, _insets.top, textWidth, titleHeight);

      // For a header 100 pixels high, instructionY = round(50.65) = 51 and the instruction area
      // runs down to the bottom inset.
      int instructionY = (int) Math.round(0.5064935064935064 * getHeight()); // just over half the height
      int instructionHeight = getHeight() - instructionY - _insets.bottom;
      _instructionPanel.setBounds(_insets.left, instructionY, textWidth, instructionHeight);
    }

    @Override
    public Dimension getPreferredSize() {
      // Delegates to the panel through the outer UI, so the header's size is set by
      // PosTitledInstructionPanel, not by its own children.
      return PosTitledInstructionPanelUI.this.getPreferredHeaderSize();
    }

    @Override
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this._renderHint);

      // Before each paint, the background is taken from the parent's property set:
      // backgroundMinimal under the MINIMAL theme, otherwise background.
      if (getParent() instanceof IComponent) {
        IComponent parent = ((IComponent) getParent());
        Color bg = (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL) ? parent
            .getPropertySet().getColor("backgroundMinimal") : parent.getPropertySet().getColor("background");
        setBackground(bg);
      }

      super.paint(g);
    }

    @Override
    public void setFont(Font argFont) {
      super.setFont(argFont);

      // The null checks let this run before this constructor has created the labels.
      if (_title != null) {
        _title.setFont(argFont);
      }

      if (_instruction != null) {
        _instruction.setFont(argFont);
      }
    }

    @Override
    public void setForeground(Color argForeground) {
      super.setForeground(argForeground);

      if (_title != null) {
        _title.setForeground(argForeground);
      }
      if (_instruction != null) {
        _instruction.setForeground(argForeground);
      }
    }

    public void setIcon(Icon argIcon) {
      _icon.setIcon(argIcon);
    }

    /* Instruction panel */

    public void setInstruction(String argInstruction) {
      _instruction.setText(argInstruction);
      // Showing the instruction card hides any breadcrumb trail until setBreadCrumbs is called
      // again.
      _instructionPanel.show(_instructionPanelKey);
    }

    public void setInstructionFont(Font argInstructionFont) {
      _instruction.setFont(argInstructionFont);
    }

    public void setInstructionForeground(Color argInstructionForeground) {
      _instruction.setForeground(argInstructionForeground);
    }

    /* Title */

    public void setTitle(String argTitle) {
      _title.setText(argTitle);
    }

    public void setTitleFont(Font argTitleFont) {
      _title.setFont(argTitleFont);
    }

    public void setTitleForeground(Color argTitleForeground) {
      _title.setForeground(argTitleForeground);
    }

    /**
     * Set the bread crumbs to the provided collection of {@link BreadCrumb} instances.
     * 
     * @param breadCrumbs A collection of {@link BreadCrumb} to use for the breadcrumb trail.
     */
    protected void setBreadCrumbs(Collection<BreadCrumb> breadCrumbs) {
      // Rebuilds the trail from scratch. For crumbs A, B, C the row becomes A, arrow, B, arrow, C,
      // and only C is marked last. A null or empty collection leaves an empty trail, which is
      // still shown.
      _breadcrumbPanel.removeAll();

      // Breadcrumbs could be null.
      if (breadCrumbs != null) {
        // Update actual breadcrumb trail.
        Iterator<BreadCrumb> iter = breadCrumbs.iterator();
        while (iter.hasNext()) {
          BreadCrumb crumb = iter.next();
          // The accessible name is a localized prefix plus the crumb text, then the localized
          // _buttonText suffix for clickable crumbs or a single space for the last one.
          crumb.getAccessibleContext().setAccessibleName(
              FF.getSimpleFormattable("_breadCrumb").toString(OutputContextType.VIEW)
                  + crumb.getText()
                  + ((iter.hasNext()) ? FF.getSimpleFormattable("_buttonText").toString(OutputContextType.VIEW) : " "));
          _breadcrumbPanel.add(crumb);
          if (iter.hasNext()) {
            ArrowLabel arrow = new ArrowLabel();
            _breadcrumbPanel.add(arrow);
          } else {
            crumb.setIsLast(true);
          }
        }
      }

      // Shows the breadcrumb card in place of the instruction text.
      _instructionPanel.show(_breadcrumbPanelKey);
    }

  }

  /**
   * This is a label subclass to paint an arrow for use by the breadcrumb trail.
   * 
   */
  private class ArrowLabel extends JLabel {
    private static final long serialVersionUID = 1L;

    public ArrowLabel() {
      setOpaque(false);
      setFocusable(false);

      String imageFileName = UIResourceManager.getInstance().getString("_imageBreadCrumb");

      try {
        // Names that start with http or classpath are loaded as URLs; anything else is loaded as a
        // file name.
        if (imageFileName.startsWith("http") || imageFileName.startsWith("classpath")) {
          setIcon(new ScaledImageIcon(new URL(imageFileName)));
        } else {
          setIcon(new ScaledImageIcon(imageFileName));
        }
      } catch (IOException ex) {
        // If the URL cannot be formed, the error is logged and the arrow label stays without an
        // icon.
        logger_.warn("Could not load image from " + imageFileName, ex);
      }

    }

    public void setIcon(ImageIcon argIcon) {
      // The cast selects JLabel.setIcon(Icon) rather than calling this overload again.
      setIcon((Icon) argIcon);
    }

    private class ScaledImageIcon extends ImageIcon {

      private static final long serialVersionUID = 1L;

      public ScaledImageIcon(String url) {
        super(url);
      }

      public ScaledImageIcon(URL url) {
        super(url);
      }

      @Override
      public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        // The image is centered in the label's height and shifted down by one pixel. For a label
        // 20 high, a 16-pixel icon and x = 0, height = 16 and realY = (20 - 16) / 2 + 1 = 3.
        int height = Math.min(getIconHeight(), ArrowLabel.this.getHeight() - x);
        int width = getIconWidth();
        int realY = (ArrowLabel.this.getHeight() - height) / 2 + 1;
        g.drawImage(getImage(), x, realY, width, height, null);
      }
    }

  }

}
