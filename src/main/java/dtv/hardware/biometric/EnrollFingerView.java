/*
 * Image-based fingerprint enrollment panel laid out as a table with one column per scan and three
 * rows: a progress message, a spanning instruction, and a picture tile for each scan. A biometric
 * event listener, registered in the constructor, changes the icon of the tile at the current scan
 * index as the reader waits, works and captures an image. On enrollment success it records the
 * finger and restarts at the first tile. setModel() reads the selected finger and enrolled counts
 * from the edit model and calls init(), which picks the progress message, clears the tiles and
 * resets state for the next finger.
 */
package dtv.hardware.biometric;

import dtv.hardware.types.DtvHardwareEventType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosLabel;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * View which shows the scan progress for a number of fingerprint scans independant of {@link dtv.pos.iframework.form.config.IFormComponentConfig}.
 *
 */
public class EnrollFingerView extends AbstractFingerView {
  private static final Logger _logger = LogManager.getLogger();

  private static final long serialVersionUID = 1L;
  private static final PosComponentFactory CF = PosComponentFactory.getInstance();
  /**
   * Null, so setting it as an icon clears any image left from an earlier enrollment.
   */
  private final ImageIcon blankIcon_ = null;
  private final ImageIcon waitingIcon_ = UIRM.getImageIcon("_imageEnrollFingerWaiting");
  private final ImageIcon inProgressIcon_ = UIRM.getImageIcon("_imageEnrollFingerInProcess");
  private final ImageIcon successIcon_ = UIRM.getImageIcon("_imageEnrollFingerSuccess");
  @Inject
  private Provider<IModeController> _modeProvider;
  private final TableLayout layout_;
  private final PosLabel instructionLabel_ = CF.createWrappingLabel();
  private final PosLabel progressStepsLabel_ = CF.createWrappingLabel();
  private final IFormattable progressStepPreText = FormattableFactory.getInstance()
      .getTranslatable("_employeeFingerprintScanPreInstructions");
  private final IFormattable progressStepMaxText = FormattableFactory.getInstance()
      .getTranslatable("_employeeFingerprintScanMaxInstructions");

  /**
   * Built once at construction with the scan count, so the instruction names the configured number
   * of scans.
   */
  private final IFormattable formattedText = FormattableFactory.getInstance()
      .getTranslatable("_fingerEnrollPlaceFinger", FormattableFactory.getInstance().getLiteral(getFingerprintScanCount()));
  private final PosLabel[] scans_ = new PosLabel[getFingerprintScanCount()];
  private boolean isEnrollmentSuccessful_ = false;
  private boolean isMaximumFingersEnrolled_ = false;
  /**
   * Shown in progress messages; stays at this default until setModel() supplies the selected
   * finger.
   */
  private String fingerText = "Finger";
  private String successFingerText = "";


  /**
   * Listens for {@link dtv.pos.iframework.event.IXstEvent} of type {@link dtv.hardware.types.DtvHardwareEventType}
   */
  private final IXstEventListener bioListener = argEvent -> {
    if (argEvent instanceof IDtvBiometricEvent) {
      IDtvBiometricEvent event = (IDtvBiometricEvent) argEvent;
      BioEventState state = event.getState();
      // Catch when a finger is successfully enrolled and prep reader for next finger.
      if (BioEventState.ENROLLMENT_SUCCESS.equals(state)) {
        isEnrollmentSuccessful_ = true;
        successFingerText = fingerText;
        // Only the flags and index change here; the success message appears the next time init()
        // recomputes the progress text.
        resetScanIndex();
      } else if (BioEventState.WAITING.equals(state)) {
        scans_[getScanIndex()].setIcon(waitingIcon_);
      } else if (BioEventState.IN_PROGRESS.equals(state)) {
        scans_[getScanIndex()].setIcon(inProgressIcon_);
      } else if (BioEventState.IMAGE_CAPTURED.equals(state)) {
        PosLabel currentScan = scans_[getScanIndex()];
        Icon icon;
        // A reader image is scaled to the tile's current width and height; without one, the
        // success icon stands in.
        if (event.getImage() != null) {
          // Set icon to image provided by scan
          icon = new ImageIcon(event.getImage().getScaledInstance(currentScan.getWidth(),
              currentScan.getHeight(), Image.SCALE_DEFAULT));
        } else {
          // When an image cannot be provided, default to a success scan
          icon = successIcon_;
        }
        currentScan.setIcon(icon);
        // Advances to the next tile; past the last scan getScanIndex() clamps, so further captures
        // replace the last tile's icon.
        incrementScanIndex();
      } else if (BioEventState.IDENTIFY_SUCCESS.equals(state)
          || BioEventState.IDENTIFY_FAILED.equals(state)) {
        // Identify results need no handling in this view.

      } else {
        _logger.warn("unexpected event [" + argEvent + "]");
      }
    } else {
      _logger.warn("unexpected event [" + argEvent + "]");
    }
  };

  /**
   * Default constructor.
   */
  public EnrollFingerView() {
    super();
    _modeProvider.get().getEventRouter()
        .addListener(bioListener, DtvHardwareEventType.BIO_EVENT);
    layout_ = new TableLayout(getFingerprintScanCount(), 3);
    layout_.setVerticalStretch(true);
    layout_.setColumn(setColumnLayout());
    // Row 0 holds the progress message, row 1 the instruction and row 2 the scan tiles, matching
    // the constraints used in init().
    layout_.setRow(new double[] {-1, -1, -1});
    setLayout(layout_);

    instructionLabel_.setFont(UIRM.getFont("_fontInstructionLarge"));
    instructionLabel_.setFocusable(true);
    progressStepsLabel_.setFont(UIRM.getFont("_fontInstructionLarge"));
    progressStepsLabel_.setForeground(Color.RED);
    progressStepsLabel_.setFocusable(true);
    instructionLabel_
        .setText(formattedText.toString(OutputContextType.VIEW));
    instructionLabel_.setPreferredSize(UIRM.getDimension("_sizePrefEnrollFinger"));
    Border imageBorder = BorderFactory.createRaisedBevelBorder();
    for (int i = 0; i < scans_.length; i++) {
      scans_[i] = new PosLabel();
      // Tiles get a preferred size of 100 by 100 pixels; captured images are scaled to whatever
      // size the tile actually has.
      scans_[i].setPreferredSize(new Dimension(100, 100));
      scans_[i].setBorder(imageBorder);
    }
  }

  @Override
  public void setModel(IFormModel model) {
    fingerText = (String) model.getEditModel().getValue("selectedFingerText");
    Integer maxCount = (Integer) model.getEditModel().getValue("maximumEnrolledFingerCount");
    Integer curCount = (Integer) model.getEditModel().getValue("currentEnrolledFingerCount");
    // True only when both counts are equal, which makes the maximum-reached message win in
    // getProgressMessageText().
    isMaximumFingersEnrolled_ = maxCount.equals(curCount);
    init();
  }

  /**
   * The progress message is computed before the success flag and finger text are cleared at the
   * end, so a success seen since the last init() still shows once.
   */
  @Override
  protected void init() {
    // Update the progress text for the current enrollment state.
    setProgressStepText(getProgressMessageText());
    instructionLabel_.setVisible(getBioDevice().isInEnrollmentMode());
    add(instructionLabel_,
        new TableLayoutConstraints(0, 1, getFingerprintScanCount(), 1, 1, 0));

    for (int i = 0; i < scans_.length; i++) {
      scans_[i].setIcon(blankIcon_);
      scans_[i].setVisible(getBioDevice().isInEnrollmentMode());
      add(scans_[i],
          new TableLayoutConstraints(i, 2, 1, 1, 1, 0));
    }
    // Reset so the next finger starts at the first tile.
    resetScanIndex();
    isEnrollmentSuccessful_ = false;
    successFingerText = "";
  }

  private IFormattable getProgressMessageText() {
    FormattableFactory formattables = FormattableFactory.getInstance();
    IFormattable messageText = progressStepPreText;
    IFormattable progressStepText = formattables.getTranslatable("_employeeFingerprintScanInstructions",
        formattables.getLiteral(fingerText));
    IFormattable progressStepSuccessText = formattables
        .getTranslatable("_employeeFingerprintScanInstructionsSuccess",
            formattables.getLiteral(successFingerText));
    // Later checks override earlier ones: maximum reached beats success, which beats enrollment
    // mode, which beats the pre-instruction text. For example, in enrollment mode after a success
    // with fewer than the maximum enrolled, the success text naming the finger is returned.
    if (getBioDevice().isInEnrollmentMode()) {
      messageText = progressStepText;
    }
    if (isEnrollmentSuccessful_) {
      messageText = progressStepSuccessText;
    }
    if (isMaximumFingersEnrolled_) {
      messageText = progressStepMaxText;
    }
    return messageText;
  }

  private double[] setColumnLayout() {
    double[] columnLayout = new double[getFingerprintScanCount()];
    for (int i = 0; i < columnLayout.length; i++) {
      columnLayout[i] = -1.0;
    }
    return columnLayout;
  }

  private void setProgressStepText(IFormattable argTextFormattable) {
    progressStepsLabel_.setText(argTextFormattable.toString(OutputContextType.VIEW));
    progressStepsLabel_.setPreferredSize(UIRM.getDimension("_sizePrefEnrollFinger"));
    // Spans all scan columns in row 0; init() calls this each time with the freshly chosen
    // message.
    add(progressStepsLabel_,
        new TableLayoutConstraints(0, 0, getFingerprintScanCount(), 1, 1, 0));
  }
}
