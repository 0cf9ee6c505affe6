package dtv.pos.framework.ui.listview;

import javax.swing.ImageIcon;

/**
 * This class will create and hold the information for a cell's content
 * 
 * 
 * @see ICellDataHandler
 */
public class CellContent {
    /**
     * Immutable. The constructors set at most one of text and icon, and the no-argument
     * constructor leaves both null.
     */
    private final String _text;
    private final ImageIcon _icon;

    /**
     * Create an empty <code>CellContent</code> object
     */
    public CellContent() {
        // Both fields are null, so the column shows no text and no icon.
        _text = null;
        _icon = null;
    }

    /**
     * Create a <code>CellContent</code> object with an icon
     */
    public CellContent(ImageIcon argCellIcon) {
        _text = null;
        _icon = argCellIcon;
    }

    /**
     * Create a <code>CellContent</code> object with text
     */
    public CellContent(String argCellText) {
        _text = argCellText;
        _icon = null;
    }

    /**
     * @return the icon
     */
    public ImageIcon getIcon() {
        return _icon;
    }

    /**
     * @return the text
     */
    public String getText() {
        return _text;
    }
}
