/*
 * Text-only enrollment progress panel with one table row per fingerprint scan, showing a numbered
 * caption on the left and a status on the right. The constructor registers a listener for
 * biometric hardware events and creates the labels. init(), run on each new model, resets every
 * status to not completed, marks the first row as awaiting a finger and restarts the scan index.
 * Each captured image then marks the current row completed and prompts on the next row.
 */
package dtv.hardware.biometric;

import dtv.hardware.types.DtvHardwareEventType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosLabel;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * View which shows the scan progress for a number of fingerprint scans independant {@link dtv.pos.iframework.form.config.IFormComponentConfig}.
 *
 */
public class EnrollFingerInfoView extends AbstractFingerView {
  private static final Logger _logger = LogManager.getLogger();

  private static final long serialVersionUID = 1L;
  private static final PosComponentFactory CF = PosComponentFactory.getInstance();
  private final TableLayout layout_;
  @Inject
  private Provider<IModeController> _modeProvider;
  /**
   * Both arrays are sized by the configured scan count when the object is built; later config
   * changes do not resize them.
   */
  private PosLabel[] scans_ = new PosLabel[getFingerprintScanCount()];
  private PosLabel[] scansText_ = new PosLabel[getFingerprintScanCount()];
  private final FormattableFactory FF;

  /**
   * Listens for {@link dtv.pos.iframework.event.IXstEvent} of type {@link dtv.hardware.types.DtvHardwareEventType}
   */
  private final IXstEventListener bioListener = argEvent -> {
    if (argEvent instanceof IDtvBiometricEvent) {
      IDtvBiometricEvent event = (IDtvBiometricEvent) argEvent;
      BioEventState state = event.getState();
      if (BioEventState.IMAGE_CAPTURED.equals(state)) {
        FormattableFactory formattables = FormattableFactory.getInstance();
        IFormattable completedText = formattables
            .getTranslatable("_employeeFingerprintScanCompleted");
        // With 3 scans at index 0, row 1 shows the place-finger prompt, row 0 shows completed, and
        // the index moves to 1. At index 2 there is no next row, and later captures keep rewriting
        // row 2 because getScanIndex() clamps.
        if (getScanIndex() < getFingerprintScanCount() - 1) {
          IFormattable placeFinger = formattables.getTranslatable("_employeeFingerprintScanPlaceFinger");
          scans_[getScanIndex() + 1].setText(placeFinger.toString(OutputContextType.VIEW));
        }
        scans_[getScanIndex()].setText(completedText.toString(OutputContextType.VIEW));
        incrementScanIndex();

      }
    } else {
      _logger.warn("unexpected event [" + argEvent + "]");
    }
  };

  /**
   * Default constructor.
   */
  public EnrollFingerInfoView() {
    super();
    FF = FormattableFactory.getInstance();
    // _modeProvider has no initializer, so the value injected during the superclass constructor is
    // still in place here.
    _modeProvider.get().getEventRouter()
        .addListener(bioListener, DtvHardwareEventType.BIO_EVENT);
    layout_ = new TableLayout(2, getFingerprintScanCount());
    layout_.setVerticalStretch(false);
    layout_.setColumn(new double[] {-2, -2});
    layout_.setRow(setRowLayout());
    setLayout(layout_);

    for (int i = 0; i < scans_.length; i++) {
      scansText_[i] = CF.createPrettyLabel();
      scans_[i] = CF.createPrettyLabel();
      // Captions are numbered from 1 for the user while the array is indexed from 0.
      IFormattable formattedText = FF.getTranslatable("_employeeFingerprintScan",
          FF.getLiteral(i + 1));
      scansText_[i].setText(formattedText.toString(OutputContextType.VIEW));
    }
  }

  @Override
  protected void init() {
    for (int i = 0; i < scans_.length; i++) {
      IFormattable notCompleted = FF.getTranslatable("_employeeFingerprintScanNotCompleted");
      scans_[i].setText(notCompleted.toString(OutputContextType.VIEW));
      // Rows are hidden when the device is not in enrollment mode; getBioDevice() is looked up
      // anew for each call.
      scans_[i].setVisible(getBioDevice().isInEnrollmentMode());
      scansText_[i].setVisible(getBioDevice().isInEnrollmentMode());
      add(scansText_[i], new TableLayoutConstraints(0, i, 1, 1, 0, 2));
      add(scans_[i], new TableLayoutConstraints(1, i, 1, 1, 0, 2));
    }
    IFormattable placeFinger = FF.getTranslatable("_employeeFingerprintScanPlaceFinger");
    scans_[0].setText(placeFinger.toString(OutputContextType.VIEW));
    resetScanIndex();

  }

  private double[] setRowLayout() {
    double[] rowLayout = new double[getFingerprintScanCount()];
    for (int i = 0; i < rowLayout.length; i++) {
      rowLayout[i] = -1.0;
    }
    return rowLayout;
  }
}
