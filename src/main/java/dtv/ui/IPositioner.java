package dtv.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * IPositioner is used by relative position to calculate a given position in a container.
 */
interface IPositioner {

  /**
   * Calculate and return the position of an object.
   * 
   * @param position Position to store the calculated relative position data.
   * @param objSize Size of object being positioned with no margin offsets.
   * @param containerSize Size of the container in which the object will be positioned.
   */
  public void getPosition(Point position, Dimension objSize, Dimension containerSize);

  /**
   * Calculate and return the position of an object using the provided margin insets.
   *
   * @param position Position to store the calculated relative position data.
   * @param objSize Size of object being positioned with no margin offsets.
   * @param containerSize Size of the container in which the object will be positioned.
   * @param margin Margin offsets that will be used in position calculations.
   */
  public void getPosition(Point position, Dimension objSize, Dimension containerSize, Insets margin);

}
