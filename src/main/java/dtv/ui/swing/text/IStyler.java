package dtv.ui.swing.text;

import javax.swing.JTextPane;

/**
 * DefaultStyler passes style names to StyledDocument.getStyle, so the document must define its
 * styles under these exact names.
 */
public interface IStyler {

    /**
     * Applies styles to the text pane.
     *
     * @param argTextPane the text pane to which the styles are added
     */
    void apply(JTextPane argTextPane);

    //---------------------------------------------------------------------
    // Common public static final Strings used for external style name definitions.
    //---------------------------------------------------------------------
    String DEFAULT = "default";
    String BOLD = "bold";
    String ITALIC = "italic";
    String SMALL = "small";
    String LARGE = "large";

}
