package dtv.hardware.biometric;

import dtv.pos.iframework.event.IXstEvent;

import java.awt.Image;

/**
 * Progress or a result of a biometric device.
 */
public interface IDtvBiometricEvent
    extends IXstEvent {

  /** @return the captured image of the finger, or null if the device provides none */
  Image getImage();

  /** @return what the device reports */
  BioEventState getState();
}
