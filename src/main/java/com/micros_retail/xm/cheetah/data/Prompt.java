package com.micros_retail.xm.cheetah.data;

/**
 * Base of the prompts.
 */
public abstract class Prompt extends Interaction {

  private String _secondaryMessage;
  private String _iconKey;
  private String _logoImageKey;
  private String _backgroundImageKey;
  private Color _foreground;
  private boolean _barcodeScanHint;

  /** @return the secondary message */
  public String getSecondaryMessage() {
    return _secondaryMessage;
  }

  /** @param argSecondaryMessage the secondary message */
  public void setSecondaryMessage(String argSecondaryMessage) {
    _secondaryMessage = argSecondaryMessage;
  }

  /** @return the icon key */
  public String getIconKey() {
    return _iconKey;
  }

  /** @param argIconKey the icon key */
  public void setIconKey(String argIconKey) {
    _iconKey = argIconKey;
  }

  /** @return the logo image key */
  public String getLogoImageKey() {
    return _logoImageKey;
  }

  /** @param argLogoImageKey the logo image key */
  public void setLogoImageKey(String argLogoImageKey) {
    _logoImageKey = argLogoImageKey;
  }

  /** @return the background image key */
  public String getBackgroundImageKey() {
    return _backgroundImageKey;
  }

  /** @param argBackgroundImageKey the background image key */
  public void setBackgroundImageKey(String argBackgroundImageKey) {
    _backgroundImageKey = argBackgroundImageKey;
  }

  /** @return the foreground */
  public Color getForeground() {
    return _foreground;
  }

  /** @param argForeground the foreground */
  public void setForeground(Color argForeground) {
    _foreground = argForeground;
  }

  /** @return whether barcode scan hint */
  public boolean getBarcodeScanHint() {
    return _barcodeScanHint;
  }

  /** @param argBarcodeScanHint whether barcode scan hint */
  public void setBarcodeScanHint(boolean argBarcodeScanHint) {
    _barcodeScanHint = argBarcodeScanHint;
  }

}
