/*
 * Base Swing panel for fingerprint enrollment views that acts as its own container, display and
 * focus component in a form. It gets the biometric device through the injected hardware manager,
 * reads the scan count from hardware configuration, and tracks which scan is being read.
 * Subclasses size their labels from the scan count and use getBioDevice() in init(), which
 * setModel() triggers. They move through scans with the index methods.
 */
package dtv.hardware.biometric;

import dtv.hardware.IHardwareConfig;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractFingerView extends PosFormPanel implements IFormComponent<IFormModel> {

  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LogManager.getLogger(EnrollFingerView.class);
  private static final IHardwareConfig HM = HardwareConfigMgr.getInstance();
  private static final String USE = "FINGERPRINT";
  private static final String SCAN_COUNT = "FingerprintScanCount";
  private static final int DEFAULT_SCAN_COUNT = 3;
  /**
   * Negative until first read; any value of zero or below makes getFingerprintScanCount() read the
   * configuration again.
   */
  private int _cachedScanCount = -1;
  @Inject
  private IHardwareMgr _hardwareMgr;
  private IFormComponentConfig config_;
  private int scanIndex_ = 0; // Index of the scan currently being read.

  public AbstractFingerView() {
    super();
    // Runs injection before subclass field initializers and constructors use injected fields.
    InjectionHammer.forceAtInjectProcessing(this);
    setFocusable(false);
  }

  protected abstract void init();

  @Override
  public IFormComponentConfig getConfig() {
    return config_;
  }

  @Override
  public JComponent getContainer() {
    return this;
  }

  @Override
  public JComponent getDisplayComponent() {
    return this;
  }

  @Override
  public JComponent getFocusComponent() {
    return this;
  }

  @Override
  public void init(IFormComponentConfig argCfg) {
    config_ = argCfg;
  }

  @Override
  public void init(ResolvedFieldConfig argFieidDef) {
  }

  @Override
  public void setConfig(IFormComponentConfig argNewValue) {
    config_ = argNewValue;
  }

  @Override
  public void setModel(IFormModel argModel) {
    // The base version ignores the model and only reruns the subclass setup.
    init();
  }

  protected IDtvBiometricDevice getBioDevice() {
    HardwareType<?> type = HardwareType.forUse("BIOMETRIC", USE);
    // When no hardware type is registered for this use, the method returns null without asking the
    // manager.
    if (type == null) {
      LOG.debug("null type");
      return null;
    }
    IDtvBiometricDevice device = _hardwareMgr.getDevice(type,
        IDtvBiometricDevice.class);
    if (device == null) {
      LOG.warn("null device for " + type);
    }
    return device;
  }

  protected int getFingerprintScanCount() {
    if (_cachedScanCount <= 0) {
      IHardwareType type = HardwareType.forUse("BIOMETRIC", USE);
      // A missing scan count entry in the device config falls back to 3, and a missing device
      // config also gives 3.
      if (HM.getHardwareRoot().getDeviceConfig(type) != null) {
        _cachedScanCount = (Integer) HM.getHardwareRoot().getDeviceConfig(type)
            .get(SCAN_COUNT, Integer.valueOf(DEFAULT_SCAN_COUNT));
      } else {
        _cachedScanCount = DEFAULT_SCAN_COUNT;
      }
    }
    return _cachedScanCount;
  }

  protected final int getScanIndex() {
    // Clamps to the last scan so array accesses stay in range: with a count of 3, an index that
    // has grown to 5 still returns 2.
    return Math.min(getFingerprintScanCount() - 1, scanIndex_);
  }

  protected final void incrementScanIndex() {
    scanIndex_++;
  }

  protected final void resetScanIndex() {
    scanIndex_ = 0;
  }
}
