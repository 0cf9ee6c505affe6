/*
 * Positions each child from a constraint string of four comma-separated percentages (x, y, width,
 * height) scaled against the parent's current size. addLayoutComponent records the component with
 * its string, and both layoutContainer and calculateSize parse it into the shared scratch
 * rectangle r_ and convert it to pixels through relativeToRealBounds. A "p" token or a missing
 * token leaves -1, meaning the component's preferred width or height.
 */
package dtv.ui.layout;

import dtv.ui.UIResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

public class PercentageLayout implements LayoutManager {
  /**
   * Set keyed by component only: adding a component already present keeps its first constraint
   * string. Iteration follows HashSet order, not insertion order.
   */
  private Collection<ComponentConstraintsPair> components_ = new HashSet<>();
  private Rectangle r_ = new Rectangle();
  private Dimension d_ = new Dimension();

  public PercentageLayout() {}

  @Override
  public void addLayoutComponent(String argName, Component argComp) {
    if ((argName == null) || (argComp == null)) {
      throw new IllegalArgumentException("Name and component must be non-null");
    }
    String name;
    if (argName.startsWith("_")) {
      String uiProp = UIResourceManager.getInstance().getString(argName);
      // If the lookup yields null, the underscore-prefixed text itself becomes the constraint
      // string.
      name = (uiProp != null) ? uiProp : argName;
    } else {
      name = argName;
    }
    components_.add(new ComponentConstraintsPair(argComp, name));
  }

  @Override
  public void layoutContainer(Container argParent) {
    for (ComponentConstraintsPair pair : components_) {
      Component c = pair.c_;
      stringToRect(pair.constraints_, r_);
      setBounds(argParent, c, r_);
    }
  }

  @Override
  public Dimension minimumLayoutSize(Container argParent) {
    // Both size queries return the shared d_ itself, so each call overwrites the values handed out
    // by the previous one.
    calculateSize(argParent, d_);
    return d_;
  }

  @Override
  public Dimension preferredLayoutSize(Container argParent) {
    calculateSize(argParent, d_);
    return d_;
  }

  @Override
  public void removeLayoutComponent(Component argComp) {
    components_.remove(new ComponentConstraintsPair(argComp, null));
  }

  /**
   * Height is the lowest bottom edge of any child, and width is just the parent's current width.
   * Because y and height are scaled by the parent's current height, the result depends on the
   * height the parent already has. With no children the height is 0.
   */
  protected void calculateSize(Container parent, Dimension d) {
    int maxHeight = 0;
    for (ComponentConstraintsPair pair : components_) {
      stringToRect(pair.constraints_, r_);
      relativeToRealBounds(parent, pair.c_, r_);
      if (r_.y + r_.height > maxHeight) {
        maxHeight = r_.y + r_.height;
      }
    }
    d.height = maxHeight;
    d.width = parent.getWidth();
  }

  protected void setBounds(Container parent, Component c, Rectangle rect) {
    relativeToRealBounds(parent, c, rect);
    c.setBounds(rect.x, rect.y, rect.width, rect.height);
  }

  /**
   * Converts rect from percentages to pixels in place, rounding. Example: for a parent 400 by 200,
   * rect 10,20,50,-1 becomes x 40, y 40, width 200 and the component's preferred height.
   */
  private void relativeToRealBounds(Container parent, Component c, Rectangle rect) {
    rect.x = (int) Math.round(((rect.x * parent.getWidth()) / 100.0));
    rect.y = (int) Math.round(((rect.y * parent.getHeight()) / 100.0));

    Dimension pSize = null;
    if ((rect.width == -1) || (rect.height == -1)) {
      pSize = c.getPreferredSize();
    }

    if ((rect.width == -1) && (pSize != null)) {
      rect.width = pSize.width;
    } else {
      rect.width = (int) Math.round(((rect.width * parent.getWidth()) / 100.0));
    }

    if ((rect.height == -1) && (pSize != null)) {
      rect.height = pSize.height;
    } else {
      rect.height = (int) Math.round(((rect.height * parent.getHeight()) / 100.0));
    }
  }

  /**
   * After spaces are removed, tokens fill x, y, width and height in order, and "p" skips a slot,
   * leaving it -1. Example: "10, 5, p, 30" gives 10, 5, -1, 30. A non-numeric token throws
   * NumberFormatException.
   */
  private void stringToRect(String argStr, Rectangle r) {
    String str = argStr.replace(" ", "");
    StringTokenizer st = new StringTokenizer(str, ",");
    int[] rect = new int[4];
    Arrays.fill(rect, -1);

    String tk = null;
    int i = 0;
    while (st.hasMoreTokens()) {
      tk = st.nextToken();
      if (!"p".equalsIgnoreCase(tk)) {
        rect[i++] = Integer.parseInt(tk);
      } else {
        i++;
      }
    }
    r.x = rect[0];
    r.y = rect[1];
    r.width = rect[2];
    r.height = rect[3];
  }

  private static class ComponentConstraintsPair {
    private final Component c_;
    private final String constraints_;

    public ComponentConstraintsPair(Component c, String constraints) {
      c_ = c;
      constraints_ = constraints;
    }

    @Override
    public boolean equals(Object argObj) {
      if (!(argObj instanceof ComponentConstraintsPair)) {
        return false;
      }

      ComponentConstraintsPair pair = (ComponentConstraintsPair) argObj;
      // Matching by component alone lets removeLayoutComponent find the entry with a null
      // constraint string.
      return c_.equals(pair.c_);
    }

    @Override
    public int hashCode() {
      return c_.hashCode();
    }
  }
}
