/*
 * Creates Swing components from a string type key, handing the key, a properties map and optional
 * constructor argument types and values to ObjectUtils.createInstance. A single shared instance
 * holds the map: it starts as the default "component" resource, and setProperties swaps in another
 * resource, which then affects every later creation. The typed convenience methods call
 * createComponent with one of the key constants and cast the result. Any failure is logged and
 * produces null, which the casts pass through unchanged.
 */
package dtv.pos.ui.component;

import dtv.util.ObjectUtils;
import dtv.util.ResourceUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements a component factory, wherein components can be created given an
 * expected component type and optional constructor inputs.
 */
public class PosComponentFactory {
    /**
     * Used for the creation log at debug level and for failed or null-type creations at error
     * level.
     */
    private static final Logger logger_ = LogManager.getLogger(PosComponentFactory.class);

    /**
     * Base name of the properties resource loaded as the default type map.
     */
    private static final String DEFAULT_PROPERTY_FILE = "component";
    /**
     * Shared empty signature, so the no-argument path asks for a constructor with no parameters.
     */
    private static final Class<?>[] EMPTY_CLASS_ARRAY = new Class<?>[0];
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Created on the first call to getInstance and then reused for every later call.
     */
    private static PosComponentFactory INSTANCE;

    // Preferred labels.
    public static final String LABEL = "Label";
    public static final String PRETTY_LABEL = "PrettyLabel";
    public static final String PRETTY_VALUE_LABEL = "PrettyValueLabel";
    public static final String SOLID_LABEL = "SolidLabel";
    public static final String WRAPPING_LABEL = "WrappingLabel";
    public static final String CENTER_WRAPPING_LABEL = "CenterWrappingLabel";

    // Preferred panels.
    public static final String PANEL = "Panel";
    public static final String CARDED_PANEL = "CardedPanel";
    public static final String TABBED_PANE = "TabbedPane";
    public static final String FORM_TABBED_PANE = "FormTabbedPane";
    public static final String PLAIN_PANEL = "PlainPanel";
    public static final String MESSAGE_PANEL = "MessagePanel";
    public static final String PRETTY_PANEL = "PrettyPanel";
    public static final String TITLED_PANEL = "TitledPanel";
    public static final String TITLED_INSTRUCTION_PANEL = "TitledInstructionPanel";
    public static final String SECONDARY_TITLED_INSTRUCTION_PANEL = "SecondaryTitledInstructionPanel";
    public static final String TRANSPARENT_PANEL = "TransparentPanel";
    public static final String PLAIN_LIST_COLORED_PANEL = "PlainListColoredPanel";

    // Preferred lists.
    public static final String COMBO_BOX = "ComboBox";
    public static final String LIST = "List";
    public static final String PRETTY_LIST_CELL = "PrettyListCell";
    public static final String PRETTY_LIST_HEADER = "PrettyListHeader";
    public static final String PRETTY_LIST = "PrettyList";
    public static final String PRETTY_SCROLL_LIST = "PrettyScrollList";
    public static final String LIST_CELL_RENDERER = "ListCellRenderer";

    // Preferred tables.
    public static final String TABLE = "Table";
    public static final String PRETTY_TABLE = "PrettyTable";
    public static final String PRETTY_TABLE_CELL = "PrettyTableCell";
    public static final String PRETTY_TABLE_HEADER = "PrettyTableHeader";
    public static final String PRETTY_SCROLL_TABLE = "PrettyScrollTable";

    // Preferred scrollables.
    public static final String PRETTY_SCROLL_BAR = "PrettyScrollBar";
    public static final String PRETTY_SCROLL_PANE = "PrettyScrollPane";
    public static final String PRETTY_VIEWPORT = "PrettyViewport";
    public static final String SCROLL_BAR = "ScrollBar";
    public static final String SCROLL_PANE = "ScrollPane";
    public static final String VIEWPORT = "Viewport";

    // Preferred text components.
    public static final String HTML_TEXT_PANE = "HtmlTextPane";
    public static final String TEXT_AREA = "TextArea";
    public static final String SCROLL_TEXT_AREA = "ScrollTextArea";
    public static final String TEXT_FIELD = "TextField";
    public static final String TEXT_FIELD_SMALL = "TextFieldSmall";
    public static final String TEXT_FIELD_LARGE = "TextFieldLarge";
    public static final String TEXT_PANE = "TextPane";

    // Preferred windows.
    public static final String LAYERED_PANE = "LayeredPane";
    public static final String FRAME = "Frame";
    public static final String WINDOW = "Window";

    // Preferred container helpers.
    public static final String FOCUS_BAR = "FocusBar";

    // Preferred portions of this application.
    public static final String FORM_PANEL = "FormPanel";
    public static final String FORM_DESIGN_PANEL = "FormDesignPanel";
    public static final String FORM_VIEW = "FormView";
    public static final String DESKTOP = "Desktop";
    public static final String SPLASH_FRAME = "SplashFrame";

    // Preferred button bar.
    public static final String BUTTON_VIEW = "ButtonView";

    // Preferred other.
    public static final String TRANSACTION_SUMMARY = "TransactionSummary";

    // Default component for PosComponentFactory.
    public static final String DEFAULT = PANEL;

    /**
     * Loaded once in the constructor; setProperties passes it to ResourceUtils alongside the new
     * file name.
     */
    private final Properties DEFAULT_COMPONENT_MAP;
    /**
     * The map currently handed to ObjectUtils for each creation; it starts as the default map
     * itself.
     */
    private Properties componentMap_;
    /**
     * Name of the resource the active map came from; it is passed to createInstance and quoted in
     * error logs.
     */
    private String componentMapSource_;

    public static PosComponentFactory getInstance() {
        if (INSTANCE == null)
            INSTANCE = new PosComponentFactory();
        return INSTANCE;
    }

    /**
     * Creates a new instance of a component factory.
     */
    private PosComponentFactory() {
        if (logger_.isDebugEnabled())
            logger_.debug("Creating component factory: " + getClass() + ".");

        // Loaded before the two fields below, which then both refer to this same Properties object
        // until setProperties runs.
        DEFAULT_COMPONENT_MAP = getDefaultProperties();

        // Set the property map's source.
        componentMapSource_ = DEFAULT_PROPERTY_FILE;

        // Set the properties' to use.
        componentMap_ = DEFAULT_COMPONENT_MAP;
    }

    /**
     * Each typed creator casts the result of createComponent. A failed creation gives null, which
     * casts without error; a key mapped to an unrelated class throws ClassCastException here.
     */
    public PosButtonView createButtonView() {
        return (PosButtonView) createComponent(BUTTON_VIEW);
    }

    public PosCenterWrappingLabel createCenterWrappingLabel() {
        return (PosCenterWrappingLabel) createComponent(CENTER_WRAPPING_LABEL);
    }

    public Component createComponent(String componentType) {
        return createComponent(componentType, EMPTY_CLASS_ARRAY, EMPTY_OBJECT_ARRAY);
    }

    /**
     * The cast to Component throws ClassCastException if the mapped class is not a Component; a
     * null result passes straight through.
     */
    public Component createComponent(String componentType, Class<?>[] argumentTypes, Object[] arguments) {
        Component component = (Component) createObject(componentType, argumentTypes, arguments);
        return component;
    }

    public PosFocusBar createFocusBar() {
        return (PosFocusBar) createComponent(FOCUS_BAR);
    }

    /**
     * Asks for a constructor taking one PosTextField, so whatever class FOCUS_BAR maps to must
     * offer one, as PosFocusBar does.
     */
    public PosFocusBar createFocusBar(PosTextField textField) {
        return (PosFocusBar) createComponent(FOCUS_BAR, new Class[] { PosTextField.class },
                new Object[] { textField });
    }

    public PosFormDesignPanel createFormDesignPanel() {
        return (PosFormDesignPanel) createComponent(FORM_DESIGN_PANEL);
    }

    public PosFormPanel createFormPanel() {
        return (PosFormPanel) createComponent(FORM_PANEL);
    }

    public PosFormView createFormView() {
        return (PosFormView) createComponent(FORM_VIEW);
    }

    public PosFrame createFrame() {
        return (PosFrame) createComponent(FRAME);
    }

    public PosFrame createFrame(Container contentPane) {
        PosFrame frame = (PosFrame) createComponent(FRAME);
        // createComponent can return null, in which case this line throws NullPointerException.
        frame.setContentPane(contentPane);
        return frame;
    }

    public PosLabel createLabel() {
        return (PosLabel) createComponent(LABEL);
    }

    public PosPanel createPanel() {
        // Unlike the other creators, this skips the component map and always builds a PosPanel
        // directly, so a PANEL entry in the map has no effect here.
        return new PosPanel();
    }

    public PosPlainPanel createPlainPanel() {
        return (PosPlainPanel) createComponent(PLAIN_PANEL);
    }

    public PosPrettyLabel createPrettyLabel() {
        return (PosPrettyLabel) createComponent(PRETTY_LABEL);
    }

    public PosPrettyListCell createPrettyListCell() {
        return (PosPrettyListCell) createComponent(PRETTY_LIST_CELL);
    }

    public PosPrettyListHeader createPrettyListHeader() {
        return (PosPrettyListHeader) createComponent(PRETTY_LIST_HEADER);
    }

    public PosPrettyPanel createPrettyPanel() {
        return (PosPrettyPanel) createComponent(PRETTY_PANEL);
    }

    public PosPrettyTableCell createPrettyTableCell() {
        return (PosPrettyTableCell) createComponent(PRETTY_TABLE_CELL);
    }

    public PosPrettyValueLabel createPrettyValueLabel() {
        return (PosPrettyValueLabel) createComponent(PRETTY_VALUE_LABEL);
    }

    public PosTitledInstructionPanel createSecondaryTitledInstructionPanel() {
        // Returns the same type as createTitledInstructionPanel but looks up a separate key, so
        // the two can map to different classes.
        return (PosTitledInstructionPanel) createComponent(SECONDARY_TITLED_INSTRUCTION_PANEL);
    }

    public PosTextField createSmallTextField() {
        // TEXT_FIELD_SMALL and TEXT_FIELD are separate keys, and each must map to PosTextField or
        // a subclass for the cast to hold.
        return (PosTextField) createComponent(TEXT_FIELD_SMALL);
    }

    public PosTextField createTextField() {
        return (PosTextField) createComponent(TEXT_FIELD);
    }

    public PosTextPane createTextPane() {
        return (PosTextPane) createComponent(TEXT_PANE);
    }

    public PosTitledInstructionPanel createTitledInstructionPanel() {
        return (PosTitledInstructionPanel) createComponent(TITLED_INSTRUCTION_PANEL);
    }

    public PosTitledPanel createTitledPanel() {
        return (PosTitledPanel) createComponent(TITLED_PANEL);
    }

    public PosTransparentPanel createTransparentPanel() {
        return (PosTransparentPanel) createComponent(TRANSPARENT_PANEL);
    }

    public PosWrappingLabel createWrappingLabel() {
        return (PosWrappingLabel) createComponent(WRAPPING_LABEL);
    }

    public void setProperties(String argPropertyFileName) {
        // The source name is updated along with the map, so later error logs and createInstance
        // calls name the new file.
        componentMapSource_ = argPropertyFileName;
        componentMap_ = ResourceUtils.getProperties(argPropertyFileName, DEFAULT_COMPONENT_MAP);
    }

    /**
     * Creates an object given the expected type, argument classes, and arguments.
     *
     * @param componentType The expected component type.
     * @param argumentTypes The constructor's type arguments.
     * @param arguments The constructor's arguments.
     * @return The created object, or null if it could not be created.
     */
    private Object createObject(String componentType, Class<?>[] argumentTypes, Object[] arguments) {
        // A null type is logged and yields null without reaching ObjectUtils.
        if (componentType == null) {
            logger_.error("Component type cannot be null.  Component cannot be created.");
            return null;
        }

        try {
            // Receives the source name, active map, type key and constructor signature with its
            // values. Any exception it throws is logged with the type and source and turned into
            // null.
            Object component = ObjectUtils.createInstance(componentMapSource_, componentMap_, componentType,
                    argumentTypes, arguments);
            return component;
        }
        catch (Exception ex) {
            logger_.error("Could not create component [" + componentType + "] from [" + componentMapSource_ + "].", ex);
            return null;
        }
    }

    private Properties getDefaultProperties() {
        // Called once from the constructor; the result becomes both the default map and the
        // initial active map.
        return ResourceUtils.getProperties(DEFAULT_PROPERTY_FILE);
    }
}
