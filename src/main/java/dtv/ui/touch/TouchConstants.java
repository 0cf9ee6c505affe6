package dtv.ui.touch;

/**
 * Holds shared touch constants.
 */
public class TouchConstants {

    /**
     * This enum defines the possible touch types, and whether the touch is a
     * swipe or not.
     */
    public static enum TouchType {

        /** a simple touch/click */
        TOUCH(false),

        /** swiped to the right */
        SWIPE_RIGHT(true),

        /** swiped to the left */
        SWIPE_LEFT(true),

        /** swiped upwards */
        SWIPE_UP(true),

        /** swipe downwards */
        SWIPE_DOWN(true),

        /**
         * Use for dragged swipe, where no direction in the swipe is indicated.
         */
        SWIPE(true);

        /**
         * Identifies swipe properties of the touch type
         */
        private boolean _isSwipe;

        /**
         * Each constant's swipe flag is fixed when the constant is declared.
         */
        TouchType(boolean argIsSwipe) {
            _isSwipe = argIsSwipe;
        }

        /**
         * returns if the touch is a swipe or not
         * 
         * @return true if a swipe, false otherwise
         */
        public boolean isSwipe() {
            return _isSwipe;
        }

        /**
         * Returns a TouchType for the String representation.
         * 
         * @param argName the name of the touch type, case-insensitive
         * @return the matching touch type, or TOUCH if the name is not recognized
         */
        public static TouchType forName(String argName) {
            // A null name throws NullPointerException. Each direction accepts three spellings.
            // Only the exact text "swipe" maps to SWIPE, and any other text, including "touch",
            // falls back to TOUCH.
            switch (argName.toLowerCase()) {
            case "swipe_up":
            case "swipeup":
            case "up":
                return SWIPE_UP;
            case "swipe_down":
            case "swipedown":
            case "down":
                return SWIPE_DOWN;
            case "swipe_left":
            case "swipeleft":
            case "left":
                return SWIPE_LEFT;
            case "swipe_right":
            case "swiperight":
            case "right":
                return SWIPE_RIGHT;
            case "swipe":
                return SWIPE;
            default:
                return TOUCH;
            }

        }
    }
}
