/*
 * Shared alignment codes and negative size markers; LEFT equals TOP, and RIGHT equals BOTTOM.
 */
package dtv.ui.layout;

public interface TableLayoutConstants {
  int LEFT = 0;
  int TOP = 0;
  int CENTER = 1;
  int FULL = 2;
  int BOTTOM = 3;
  int RIGHT = 3;
  double FILL = -1;
  double PREFERRED = -2;
  double MINIMUM = -3;
  int MIN_ALIGN = 0;
  int MAX_ALIGN = 3;
}
