/*
 * Text alignment choices: center, justify, right or left.
 */
package dtv.ui;

public enum TextAlignment {

    CENTER, JUSTIFY, RIGHT, LEFT;
}
