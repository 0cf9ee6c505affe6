/*
 * Upper-case string constants naming combo box states; the private constructor prevents creating
 * instances.
 */
package dtv.ui.model;

public class DtvComboBoxProperties {
  public static final String ENABLED = "ENABLED";

  public static final String DISABLED = "DISABLED";

  public static final String FOCUSED = "FOCUSED";

  public static final String SEARCHABLE = "SEARCHABLE";

  private DtvComboBoxProperties() {
    // intentionally blank
  }
}
