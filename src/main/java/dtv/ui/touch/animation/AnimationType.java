/*
 * The two slide directions; Animation moves x from 0 to the component width or to its negative.
 */
package dtv.ui.touch.animation;

public enum AnimationType {
  LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
