package dtv.hardware.service.sigcap;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The points of a signature. A point (-1,-1) ends a stroke. A point that continues the straight
 * line of the two before it (their directions differ by less than 1/precision of a right angle)
 * replaces the last point instead of being added, so straight runs keep only their end points.
 */
public class SignaturePoints
    implements Iterable<Point> {

  private static final Point END_OF_STROKE = new Point(-1, -1);

  private final List<Point> points_ = new ArrayList<>();
  private final double tolerance_;

  /**
   * Constructor.
   *
   * @param argSlopePrecision how finely directions are told apart; zero or less keeps every point
   */
  public SignaturePoints(int argSlopePrecision) {
    tolerance_ = (argSlopePrecision > 0) ? (Math.PI / 2) / argSlopePrecision : -1;
  }

  /**
   * Adds a point.
   *
   * @param argPoint the point; (-1,-1) ends the current stroke
   */
  public synchronized void add(Point argPoint) {
    Point p = new Point(argPoint);
    int size = points_.size();
    if ((tolerance_ > 0) && (size >= 2) && !isMarker(p)) {
      Point last = points_.get(size - 1);
      Point before = points_.get(size - 2);
      if (!isMarker(last) && !isMarker(before)) {
        if (p.equals(last)) {
          return;
        }
        double a1 = Math.atan2(last.y - before.y, last.x - before.x);
        double a2 = Math.atan2(p.y - last.y, p.x - last.x);
        double diff = Math.abs(a1 - a2);
        if (diff > Math.PI) {
          diff = (2 * Math.PI) - diff;
        }
        if (diff < tolerance_) {
          points_.set(size - 1, p);
          return;
        }
      }
    }
    points_.add(p);
  }

  /** Removes all points. */
  public synchronized void clear() {
    points_.clear();
  }

  /**
   * Gets the points as the array JavaPOS reports, ending with a stroke marker when the last stroke
   * is not closed.
   *
   * @return the points
   */
  public synchronized Point[] getPointArray() {
    List<Point> copy = new ArrayList<>(points_.size() + 1);
    for (Point p : points_) {
      copy.add(new Point(p));
    }
    if (!copy.isEmpty() && !isMarker(copy.get(copy.size() - 1))) {
      copy.add(new Point(END_OF_STROKE));
    }
    return copy.toArray(new Point[copy.size()]);
  }

  /** @return true if no point was added */
  public synchronized boolean isEmpty() {
    return points_.isEmpty();
  }

  /** {@inheritDoc} */
  @Override
  public synchronized Iterator<Point> iterator() {
    return new ArrayList<>(points_).iterator();
  }

  private static boolean isMarker(Point argPoint) {
    return END_OF_STROKE.equals(argPoint);
  }
}
