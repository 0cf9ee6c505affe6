package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IModelEnabled;
import dtv.ui.IRequirableComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Custom combo box control for POS appliaction.
 *
 * @param <E>
 */
public class DtvComboBox<E>
        extends JComboBox<E>
        implements IComponent, IRequirableComponent, IModelEnabled {

    private static final long serialVersionUID = 1L;

    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvComboBox";

    /**
     * Property indicating whether to select the first item if selected item is null.
     */
    public static final String SELECT_FIRST_ITEM_WHEN_NULL_PROPERTY = "SelectFirstItemWhenNull";

    /**
     * The default ID for this component.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("ComboBox");

    private static final Logger LOG = LogManager.getLogger(DtvComboBox.class);

    private final ComponentID _id;
    private final ComponentPropertySet _properties;
    private boolean _modelEnabled = true;
    private boolean _componentEnabled = true;
    private boolean _required;

    /**
     * Default constructor.
     */
    public DtvComboBox() {
        this(DEFAULT_ID);
    }

    /**
     * Constructor when just providing a model.
     *
     * @param argModel
     */
    public DtvComboBox(ComboBoxModel<E> argModel) {
        this(DEFAULT_ID, argModel);
    }

    /**
     * Constructor when just providing a component ID.
     *
     * @param argId
     */
    public DtvComboBox(ComponentID argId) {
        _id = argId;
        _properties = DtvUIManager.getPropertySet(_id);
        initUI();
    }

    /**
     * Constructor when providing a combo box model and component ID.
     *
     * @param argId
     * @param argModel
     */
    public DtvComboBox(ComponentID argId, ComboBoxModel<E> argModel) {
        super(argModel);
        _id = argId;
        _properties = DtvUIManager.getPropertySet(_id);
        initUI();
    }

    /**
     * Constructor when providing an array and component ID.
     *
     * @param argId
     * @param argData
     */
    public DtvComboBox(ComponentID argId, E[] argData) {
        super(argData);
        _id = argId;
        _properties = DtvUIManager.getPropertySet(_id);
        initUI();
    }

    /**
     * Constructor when providing a vector and component ID.
     *
     * @param argId
     * @param argData
     */
    public DtvComboBox(ComponentID argId, Vector<E> argData) {
        super(argData);
        _id = argId;
        _properties = DtvUIManager.getPropertySet(_id);
        initUI();
    }

    /**
     * Constructor when providing an array.
     *
     * @param argData
     */
    public DtvComboBox(E[] argData) {
        this(DEFAULT_ID, argData);
    }

    /**
     * Constructor when providing a vector.
     *
     * @param argData
     */
    public DtvComboBox(Vector<E> argData) {
        this(DEFAULT_ID, argData);
    }

    /**
     * @see dtv.ui.IComponent#getID()
     */
    @Override
    public ComponentID getID() {
        return _id;
    }

    /**
     * @see dtv.ui.IComponent#getPropertySet()
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _properties;
    }

    /**
     * @see dtv.ui.IComponent#getUIClassID()
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * @see dtv.ui.IRequirableComponent#isRequired()
     */
    @Override
    public boolean isRequired() {
        return _required;
    }

    /**
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean argEnabled) {
        _componentEnabled = argEnabled;
        setEnabled();
    }

    /**
     * Overridden to warn when the combo box is made MediumWeight.
     */
    @Override
    public void setLightWeightPopupEnabled(boolean aFlag) {
        if (!aFlag) {
            // The Throwable is logged only for its stack trace, showing which caller switched to a
            // heavyweight popup; the flag is still applied.
            LOG.warn("ComboBox is MediumWeight!  Popups will not disappear when they lose focus!", new Throwable());
        }
        super.setLightWeightPopupEnabled(aFlag);
    }

    /**
     * Overridden to accommodate model changes on editable editors.
     *
     * @see javax.swing.JComboBox#setModel(javax.swing.ComboBoxModel)
     */
    @Override
    public void setModel(ComboBoxModel<E> argModel) {
        // The editor gets the new model before the combo switches to it, so the editor already has
        // it when the combo announces the change.
        if (getEditor() instanceof IModelChangable) {
            ((IModelChangable) getEditor()).setModel(argModel);
        }

        super.setModel(argModel);
    }

    /**
     * @see dtv.ui.IModelEnabled#setModelEnabled(boolean)
     */
    @Override
    public void setModelEnabled(boolean argEnabled) {
        _modelEnabled = argEnabled;
        setEnabled();
    }

    /**
     * @see dtv.ui.IRequirableComponent#setRequired(boolean)
     */
    @Override
    public void setRequired(boolean argRequired) {
        // Only a real change triggers relayout and repaint.
        if (isRequired() != argRequired) {
            _required = argRequired;
            revalidate();
            repaint();
        }
    }

    /**
     * Initialize the UI
     */
    protected void initUI() {
        setOpaque(_properties.isOpaque());
        // SEARCHABLE decides editability before the child components are scanned and listeners are
        // attached.
        updateEditor();

        // Register listeners
        Iterator<Component> componentIter = Arrays.asList(getComponents()).iterator();

        //Add listener to our own button component so that only when it is pressed
        //the popup will show.
        while (componentIter.hasNext()) {
            Component component = componentIter.next();
            // Only the first arrow button found gets the listener; the break ends the scan there.
            if (component instanceof BasicArrowButton) {
                component.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mousePressed(MouseEvent argE) {
                        // Checks both flags directly rather than isEnabled(), so the popup opens
                        // only when model and component both allow it.
                        boolean enabled = _modelEnabled && _componentEnabled;
                        if (enabled) {
                            showPopup();
                        }
                    }

                });
                break;
            }
        }

        //Add listener to any editor component so that not only the arrow button 
        //will cause the popup to show.
        getEditor().getEditorComponent().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent argE) {
                boolean enabled = _modelEnabled && _componentEnabled;
                if (enabled) {
                    showPopup();
                }
            }

        });

        // A property change reads SEARCHABLE again and lays the combo out anew.
        _properties.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                updateEditor();
                revalidate();
                repaint();
            }

        });

        this.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // "comboBoxChanged" is the command JComboBox fires when the selection changes;
                // caret 0 shows the start of a long value rather than its end.
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    JTextComponent comp = ((JTextComponent) getEditor().getEditorComponent());
                    comp.setCaretPosition(0);
                }
            }
        });

        // The field starts from the global JPopupMenu default, so this warns when that default
        // already makes the popup heavyweight.
        if (!lightWeightPopupEnabled) {
            LOG.warn("ComboBox is MediumWeight!  Popups will not disappear when they lose focus!", new Throwable());
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.JComboBox#paramString()
     */
    @Override
    protected String paramString() {
        return _id + super.paramString();
    }

    /**
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    protected void setEnabled() {
        // Disabling also closes an open popup and makes the editor unfocusable, so neither the
        // list nor the text field stays usable.
        boolean enabled = _modelEnabled && _componentEnabled;
        super.setEnabled(enabled);

        if (!enabled && isPopupVisible()) {
            super.hidePopup();
        }

        Component editorComp = getEditor().getEditorComponent();
        editorComp.setFocusable(enabled);
    }

    /**
     * Update editor based on Property.
     */
    void updateEditor() {
        boolean searchable = _properties.getBoolean("SEARCHABLE");
        // A searchable combo is editable and not focusable itself; a non-searchable one is not
        // editable and is focusable.
        setEditable(searchable);
        setFocusable(!searchable);
    }
}
