package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IRequirableComponent;
import dtv.ui.swing.plaf.UIProperties;
import dtv.ui.swing.text.BoundedPlainDocument;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;

/**
 * Text area.
 */
public class DtvTextArea extends JTextArea implements IComponent, IRequirableComponent {

  private static final long serialVersionUID = 1L;

  /** Default text area ID */
  public static final ComponentID DEFAULT_ID = new ComponentID("TextArea");

  /** UI delegate class ID */
  public static final String UI_CLASS_ID = "DtvTextArea";

  /** Default maximum characters */
  private static final int DEFAULT_MAX_CHARACTERS = 254;

  /** Component properties */
  private ComponentPropertySet properties_;

  /** Required flag */
  private boolean required_;

  /**
   * Constructor.
   */
  public DtvTextArea() {
    // A null listener means no document listener is attached.
    this((DocumentListener)null);
  }

   /**
   * Constructor.
    * @param argListener A DocumentListener
   */
  public DtvTextArea(DocumentListener argListener) {
    // The document caps input at 254 characters by default. setMaxCharacters casts the document,
    // so swapping in any document that is not a BoundedPlainDocument makes that call throw
    // ClassCastException.
    super(new BoundedPlainDocument(DEFAULT_MAX_CHARACTERS));

    if (argListener != null) {
      getDocument().addDocumentListener(argListener);
    }

    // This must run after the document is installed. The property set has to be loaded before
    // setOpaque reads it.
    initUI();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ComponentID getID() { return DEFAULT_ID; }

  /**
   * {@inheritDoc}
   */
  @Override
  public ComponentPropertySet getPropertySet() { return properties_; }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getUIClassID() { return UI_CLASS_ID; }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRequired() { return required_; }

  /**
   * Set the maximum number of characters the text area accepts.
   *
   * @param argMax The maximum number of characters.
   */
  public void setMaxCharacters(int argMax) {
    ((BoundedPlainDocument)getDocument()).setMaxCharacters(argMax);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setRequired(boolean argRequired) {

    // Layout and repaint run only when the flag actually changes.
    if (isRequired() != argRequired) {
      required_ = argRequired;
      revalidate();
      repaint();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setText(String argText) {
    super.setText(argText);
    // The caret is reset to the start so long text is shown from its beginning.
    setCaretPosition(0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String paramString() {
    return getID() + super.paramString();
  }

  /**
   * Initialize the UI.
   */
  private void initUI() {

    properties_ = DtvUIManager.getPropertySet(getID());
    setOpaque(properties_.isOpaque());

    // bind focus traversal keys, allowing users to skip out of
    // wordwrapping in added components.
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                          UIProperties.getForwardFocusTraversalKeys());
    // With line wrapping on, these keys let focus leave the area instead of being typed into it.
    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                          UIProperties.getBackwardFocusTraversalKeys());

    setLineWrap(true);
    setWrapStyleWord(true);
  }
}
