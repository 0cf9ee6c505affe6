package dtv.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RelativePosition is a type safe enumeration describing positions relative to each other.  This class will be used
 * for describing the location of objects relative to a pre-defined location on a component.  For example, a given
 * component may want the text to be show in the top left, middle, or bottom right of the display.  This type of thing
 * could be donw by using this relative position logic.
 * 
 */
public class RelativePosition {

  /** Top left corner of the specified parent object. */
  public static final RelativePosition TOP_LEFT = new RelativePosition("TOP_LEFT", new DefaultPositioner() {

    // Results go into position rather than being returned. Each positioner below writes both x and
    // y.
    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = margin.left;
      position.y = margin.top;
    }

  });

  /** Top middle of the specified parent object. */
  public static final RelativePosition TOP = new RelativePosition("TOP", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      // Centered axes ignore the margin, and integer division truncates. For a container 200 wide
      // and an object 50 wide, x is 100 - 25 = 75.
      position.x = containerSize.width / 2 - objSize.width / 2;
      position.y = margin.top;
    }

  });

  /** Top right corner of the specified parent object. */
  public static final RelativePosition TOP_RIGHT = new RelativePosition("TOP_RIGHT", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      // For a container 200 wide, an object 50 wide and a right margin of 10, x is 140. An object
      // wider than the container gives a negative x, which is not clamped.
      position.x = containerSize.width - objSize.width - margin.right;
      position.y = margin.top;
    }

  });

  /** Right center of the specified parent object. */
  public static final RelativePosition RIGHT = new RelativePosition("RIGHT", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = containerSize.width - objSize.width - margin.right;
      position.y = containerSize.height / 2 - objSize.height / 2;
    }

  });

  /** Bottom right of the specified parent object. */
  public static final RelativePosition BOTTOM_RIGHT = new RelativePosition("BOTTOM_RIGHT", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = containerSize.width - objSize.width - margin.right;
      // Same as the right edge, but on the vertical axis against the bottom margin.
      position.y = containerSize.height - objSize.height - margin.bottom;
    }

  });

  /** Bottom middle of the specified parent object. */
  public static final RelativePosition BOTTOM = new RelativePosition("BOTTOM", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = containerSize.width / 2 - objSize.width / 2;
      position.y = containerSize.height - objSize.height - margin.bottom;
    }

  });

  /** Bottom left of the specified parent object. */
  public static final RelativePosition BOTTOM_LEFT = new RelativePosition("BOTTOM_LEFT", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = margin.left;
      position.y = containerSize.height - objSize.height - margin.bottom;
    }

  });

  /** Left center of the specified parent object. */
  public static final RelativePosition LEFT = new RelativePosition("LEFT", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = margin.left;
      position.y = containerSize.height / 2 - objSize.height / 2;
    }

  });

  /** Center of the specified parent object. */
  public static final RelativePosition CENTER = new RelativePosition("CENTER", new DefaultPositioner() {

    protected void getPositionImpl(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
      position.x = containerSize.width / 2 - objSize.width / 2;
      position.y = containerSize.height / 2 - objSize.height / 2;
    }

  });

  /** Default position for components. */
  public static final RelativePosition DEFAULT = CENTER;

  /**
   * Declared after the constants, so it is still null while they are constructed. The constructor
   * must not log.
   */
  private static final Logger logger_ = LogManager.getLogger(RelativePosition.class);

  /**
   * Deliberately has no initializer. Static fields initialize in text order, so an initializer
   * here would run after the constants above and wipe the entries they registered.
   */
  private static Map<String, RelativePosition> values_;

  public static RelativePosition forName(String name) {
    //Return the default value - CENTER
    if (name == null) {
      return DEFAULT;
    }

    //Search for the names of the predefined components
    //Return the found RelativePosition enum
    //If not found, return the DEFAULT
    RelativePosition foundType = values_.get(name.trim().toUpperCase());
    if (foundType == null) {
      logger_.warn(RelativePosition.class.getName() + " does not contain an instance identified by [" + name
        + "]!  Returning default [" + DEFAULT + "]");
      foundType = DEFAULT;
    }

    return foundType;
  }

  public static Collection<RelativePosition> getValues() {
    // This is a view backed by the registry map, not a copy.
    return values_.values();
  }

  private final String name_;
  private final IPositioner positioner_;

  private RelativePosition(String name, IPositioner positioner) {
    super();

    this.name_ = name;
    this.positioner_ = positioner;

    // The map is created by the first constant constructed, since the field is still null at that
    // point.
    if (values_ == null) {
      values_ = new HashMap<String, RelativePosition>();
    }

    // Keyed by the normalized name. A later instance with the same name would replace the earlier
    // one.
    values_.put(name.trim().toUpperCase(), this);
  }

  /**
   * @see java.lang.Object#equals
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RelativePosition)) {
      return false;
    }
    // Equality is by name only, which matches hashCode.
    return ((RelativePosition) obj).name_.equals(this.name_);
  }

  /**
   * @param position
   * @param objSize
   * @param containerSize
   */
  public void getPosition(Point position, Dimension objSize, Dimension containerSize) {
    // Delegates to the positioner, which writes the result into position.
    positioner_.getPosition(position, objSize, containerSize);
  }

  /**
   * Useful if the dimension asked for takes into account padding/insets as well.
   *
   * @param position
   * @param objSize
   * @param containerSize
   * @param margin
   */
  public void getPosition(Point position, Dimension objSize, Dimension containerSize, Insets margin) {
    positioner_.getPosition(position, objSize, containerSize, margin);
  }

  /**
   * @see java.lang.Object#hashCode
   */
  @Override
  public int hashCode() {
    // Name-based hash, consistent with equals.
    return name_.hashCode();
  }

  /**
   * @see java.lang.Object#toString
   */
  @Override
  public String toString() {
    return name_;
  }
}
