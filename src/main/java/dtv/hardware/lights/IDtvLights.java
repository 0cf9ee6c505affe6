package dtv.hardware.lights;

import dtv.hardware.IDtvDevice;

import jpos.LightsConst;

/**
 * Signal lights (e.g. the light pole of a self-checkout lane).
 */
public interface IDtvLights
    extends IDtvDevice {

  /** The light colors of JavaPOS. */
  enum JposLightColor {
    LGT_COLOR_PRIMARY(LightsConst.LGT_COLOR_PRIMARY), LGT_COLOR_CUSTOM1(LightsConst.LGT_COLOR_CUSTOM1),
    LGT_COLOR_CUSTOM2(LightsConst.LGT_COLOR_CUSTOM2), LGT_COLOR_CUSTOM3(LightsConst.LGT_COLOR_CUSTOM3),
    LGT_COLOR_CUSTOM4(LightsConst.LGT_COLOR_CUSTOM4), LGT_COLOR_CUSTOM5(LightsConst.LGT_COLOR_CUSTOM5);

    private final int jposValue_;

    JposLightColor(int argJposValue) {
      jposValue_ = argJposValue;
    }

    /** @return the JavaPOS color value */
    public int toJposEnum() {
      return jposValue_;
    }
  }

  /** Switches all lights off. */
  void turnOffAll();

  /**
   * Switches all lights on in a color.
   *
   * @param argColor the color
   */
  void turnOnAll(JposLightColor argColor);
}
