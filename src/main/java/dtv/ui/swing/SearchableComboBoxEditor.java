/*
 * Turns a combo box's text field into a type-ahead search. Each typed character extends a prefix,
 * and the first model item whose string form starts with that prefix, ignoring case, becomes the
 * selection. keyTyped consumes every character, so the field's text is left to the combo box's
 * selection, and the matched prefix is highlighted in it. Navigation keys reset or block editing.
 * A custom text field UI paints a required-field corner mark and an embedded label read from the
 * combo box's COMPONENT_LABEL client property.
 */
package dtv.ui.swing;

import dtv.pos.ui.plaf.component.PosTextFieldUI;
import dtv.ui.UIResourceManager;
import dtv.ui.def.DtvLabelDefinition;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxModel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public class SearchableComboBoxEditor extends BasicComboBoxEditor implements KeyListener, IModelChangable {

    private static final Insets EMBEDDED_LABEL_MARGINS =
        UIResourceManager.getInstance().getInsets("_marginEmbeddedLabelComboBox");

    /**
     * The prefix typed so far; empty means no search is in progress.
     */
    private String matchedString_ = "";
    private ComboBoxModel<?> model_;
    private DtvComboBox<?> _comboBoxComponent;

    public SearchableComboBoxEditor(DtvComboBox<?> comboBox) {
        super();

        // model_ is captured here and replaced only through setModel. editor is the field built by
        // createEditorComponent during super().
        model_ = comboBox.getModel();
        _comboBoxComponent = comboBox;

        editor.addKeyListener(this);

        editor.setBorder(new EmptyBorder(UIResourceManager.getInstance().getInsets("_marginComboBoxEditor")));

        editor.putClientProperty("COMPONENT_LABEL", comboBox.getClientProperty("COMPONENT_LABEL"));
    }

    @Override
    public Object getItem() {
        // Returns null when the field is blank and the model has no selection; otherwise defers to
        // the base editor.
        if (StringUtils.isEmpty(editor.getText()) && model_.getSelectedItem() == null) {
            return null;
        }
        return super.getItem();
    }

    @Override
    public void keyPressed(KeyEvent argE) {
        int key = argE.getKeyCode();
        // Vertical navigation clears the prefix, so the next character starts a new search. Caret
        // keys and Delete are consumed, so the text cannot be edited or the caret moved directly.
        switch (key) {

        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
            matchedString_ = "";
            break;
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_DELETE:
            argE.consume();
            break;
        default:
            break;
        }
    }

    @Override
    public void keyReleased(KeyEvent argE) {
        // We need to override this but don't do anything.
    }

    @Override
    public void keyTyped(KeyEvent argE) {
        char keyChar = argE.getKeyChar();

        // Builds the candidate prefix: Backspace drops the last character (an empty prefix stays
        // empty), and any other character is appended.
        String currentString = String.valueOf(keyChar);
        int len = matchedString_.length();

        if (keyChar == KeyEvent.VK_BACK_SPACE) {
            if (len > 0) {
                currentString = matchedString_.substring(0, matchedString_.length() - 1);
            } else {
                currentString = matchedString_;
            }
        } else {
            currentString = matchedString_ + currentString;
        }

        int itemCount = model_.getSize();
        int index = -1;

        // A linear scan over null-safe string forms of the items, where the first match wins.
        if (currentString.length() > 0) {
            for (int i = 0; i < itemCount; i = i + 1) {
                int curLen = currentString.length();
                if (StringUtils.nonNull(model_.getElementAt(i)).toString().regionMatches(
                    true,
                    0,
                    currentString,
                    0,
                    curLen)) {
                    index = i;
                    break;
                }
            }
        }

        // With items Apple and Banana, typing b matches Banana, selects it and highlights its
        // first character. Typing x next gives bx, which matches nothing, so the prefix stays b
        // and the selection is unchanged. A prefix emptied by Backspace clears the selection.
        if (index >= 0 || currentString.length() == 0) {
            matchedString_ = currentString;

            if (index >= 0) {
                model_.setSelectedItem(model_.getElementAt(index));
            } else {
                model_.setSelectedItem(null);
            }
            editor.select(0, matchedString_.length());
        }
        // Always consumed, so the text field never inserts the character itself.
        argE.consume();
    }

    public void select(int start, int end) {
        editor.select(start, end);
    }

    /**
     * Clears the prefix so that typing after a full selection starts a fresh search.
     */
    @Override
    public void selectAll() {
        matchedString_ = "";
        super.selectAll();
    }

    @Override
    public void setEnabled(boolean argEnabled) {
        editor.setEnabled(argEnabled);
    }

    @Override
    public void setModel(ListModel model) {
        // The cast requires a ComboBoxModel; any other ListModel throws ClassCastException.
        model_ = (ComboBoxModel<?>) model;
    }

    @Override
    protected JTextField createEditorComponent() {
        // The field is 9 columns wide. Its border is removed so that the EmptyBorder set in the
        // constructor supplies the margins.
        JTextField editorComp = new EditorComponent("", 9);
        editorComp.setBorder(null);
        return editorComp;
    }

    class EditorComponent extends JTextField {

        /**
         * JTextField's constructor calls updateUI before this initializer runs, which is why
         * updateUI creates the UI itself while the field is still null.
         */
        private BasicTextUI _editorUI;

        {
            _editorUI = new EditorUI();
        }

        public EditorComponent(String value, int n) {
            super(value, n);
        }

        @Override
        public void setBorder(Border b) {
            // Ignores look-and-feel borders, so the editor keeps its EmptyBorder margins.
            if (!(b instanceof BasicComboBoxEditor.UIResource)) {
                super.setBorder(b);
            }
        }

        @Override
        public void setText(String s) {
            // don't set the text if the desired text matches what's
            // already in the field, which might just be what the user
            // typed for the auto-complete.
            if (getText().equals(s)) {
                return;
            }

            super.setText(s);
        }

        @Override
        public void updateUI() {
            if (_editorUI == null) {
                _editorUI = new EditorUI();
            }
            setUI(_editorUI);
            invalidate();
        }

    }

    private class EditorUI extends BasicTextFieldUI {

        private Color requiredMarkColor_ = UIManager.getColor("requiredMarkBackground");

        @Override
        public View create(Element argElem) {
            // Lays out and paints the text with the POS text field view.
            return new PosTextFieldUI.PosTextFieldView(argElem);
        }

        @Override
        protected void paintBackground(Graphics argG) {
            Color oldColor = argG.getColor();
            super.paintBackground(argG);

            // An enabled, required combo box gets a 10-pixel triangle in the top-left corner in
            // the requiredMarkBackground colour.
            if (_comboBoxComponent.isRequired() && _comboBoxComponent.isEnabled()) {
                int[] xpoints = { 0, 10, 0 };
                int[] ypoints = { 0, 0, 10 };
                argG.setColor(requiredMarkColor_);
                Polygon mark = new Polygon(xpoints, ypoints, xpoints.length);
                argG.fillPolygon(mark);
            }

            Font oldFont = argG.getFont();
            Object labelProperty = _comboBoxComponent.getClientProperty("COMPONENT_LABEL");
            String labelText = labelProperty != null ? labelProperty.toString() : "";
            // The label is drawn at the left margin, with its baseline one embedded-font line
            // height below the top margin.
            FontMetrics embeddedFM = argG.getFontMetrics(DtvLabelDefinition.EMBEDDED_LABEL_FONT);
            int embeddedLabelX = EMBEDDED_LABEL_MARGINS.left;
            int embeddedLabelY = embeddedFM.getHeight() + EMBEDDED_LABEL_MARGINS.top;
            argG.setFont(DtvLabelDefinition.EMBEDDED_LABEL_FONT);
            // Keeps the RGB of the colour set on entry but uses the embedded label's alpha, so the
            // label looks like faded text.
            Color embeddedLabelColor =
                new Color(
                    oldColor.getRed(),
                    oldColor.getGreen(),
                    oldColor.getBlue(),
                    DtvLabelDefinition.EMBEDDED_LABEL_ALPHA_CHANNEL);
            argG.setColor(embeddedLabelColor);
            argG.drawString(labelText, embeddedLabelX, embeddedLabelY);
            // Restoring the font and colour keeps the text painted afterwards unaffected.
            argG.setFont(oldFont);
            argG.setColor(oldColor);
        }
    }

}
