/*
 * Lays components out left to right in one row, in the order they were added. Each gets its
 * minimum width and the parent's height inside the top and bottom margins. gaps_.left is added
 * before every component except the first, and gaps_.right after each one. A component whose
 * constraint string is "Last" is pinned to the right edge. The three size methods sum widths the
 * same way, differing only in which component size they read.
 */
package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

public class RowLayout implements LayoutManager2 {
  /**
   * Insertion-ordered list: adding the same component twice keeps both entries, and removal drops
   * only the first match.
   */
  private List<ComponentConstraintsPair> components_ = new ArrayList<>();
  private Insets margins_;
  private Insets gaps_;
  private Dimension size_;

  public RowLayout() {
    this(new Insets(0, 0, 0, 0));
  }

  public RowLayout(Insets margins) {
    margins_ = margins;
    gaps_ = new Insets(0, 0, 0, 0);
    size_ = new Dimension();
  }

  @Override
  public void addLayoutComponent(Component argComp, Object argConstraints) {
    // Non-null constraints go through toString; null becomes an empty string, which never matches
    // "Last".
    addLayoutComponent((argConstraints != null) ? argConstraints.toString() : "", argComp);
  }

  @Override
  public void addLayoutComponent(String argName, Component argComp) {
    components_.add(new ComponentConstraintsPair(argComp, argName));
  }

  @Override
  public float getLayoutAlignmentX(Container argTarget) {
    return 0.5f;
  }

  @Override
  public float getLayoutAlignmentY(Container argTarget) {
    return 0.5f;
  }

  @Override
  public void invalidateLayout(Container argTarget) {
    // Clears the stored size; each size query recomputes and overwrites it anyway.
    size_.height = 0;
    size_.width = 0;
  }

  @Override
  public void layoutContainer(Container argParent) {
    int x = margins_.left;
    int y = margins_.top;
    int height = argParent.getHeight() - margins_.top - margins_.bottom;
    int width = 0;

    for (int i = 0; i < components_.size(); i++) {
      if (i != 0) {
        x += gaps_.left;
      }

      Component c = components_.get(i).c_;
      String constraints = components_.get(i).constraints_;
      width = c.getMinimumSize().width;

      int parentWidth = argParent.getWidth();
      // Once the running x passes the parent's width, the loop stops and later components are not
      // given new bounds.
      if (x > parentWidth) {
        break;
      }

      // Clips the component at the parent's right edge; the right margin is not subtracted here.
      if ((x + width) > parentWidth) {
        width = parentWidth - x;
      }

      // Nothing fits, so the component collapses to an empty box. The gap just added is taken
      // back, so the next component starts where this one would have.
      if (width <= 0) {
        x -= gaps_.left;
        c.setBounds(0, 0, 0, 0);
      } else {
        if ("Last".equals(constraints)) {
          // Example: parent 300 wide, gaps_.right 5, margins_.right 10 and width 50 give x 235.
          // Components after a "Last" one continue from there.
          x = parentWidth - gaps_.right - margins_.right - width;
        }

        c.setBounds(x, y, width, height);
        x += width + gaps_.right;
      }
    }
  }

  /**
   * Same as minimumLayoutSize but uses maximum sizes. All three size methods store the result in
   * the shared size_ and return a copy of it.
   */
  @Override
  public Dimension maximumLayoutSize(Container argTarget) {
    if (components_.size() == 0) {
      size_.width = 0;
      size_.height = 0;

      return new Dimension(size_);
    }

    int x = margins_.left;
    int height = 0;
    int width = 0;

    for (int i = 0; i < components_.size(); i++) {
      if (i != 0) {
        x += gaps_.left;
      }

      Component c = components_.get(i).c_;
      Dimension min = c.getMaximumSize();
      Dimension pref = c.getPreferredSize();
      if (min != null) {
        width = min.width;
      } else {
        width = pref.width;
      }
      int h = (min != null) ? min.height : (pref.height + margins_.top + margins_.bottom);
      height = (h > height) ? h : height;

      x += width + gaps_.right;
    }

    width = x;
    size_.width = width;
    size_.height = height;

    return new Dimension(size_);
  }

  @Override
  public Dimension minimumLayoutSize(Container argParent) {
    if (components_.size() == 0) {
      size_.width = 0;
      size_.height = 0;

      return new Dimension(size_);
    }

    int x = margins_.left;
    int height = 0;
    int width = 0;

    for (int i = 0; i < components_.size(); i++) {
      if (i != 0) {
        x += gaps_.left;
      }

      Component c = components_.get(i).c_;
      Dimension min = c.getMinimumSize();
      Dimension pref = c.getPreferredSize();
      if (min != null) {
        width = min.width;
      } else {
        width = pref.width;
      }

      // When a minimum size is available, its height is used without margins; only the fallback to
      // preferred height adds the top and bottom margins.
      int h = (min != null) ? min.height : (pref.height + margins_.top + margins_.bottom);
      height = (h > height) ? h : height;

      x += width + gaps_.right;
    }

    width = x;
    size_.width = width;
    size_.height = height;

    return new Dimension(size_);
  }

  @Override
  public Dimension preferredLayoutSize(Container argParent) {
    if (components_.size() == 0) {
      size_.width = 0;
      size_.height = 0;

      return new Dimension(size_);
    }

    // Width is margins_.left plus each component width, each gaps_.right and each gaps_.left
    // between components; margins_.right is not added. Example: margins_.left 2, gaps 3 left and 4
    // right, and widths 50 and 60 give 2+50+4+3+60+4 = 123.
    int x = margins_.left;
    int height = 0;
    int width = 0;

    for (int i = 0; i < components_.size(); i++) {
      if (i != 0) {
        x += gaps_.left;
      }

      Component c = components_.get(i).c_;
      Dimension pSize = c.getPreferredSize();
      width = pSize.width;
      int h = pSize.height + margins_.top + margins_.bottom;
      height = (h > height) ? h : height;

      x += width + gaps_.right;
    }

    width = x;
    size_.width = width;
    size_.height = height;
    return new Dimension(size_);
  }

  @Override
  public void removeLayoutComponent(Component argComp) {
    components_.remove(new ComponentConstraintsPair(argComp, null));
  }

  /**
   * Keeps the caller's Insets object itself, so the int overloads below then write into that same
   * object.
   */
  public void setGaps(Insets gaps) {
    gaps_ = gaps;
  }

  public void setGaps(int top, int left, int bottom, int right) {
    gaps_.top = top;
    gaps_.left = left;
    gaps_.bottom = bottom;
    gaps_.right = right;
  }

  /**
   * Needs at least four values, in the order top, left, bottom, right.
   */
  public void setGaps(int[] gaps) {
    setGaps(gaps[0], gaps[1], gaps[2], gaps[3]);
  }

  public void setMargins(Insets margins) {
    margins_ = margins;
  }

  public static class ComponentConstraintsPair {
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
      // Equality uses the component only, so removal with a null constraint string finds the
      // entry.
      return c_.equals(pair.c_);
    }

    public String getConstraints() {
      return constraints_;
    }

    @Override
    public int hashCode() {
      return c_.hashCode();
    }
  }
}
