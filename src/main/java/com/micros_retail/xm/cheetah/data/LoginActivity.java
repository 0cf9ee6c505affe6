package com.micros_retail.xm.cheetah.data;

/**
 * The activity shown while nobody is signed in: the branding image.
 */
public class LoginActivity extends Activity {

  private String _brandingImageKey;

  /** @return the branding image key */
  public String getBrandingImageKey() {
    return _brandingImageKey;
  }

  /** @param argBrandingImageKey the branding image key */
  public void setBrandingImageKey(String argBrandingImageKey) {
    _brandingImageKey = argBrandingImageKey;
  }

}
