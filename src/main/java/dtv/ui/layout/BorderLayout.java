package dtv.ui.layout;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * java.awt.BorderLayout that applies configurable margins as an empty border on JPanel targets.
 */
public class BorderLayout
    extends java.awt.BorderLayout {

  private static final long serialVersionUID = 1L;
  private Insets insets_ = null;

  public BorderLayout() {
    super();
  }

  /**
   * Lay out the container.
   *
   * @param argTarget Target Container to be laid out.
   */
  @Override
  public void layoutContainer(Container argTarget) {

    // Replaces any existing border of a JPanel on every layout pass. Other containers, or null
    // margins, keep their border.
    if (argTarget instanceof JPanel && insets_ != null) {

      ((JPanel) argTarget).setBorder(BorderFactory.createEmptyBorder(insets_.top, insets_.left, insets_.bottom, insets_.right));
    }

    // Runs after the border is set, so the insets it reads already include the margins.
    super.layoutContainer(argTarget);

  }

  /**
   * Set the margins for the container.
   *
   * @param argMargins Container margins.
   */
  public void setMargins(Insets argMargins) {
    insets_ = argMargins;
  }

}
