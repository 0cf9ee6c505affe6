/*
 * Supplies the application's UI definition: a lazily built map from component IDs to property
 * sets, plus the UI delegate class names for each component kind. The map is assembled by creating
 * one instance of each per-component definition class and copying the sets it serves for the
 * listed IDs into a single map. The map is built on the first getComponentUIDefinitionMap call and
 * the same map is returned afterwards. Delegate class names come from system properties read once
 * when the class is initialised, with built-in defaults when a property is absent.
 */
package dtv.ui.def;

import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.IUIDefinition;
import dtv.ui.UIDelegateDefinition;
import dtv.ui.swing.DtvButton;
import dtv.ui.swing.DtvComboBox;
import dtv.ui.swing.DtvFormTabbedPane;
import dtv.ui.swing.DtvLabel;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.DtvPanel;
import dtv.ui.swing.DtvScrollPane;
import dtv.ui.swing.DtvTabbedPane;
import dtv.ui.swing.DtvTextArea;

public class DtvUIDefinition implements IUIDefinition {

    /**
     * Read once at class initialisation, so setting the system property afterwards does not change
     * these values.
     */
    private static final String _buttonDelegate =
            System.getProperty("dtv.ui.ButtonDelegate", "dtv.ui.swing.plaf.DtvButtonUI");
    private static final String _listDelegate =
            System.getProperty("dtv.ui.ListDelegate", "dtv.ui.swing.plaf.DtvListUI");
    private static final String _scrollBarDelegate =
            System.getProperty("dtv.ui.ScrollBarDelegate", "dtv.ui.swing.plaf.DtvScrollBarUI");
    private static final String _panelDelegate =
            System.getProperty("dtv.ui.PanelDelegate", "dtv.ui.swing.plaf.DtvPanelUI");
    /**
     * The context and form tabbed-pane delegates share the system property key
     * "dtv.ui.TabbedPaneDelegate"; only their defaults differ, so setting that property makes both
     * use the same class.
     */
    private static final String _contextTabbedPaneDelegate =
            System.getProperty("dtv.ui.TabbedPaneDelegate", "dtv.ui.swing.plaf.ContextTabbedPaneUI");
    private static final String _formTabbedPaneDelegate =
            System.getProperty("dtv.ui.TabbedPaneDelegate", "dtv.ui.swing.plaf.DtvFormTabbedPaneUI");
    private static final String _comboDelegate =
            System.getProperty("dtv.ui.ComboDelegate", "dtv.ui.swing.plaf.DtvComboBoxUI");
    private static final String _checkBoxDelegate =
            System.getProperty("dtv.ui.CheckBoxDelegate", "dtv.ui.swing.plaf.DtvCheckBoxUI");
    private static final String _textAreaDelegate =
            System.getProperty("dtv.ui.TextAreaDelegate", "dtv.ui.swing.plaf.DtvTextAreaUI");
    private static final String _labelDelegate =
            System.getProperty("dtv.ui.LabelDelegate", "dtv.ui.swing.plaf.DtvLabelUI");
    private static final String _comboListDelegate =
            System.getProperty("dtv.ui.ComboListDelegate", "dtv.ui.swing.plaf.DtvComboBoxListUI");

    /**
     * Null until the first call to getComponentUIDefinitionMap, then holds the completed map.
     */
    private ComponentPropertySetMap _propertySetMap;

    @Override
    public ComponentPropertySetMap getComponentUIDefinitionMap() {
        if (_propertySetMap == null) {
            // The map is filled in a local variable and published only at the end, so the field
            // never holds a partly filled map; if a definition throws while building, the field
            // stays null and the next call tries again.
            ComponentPropertySetMap propertySetMap = new ComponentPropertySetMap();

            // Each definition constructor builds its own sets as soon as it is created, so all
            // resource lookups for the whole UI happen here on the first call.
            IComponentUIDefinition buttonDef = new DtvButtonDefinition();
            IComponentUIDefinition panelDef = new DtvPanelDefinition();
            IComponentUIDefinition tabbedPaneDef = new DtvTabbedPaneDefinition();
            IComponentUIDefinition comboBoxDef = new DtvComboBoxDefinition();
            IComponentUIDefinition listDef = new DtvListDefinition();
            IComponentUIDefinition textAreaDef = new DtvTextAreaDefinition();
            IComponentUIDefinition labelDef = new DtvLabelDefinition();
            IComponentUIDefinition scrollPaneDef = new DtvScrollPaneDefinition();

            propertySetMap.putPropertySet(DtvButton.DEFAULT_ID, buttonDef.getPropertySet(DtvButton.DEFAULT_ID));
            // DRILL_DOWN_ID and ITEM_ID have no sets of their own; both are stored with the set
            // that the button definition returns for DEFAULT_ID.
            propertySetMap.putPropertySet(DtvButton.DRILL_DOWN_ID, buttonDef.getPropertySet(DtvButton.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvButton.ITEM_ID, buttonDef.getPropertySet(DtvButton.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvButton.LARGE_TEXT_ID, buttonDef.getPropertySet(DtvButton.LARGE_TEXT_ID));
            propertySetMap.putPropertySet(DtvButton.XLARGE_TEXT_ID, buttonDef.getPropertySet(DtvButton.XLARGE_TEXT_ID));
            propertySetMap.putPropertySet(DtvButton.TASK_BUTTON_ID, buttonDef.getPropertySet(DtvButton.TASK_BUTTON_ID));
            propertySetMap.putPropertySet(DtvButton.NUMERIC_KEYPAD_DEFAULT_ID,
                                          buttonDef.getPropertySet(DtvButton.NUMERIC_KEYPAD_DEFAULT_ID));
            propertySetMap.putPropertySet(DtvButton.NUMERIC_KEYPAD_WIDE_ID,
                                          buttonDef.getPropertySet(DtvButton.NUMERIC_KEYPAD_WIDE_ID));
            propertySetMap.putPropertySet(DtvButton.NUMERIC_KEYPAD_TALL_ID,
                                          buttonDef.getPropertySet(DtvButton.NUMERIC_KEYPAD_TALL_ID));
            propertySetMap.putPropertySet(DtvButton.BTN_WINDOWS_LIKE_ID,
                                          buttonDef.getPropertySet(DtvButton.BTN_WINDOWS_LIKE_ID));

            propertySetMap.putPropertySet(DtvTabbedPane.DEFAULT_ID, tabbedPaneDef.getPropertySet(DtvTabbedPane.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvTabbedPane.LARGE_TEXT_ID, tabbedPaneDef.getPropertySet(DtvTabbedPane.LARGE_TEXT_ID));
            // The form tabbed pane uses the tabbed-pane definition's default set under its own ID.
            propertySetMap.putPropertySet(DtvFormTabbedPane.DEFAULT_ID,
                                          tabbedPaneDef.getPropertySet(DtvTabbedPane.DEFAULT_ID));

            propertySetMap.putPropertySet(DtvComboBox.DEFAULT_ID, comboBoxDef.getPropertySet(DtvComboBox.DEFAULT_ID));

            // Every panel ID below is looked up under the same ID in the panel definition; an ID
            // must be listed here to appear in the combined map.
            propertySetMap.putPropertySet(DtvPanel.BACKGROUND_ID, panelDef.getPropertySet(DtvPanel.BACKGROUND_ID));
            propertySetMap.putPropertySet(DtvPanel.BACKGROUND_CUSTOMER_DISPLAY_ID,
                                          panelDef.getPropertySet(DtvPanel.BACKGROUND_CUSTOMER_DISPLAY_ID));
            propertySetMap.putPropertySet(DtvPanel.DROP_ID, panelDef.getPropertySet(DtvPanel.DROP_ID));
            propertySetMap.putPropertySet(DtvPanel.DROP2_ID, panelDef.getPropertySet(DtvPanel.DROP2_ID));
            propertySetMap.putPropertySet(DtvPanel.DROP3_ID, panelDef.getPropertySet(DtvPanel.DROP3_ID));
            propertySetMap.putPropertySet(DtvPanel.NORMAL_ID, panelDef.getPropertySet(DtvPanel.NORMAL_ID));
            propertySetMap.putPropertySet(DtvPanel.POPUP, panelDef.getPropertySet(DtvPanel.POPUP));
            propertySetMap.putPropertySet(DtvPanel.WHITE_PANEL_ID, panelDef.getPropertySet(DtvPanel.WHITE_PANEL_ID));

            // The list IDs are copied one for one from the list definition, including the
            // touch-ready and back-office variants.
            propertySetMap.putPropertySet(DtvList.DEFAULT_ID, listDef.getPropertySet(DtvList.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvList.INTEGRATED_ID, listDef.getPropertySet(DtvList.INTEGRATED_ID));
            propertySetMap.putPropertySet(DtvList.ROW_HEADER_ID, listDef.getPropertySet(DtvList.ROW_HEADER_ID));
            propertySetMap.putPropertySet(DtvList.FOCUS_INSENSITIVE_LIST,
                                          listDef.getPropertySet(DtvList.FOCUS_INSENSITIVE_LIST));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_LIST_ID, listDef.getPropertySet(DtvList.TOUCH_READY_LIST_ID));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_LIST_NO_ARROWS_ID,
                                          listDef.getPropertySet(DtvList.TOUCH_READY_LIST_NO_ARROWS_ID));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_TRANSACTION_LIST_ID,
                                          listDef.getPropertySet(DtvList.TOUCH_READY_TRANSACTION_LIST_ID));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_BACK_OFFICE_LIST_ID,
                                          listDef.getPropertySet(DtvList.TOUCH_READY_BACK_OFFICE_LIST_ID));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_ACTIVITY_LIST_ID,
                                          listDef.getPropertySet(DtvList.TOUCH_READY_ACTIVITY_LIST_ID));
            propertySetMap.putPropertySet(DtvList.TOUCH_READY_NON_INTERACTIVE_LIST_ID,
                                          listDef.getPropertySet(DtvList.TOUCH_READY_NON_INTERACTIVE_LIST_ID));
            propertySetMap.putPropertySet(DtvList.BASIC_LIST_ID, listDef.getPropertySet(DtvList.BASIC_LIST_ID));
            propertySetMap.putPropertySet(DtvList.ONE_TOUCH_LIST_ID, listDef.getPropertySet(DtvList.ONE_TOUCH_LIST_ID));

            // The text area has only its default ID, the single set its definition registers.
            propertySetMap.putPropertySet(DtvTextArea.DEFAULT_ID, textAreaDef.getPropertySet(DtvTextArea.DEFAULT_ID));

            // Labels
            propertySetMap.putPropertySet(DtvLabel.DEFAULT_ID, labelDef.getPropertySet(DtvLabel.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvLabel.WRAPPING_LABEL_ID, labelDef.getPropertySet(DtvLabel.WRAPPING_LABEL_ID));
            propertySetMap.putPropertySet(DtvLabel.BANNER_LABEL_ID, labelDef.getPropertySet(DtvLabel.BANNER_LABEL_ID));
            propertySetMap.putPropertySet(DtvLabel.BANNER_LABEL_NO_BG_ID,
                                          labelDef.getPropertySet(DtvLabel.BANNER_LABEL_NO_BG_ID));

            // Scroll Panes
            propertySetMap.putPropertySet(DtvScrollPane.DEFAULT_ID, scrollPaneDef.getPropertySet(DtvScrollPane.DEFAULT_ID));
            propertySetMap.putPropertySet(DtvScrollPane.ENCLOSED_ID, scrollPaneDef.getPropertySet(DtvScrollPane.ENCLOSED_ID));
            propertySetMap.putPropertySet(DtvScrollPane.HEADER_FOOTER_ID,
                                          scrollPaneDef.getPropertySet(DtvScrollPane.HEADER_FOOTER_ID));
            propertySetMap.putPropertySet(DtvScrollPane.SCROLL_NO_BARS_ID,
                                          scrollPaneDef.getPropertySet(DtvScrollPane.SCROLL_NO_BARS_ID));
            propertySetMap.putPropertySet(DtvScrollPane.SCROLL_BACK_OFFICE_ID,
                                          scrollPaneDef.getPropertySet(DtvScrollPane.SCROLL_BACK_OFFICE_ID));

            // Publishing the finished map here is what makes later calls skip the build.
            _propertySetMap = propertySetMap;
        }

        // After the first successful build, every call returns the same map instance.
        return _propertySetMap;
    }

    @Override
    public UIDelegateDefinition[] getUIDelegateDefinitions() {
        // A new array is created on each call; each entry pairs a component name with the delegate
        // class name resolved at class load. The scroll-bar and check-box delegates have no
        // entries in the property-set map above, and "DtvComboBoxRenderer" is paired with the
        // combo list delegate.
        return new UIDelegateDefinition[]{
            new UIDelegateDefinition("DtvButton", _buttonDelegate),
            new UIDelegateDefinition("DtvList", _listDelegate),
            new UIDelegateDefinition("DtvScrollBar", _scrollBarDelegate),
            new UIDelegateDefinition("DtvPanel", _panelDelegate),
            new UIDelegateDefinition("ContextTabbedPane", _contextTabbedPaneDelegate),
            new UIDelegateDefinition("DtvComboBox", _comboDelegate),
            new UIDelegateDefinition("DtvCheckBox", _checkBoxDelegate),
            new UIDelegateDefinition("DtvTextArea", _textAreaDelegate),
            new UIDelegateDefinition("DtvLabel", _labelDelegate),
            new UIDelegateDefinition("DtvComboBoxRenderer", _comboListDelegate),
            new UIDelegateDefinition("DtvFormTabbedPane", _formTabbedPaneDelegate)
        };
    }

}
