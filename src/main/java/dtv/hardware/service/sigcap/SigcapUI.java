/*
 * Shows an undecorated dialog, sized from the screen bounds, where a signature is drawn with the
 * mouse, and reports the points to an ISigcapCallback. beginCapture sets the message, clears the
 * points and shows the dialog; getContainer builds the dialog lazily on first use. Drags append
 * points, with (-1,-1) markers between strokes, and painting draws lines only between consecutive
 * real points. Accept, the configured mouse button, or Cancel on an empty pad all end capture
 * through callback_.signatureComplete, whose flag is true only for the cancel path. Size,
 * always-on-top and showCancel come from callback_.get with defaults, and UI changes go through
 * invokeUiUpdate.
 */
package dtv.hardware.service.sigcap;

import dtv.hardware.HardwareI18nHelper;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosWrappingLabel;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.BorderUIResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SigcapUI {
  private static final Logger LOG = LogManager.getLogger(SigcapUI.class);

  static final String SIGN_BELOW = "Please Sign";

  /**
   * Fallback passed to SignaturePoints when the callback has no "slopePrecision" setting.
   */
  private static final int DEFAULT_SLOPE_PRECISION = 8;

  /**
   * Button labels are translated once, when the class loads, and are not refreshed later.
   */
  private static final String ACCEPT = HardwareI18nHelper
      .getInstance()
      .makeTranslatable("_sigCapAcceptButton")
      .toString(OutputContextType.VIEW);
  private static final String CLEAR = HardwareI18nHelper
      .getInstance()
      .makeTranslatable("_sigCapClearButton")
      .toString(OutputContextType.VIEW);
  private static final String CANCEL = HardwareI18nHelper
      .getInstance()
      .makeTranslatable("_sigCapCancelButton")
      .toString(OutputContextType.VIEW);

  /**
   * Runs the task directly on the event dispatch thread; otherwise invokeAndWait blocks the caller
   * until it finishes. Any failure, including interruption, is logged and swallowed, so callers
   * never see it.
   */
  private static void invokeUiUpdate(Runnable argRunnable) {
    try {
      if (SwingUtilities.isEventDispatchThread()) {
        argRunnable.run();
      } else {
        SwingUtilities.invokeAndWait(argRunnable);
      }
    } catch (Exception ex) {
      LOG.error("Error invoking sigcap UI change", ex);
    }
  }

  /**
   * Null until getContainer builds it; dispose resets it, so the next show builds a new dialog.
   */
  JDialog container_ = null;
  private SigcapPanel panel_ = null;
  private JLabel messageLabel_ = null;
  private JButton okButton_ = null;
  private JButton clearCancelButton_ = null;
  private ClearCancelAction clearCancelAction_ = null;

  final ISigcapCallback callback_;

  final SignaturePoints points_;

  public SigcapUI(ISigcapCallback argCallback) {
    callback_ = argCallback;
    // The setting is cast straight to Integer, so a non-integer value fails at construction.
    int precision = (Integer)callback_.get("slopePrecision", DEFAULT_SLOPE_PRECISION, true);
    points_ = new SignaturePoints(precision);
  }

  /**
   * Message and clearing happen before show, so the first paint shows an empty pad and the right
   * button state.
   */
  public void beginCapture(String argMessage) {
    setMessage(argMessage);
    clearInput();
    show();
  }

  /**
   * With no points there is nothing to accept, so OK is hidden. The second button goes back to the
   * Cancel label, or is hidden when cancel is not allowed.
   */
  public void clearInput() {
    points_.clear();
    if (panel_ != null && panel_.isVisible()) {
      panel_.repaint();
    }
    if (okButton_ != null) {
      okButton_.setVisible(false);
    }
    if (clearCancelButton_ != null) {
      if (getShowCancel()) {
        clearCancelButton_.setText(CANCEL);
      } else {
        clearCancelButton_.setVisible(false);
      }
    }
  }

  /**
   * Leaves the buttons and action in place; only the dialog and the drawing panel are recreated
   * later.
   */
  public void dispose() {
    hide();
    panel_ = null;
    if (container_ != null) {
      container_.removeAll();
      container_.dispose();
      container_ = null;
    }
  }

  public void endCapture() {
    hide();
  }

  /**
   * Null becomes an empty string. Revalidation is needed because a wrapping label may change
   * height with new text.
   */
  public void setMessage(Object argObject) {
    getMessageLabel().setText(argObject == null ? "" : argObject.toString());
    getMessageLabel().revalidate();
    getMessageLabel().repaint();
  }

  /**
   * Called for real points and for stroke markers alike. Any point shows OK and switches the
   * second button to Clear. It relies on the drawing panel already existing.
   */
  void addPoint(Point p) {
    points_.add(p);
    if (okButton_ != null) {
      okButton_.setVisible(true);
    }
    if (clearCancelButton_ != null) {
      clearCancelButton_.setText(CLEAR);
      clearCancelButton_.setVisible(true);
    }
    panel_.repaint();
  }

  /**
   * Built once and then reused. The dialog takes the full screen bounds and uses a null layout.
   * containerPanel therefore keeps the explicit size from setSize and is placed by centerComponent
   * below.
   */
  JDialog getContainer() {
    if (container_ == null) {
      container_ = instantiateContainer();
      container_.setAlwaysOnTop(getAlwaysOnTop());
      Rectangle screenBounds = UIServices.getScreenBounds();
      Dimension size = new Dimension(screenBounds.width, screenBounds.height);
      container_.setSize(size);
      container_.setPreferredSize(size);
      container_.setLayout(null);
      JPanel containerPanel = new JPanel();
      containerPanel.setLayout(new BorderLayout());
      container_.add(containerPanel, BorderLayout.CENTER);
      setSize(containerPanel);

      JPanel borderPanel = new JPanel();
      borderPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
      borderPanel.setBackground(UIResourceManager.getInstance().getRGBColor("_colorPromptBackground"));

      // -2.0 is a preferred-size cell, -1.0 a filling cell
      TableLayout layout = new TableLayout();
      // Three columns and five rows. Row 0 holds the buttons, row 1 the drawing panel that fills
      // the rest, row 2 a separator, row 3 a caption and row 4 the message. Each component spans
      // columns 0 to 2.
      layout.setColumn(new double[] { -2.0, -1.0, -2.0 });
      layout.setRow(new double[] { -2.0, -1.0, -2.0, -2.0, -2.0 });
      borderPanel.setLayout(layout);

      JPanel buttonPanel = new JPanel() {
        private static final long serialVersionUID = 1L;
        private Dimension rect = new Dimension();

        @Override
        public Dimension getPreferredSize() {
          // Adds 10 pixels of height to the natural size. The same Dimension object is reused on
          // every call.
          Dimension pRect = super.getPreferredSize();
          rect.width = pRect.width;
          rect.height = pRect.height + 10;
          return rect;

        }

        @Override
        public void paint(Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          // Gradient runs from the first colour at the bottom to the second at the top. It is
          // painted before super.paint, so the buttons draw over it.
          GradientPaint paint = new GradientPaint(0.0f, (float)getHeight(), UIResourceManager.getInstance()
              .getRGBColor("_colorListSelectionBackground"), 0.0f, 0.0f, UIResourceManager.getInstance()
                  .getRGBColor("_colorListSelectionBackground2"));
          g2d.setPaint(paint);
          g.fillRect(0, 0, getWidth(), getHeight());
          super.paint(g);
        }
      };
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      buttonPanel.setOpaque(false);
      buttonPanel.setLayout(new BorderLayout());
      TableLayoutConstraints tlc = new TableLayoutConstraints();
      tlc.col1 = 0;
      tlc.col2 = 2;
      tlc.row1 = 0;
      tlc.row2 = 0;
      borderPanel.add(buttonPanel, tlc);
      tlc.col1 = 0;
      tlc.col2 = 2;
      tlc.row1 = 1;
      tlc.row2 = 1;
      borderPanel.add(getPanel(), tlc);
      buttonPanel.add(getOkButton(), BorderLayout.EAST);
      clearCancelButton_ = new JButton(getClearCancelAction()) {
        private static final long serialVersionUID = 1L;

        @Override
        public void paint(Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          // Both ends use the same colour, so the fill is effectively solid.
          GradientPaint paint = new GradientPaint(0.0f, (float)getHeight(), UIResourceManager.getInstance()
              .getRGBColor("_colorListSelectionBackgroundReturn"), 0.0f, 0.0f, UIResourceManager.getInstance()
                  .getRGBColor("_colorListSelectionBackgroundReturn"));
          g2d.setPaint(paint);
          g.fillRect(0, 0, getWidth(), getHeight());
          super.paint(g);
        }
      };
      clearCancelButton_.setOpaque(false);
      clearCancelButton_.setFocusable(false);
      // Keeps the button's original insets inside the 2-pixel line border, so text padding is
      // unchanged.
      Insets insets = clearCancelButton_.getInsets();
      clearCancelButton_.setBorder(
          new BorderUIResource.CompoundBorderUIResource(
              BorderFactory.createLineBorder(
                  UIResourceManager.getInstance()
                      .getRGBColor(
                          "_colorListSelectionBackgroundReturn").brighter(),
                  2),
              BorderFactory.createEmptyBorder(
                  insets.top,
                  insets.left,
                  insets.bottom,
                  insets.right)));
      buttonPanel.add(clearCancelButton_, BorderLayout.WEST);
      // When cancel is not allowed the button starts hidden; addPoint shows it again as Clear once
      // drawing begins.
      if (!getShowCancel()) {
        clearCancelButton_.setVisible(false);
      }
      clearCancelButton_.setPreferredSize(
          UIResourceManager.getInstance().getDimension("_sizeSignatureCaptureButtons"));
      // L1
      tlc.row1 = 2;
      tlc.row2 = 2;
      tlc.col1 = 0;
      tlc.col2 = 2;
      PosPrettyLabel l1 = new PosPrettyLabel(UIResourceManager.getInstance().getImageIcon("_imageBlueSeparator2"));
      l1.setIsHorizontallyStretched(true);
      l1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      borderPanel.add(l1, tlc);
      // L2
      tlc.row1 = 3;
      tlc.row2 = 3;
      tlc.col1 = 0;
      tlc.col2 = 2;
      JLabel l2 = new JLabel("Sign Here");
      l2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      borderPanel.add(l2, tlc);
      tlc.row1 = 4;
      tlc.row2 = 4;
      tlc.col1 = 0;
      tlc.col2 = 2;
      borderPanel.add(getMessageLabel(), tlc);
      containerPanel.add(borderPanel);
      container_.pack();
      UIServices.centerComponent(containerPanel, container_);
      container_.getRootPane().setOpaque(false);
      // Background is black with alpha 128 of 255; the root pane is set non-opaque alongside it.
      container_.getContentPane().setBackground(new Color(0, 0, 0, 128));
      container_.setBackground(new Color(0, 0, 0, 128));
    }

    return container_;
  }

  /**
   * Does nothing before the dialog exists; otherwise hides it on the event thread.
   */
  void hide() {
    if (container_ != null) {
      invokeUiUpdate(new Runnable() {
        @Override
        public void run() {
          container_.setVisible(false);
        }
      });
    }
  }

  /**
   * Hides first, then reports the points with the cancel flag false. The points stay stored until
   * the next clearInput.
   */
  void signatureComplete() {
    hide();
    callback_.signatureComplete(points_.getPointArray(), false);
  }

  private boolean getAlwaysOnTop() {
    return (Boolean)callback_.get("alwaysOnTop", Boolean.TRUE, true);
  }

  private ClearCancelAction getClearCancelAction() {
    if (clearCancelAction_ == null) {
      clearCancelAction_ = new ClearCancelAction();
    }
    return clearCancelAction_;
  }

  /**
   * The default of -1 means the screen height is kept, since setSize ignores values of zero or
   * less.
   */
  private int getHeight() {
    return (Integer)callback_.get("height", -1, false);
  }

  private JLabel getMessageLabel() {
    if (messageLabel_ == null) {
      messageLabel_ = new PosWrappingLabel();
      messageLabel_.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }
    return messageLabel_;
  }

  /**
   * Defaults to the third mouse button; a value below zero disables click-to-accept in Mouser.
   */
  private int getMouseAcceptButton_() {
    return (Integer)callback_.get("mouseAcceptButton", MouseEvent.BUTTON3, false);
  }

  private JButton getOkButton() {
    if (okButton_ == null) {
      okButton_ = new JButton(new OkAction()) {
        private static final long serialVersionUID = 1L;

        @Override
        public void paint(Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          GradientPaint paint = new GradientPaint(0.0f, (float)getHeight(), UIResourceManager.getInstance()
              .getRGBColor("_colorTenderOptionSaleBg1"), 0.0f, 0.0f, UIResourceManager.getInstance()
                  .getRGBColor("_colorTenderOptionSaleBg2"));
          g2d.setPaint(paint);
          g.fillRect(0, 0, getWidth(), getHeight());
          super.paint(g);
        }
      };
      // Starts hidden unless points were already captured.
      okButton_.setVisible(!points_.isEmpty());
      okButton_.setOpaque(false);
      okButton_.setFocusable(false);
      Insets insets = okButton_.getInsets();
      okButton_.setBorder(
          new BorderUIResource.CompoundBorderUIResource(
              BorderFactory.createLineBorder(
                  UIResourceManager.getInstance()
                      .getRGBColor("_colorTenderOptionSaleBg1")
                      .brighter(),
                  2),
              BorderFactory.createEmptyBorder(
                  insets.top,
                  insets.left,
                  insets.bottom,
                  insets.right)));
      okButton_.setPreferredSize(
          UIResourceManager.getInstance().getDimension("_sizeSignatureCaptureButtons"));
    }
    return okButton_;
  }

  private SigcapPanel getPanel() {
    if (panel_ == null) {
      panel_ = new SigcapPanel(getMouseAcceptButton_());
    }
    return panel_;
  }

  private boolean getShowCancel() {
    return (Boolean)callback_.get("showCancel", Boolean.TRUE, true);
  }

  private int getWidth() {
    return (Integer)callback_.get("width", -1, true);
  }

  /**
   * Closing never disposes the dialog. When cancel is not shown, a close request runs
   * ClearCancelAction instead: it cancels on an empty pad, otherwise it clears.
   */
  private JDialog instantiateContainer() {
    JDialog w = new JDialog();
    w.setUndecorated(true);
    if (getShowCancel()) {
      w.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    } else {
      w.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      final ClearCancelAction cancelAction = getClearCancelAction();
      w.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent argE) {
          cancelAction.actionPerformed(null);
        }
      });
    }
    return w;
  }

  /**
   * Example: screen 1920x1080 with width 800 and height -1 gives 800x1080.
   */
  private void setSize(JPanel c) {
    Rectangle screenBounds = UIServices.getScreenBounds();
    Dimension size = new Dimension(screenBounds.width, screenBounds.height);
    int w = getWidth();
    if (w > 0) {
      size.width = w;
    }
    int h = getHeight();
    if (h > 0) {
      size.height = h;
    }

    c.setPreferredSize(size);
    c.setSize(size);
  }

  /**
   * Re-centres the dialog each time it is shown, building it on first use.
   */
  private void show() {
    invokeUiUpdate(new Runnable() {
      @Override
      public void run() {
        JDialog w = getContainer();
        UIServices.centerComponent(w);
        w.setVisible(true);
      }
    });
  }

  /**
   * One action serves both labels. Its behaviour depends on whether points exist when it fires,
   * not on the button text.
   */
  private class ClearCancelAction
      extends AbstractAction {
    private static final long serialVersionUID = 1L;

    ClearCancelAction() {
      super(CANCEL);
    }

    @Override
    public void actionPerformed(ActionEvent argE) {
      // Empty pad: hide and report a cancel with the flag true. Otherwise only the drawing is
      // cleared and capture continues.
      if (points_.isEmpty()) {
        hide();
        callback_.signatureComplete(points_.getPointArray(), true);
      } else {
        clearInput();
      }
    }

  }

  private class OkAction
      extends AbstractAction {
    private static final long serialVersionUID = 1L;

    OkAction() {
      super(ACCEPT);
    }

    @Override
    public void actionPerformed(ActionEvent argE) {
      signatureComplete();
    }
  }

  private class SigcapPanel
      extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Transparent, so the surrounding background shows through. The huge preferred size asks for
     * all available room.
     */
    SigcapPanel(int argMouseAcceptButton) {
      setOpaque(false);
      setPreferredSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
      Mouser mouser = new Mouser(argMouseAcceptButton);
      addMouseListener(mouser);
      addMouseMotionListener(mouser);
    }

    /**
     * Draws only segments whose ends are both real points. For (1,1),(5,5),(-1,-1),(9,9),(9,12)
     * that gives (1,1)-(5,5) and (9,9)-(9,12), so the marker breaks the stroke.
     */
    @Override
    public void paint(Graphics g) {
      Point prev = null;
      for (Point curr : points_) {
        if (prev != null && prev.x != -1 && prev.y != -1 && curr.x != -1 && curr.y != -1) {
          g.drawLine(prev.x, prev.y, curr.x, curr.y);
        }
        prev = curr;
      }
    }

  }

  /**
   * penDown_ records whether the last drag was inside the panel; each change of that state inserts
   * a (-1,-1) marker.
   */
  private class Mouser
      extends MouseAdapter
      implements MouseMotionListener {
    private final int mouseAcceptButton_;
    private boolean penDown_ = false;

    Mouser(int argMouseAcceptButton) {
      mouseAcceptButton_ = argMouseAcceptButton;
    }

    @Override
    public void mouseClicked(MouseEvent argE) {
      // Any click with the configured button accepts the signature, even an empty one.
      if ((mouseAcceptButton_ > -1) && (argE.getButton() == mouseAcceptButton_)) {
        signatureComplete();
      }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
      boolean addPoint = true;
      // A drag is outside when a coordinate is negative or beyond the width or height. A
      // coordinate exactly equal to the width or height still counts as inside.
      if (!(e.getX() >= 0 && e.getY() >= 0)) {
        addPoint = false;
      } else {
        if (e.getSource() instanceof JComponent) {
          JComponent source = (JComponent)e.getSource();
          if (e.getX() > source.getWidth() || e.getY() > source.getHeight()) {
            addPoint = false;
          }
        }
      }
      if (addPoint) {
        // The pen state is set before the point is added, so the stroke marker comes before the
        // first point of a new stroke.
        setPenDown(true);
        addPoint(new Point(e.getX(), e.getY()));
      } else {
        setPenDown(false);
      }
      e.consume();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
      // Moving without a button lifts the pen, so the next drag starts a new stroke.
      setPenDown(false);
    }

    /**
     * penDown_ starts false, so the first drag adds a marker before its point. Drag, drag, move,
     * drag yields marker, p1, p2, marker, marker, p3.
     */
    private void setPenDown(boolean s) {
      if (penDown_ != s) {
        addPoint(new Point(-1, -1));
      }
      penDown_ = s;
    }
  }

}
