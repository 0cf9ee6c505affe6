package dtv.pos.framework.ui.listview;

import java.awt.Color;

/**
 * Interface denoting that the renderers implementing it may and probably should provide a way of rendering text
 * with a standalone style (different from composition and font icon colors).
 */
public interface ICustomStyleRenderer {

    /**
     * @param argModel
     * @return the color that should be used to renderer the text
     */
    public ColorInfo getCustomColor(Object argModel);

    /**
     * @param argModel
     * @return {@code true} if the text should be strike-through, {@code false} otherwise
     */
    public boolean getStrikeThru(Object argModel);

    /**
     * Structure to encapsulate the embedded color.
     */
    public static class ColorInfo {
        /**
         * Each constructor sets only one of these fields and leaves the other null.
         */
        private Color _color;
        private String _colorRef;

        /**
         * Constructor
         * 
         * @param argColor
         */
        public ColorInfo(Color argColor) {
            super();
            _color = argColor;
        }

        /**
         * Constructor with color reference
         * 
         * @param argColorRef
         */
        public ColorInfo(String argColorRef) {
            super();
            _colorRef = argColorRef;
        }

        /**
         * The getters are package-private, so they can only be read inside this package.
         */
        Color getColor() {
            return _color;
        }

        String getColorRef() {
            return _colorRef;
        }
    }
}
