package dtv.ui.event;

import java.beans.PropertyChangeEvent;

/**
 * An event that describes the property specified by its indexed name, whose value has changed.
 */
public class IndexedPropertyChangeEvent
    extends PropertyChangeEvent {

  /**
   * java.beans also defines an IndexedPropertyChangeEvent with a single index; this one carries
   * two, so imports must name the right class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * -1 marks an index that was not supplied. The four-argument constructor leaves both at -1, and
   * the five-argument one leaves index1 at -1.
   */
  private final int index0_;
  private final int index1_;

  /**
   * Constructs a new <code>PropertyChangeEvent</code>.
   *
   * @param argSource The bean that fired the event
   * @param argPropertyName The programmatic name of the property that was changed
   * @param argOldValue The old value of the property
   * @param argNewValue The new value of the property
   */
  public IndexedPropertyChangeEvent(Object argSource,
      String argPropertyName,
      Object argOldValue,
      Object argNewValue) {

    this(argSource, argPropertyName, argOldValue, argNewValue, -1, -1);
  }

  /**
   * Constructs a new <code>PropertyChangeEvent</code>.
   *
   * @param argSource The bean that fired the event
   * @param argPropertyName The programmatic name of the property that was changed
   * @param argOldValue The old value of the property
   * @param argNewValue The new value of the property
   * @param argIndex The affected index
   */
  public IndexedPropertyChangeEvent(Object argSource,
      String argPropertyName,
      Object argOldValue,
      Object argNewValue,
      int argIndex) {

    // A single index leaves index1 at -1, so a listener must check for -1 rather than read
    // index0..index1 as a range.
    this(argSource, argPropertyName, argOldValue, argNewValue, argIndex, -1);
  }

  /**
   * Constructs a new <code>PropertyChangeEvent</code>.
   *
   * @param argSource The bean that fired the event
   * @param argPropertyName The programmatic name of the property that was changed
   * @param argOldValue The old value of the property
   * @param argNewValue The new value of the property
   * @param argIndex0 The affected index
   * @param argIndex1 The affected index
   */
  public IndexedPropertyChangeEvent(Object argSource,
      String argPropertyName,
      Object argOldValue,
      Object argNewValue,
      int argIndex0,
      int argIndex1) {

    // A null source makes EventObject throw IllegalArgumentException.
    super(argSource, argPropertyName, argOldValue, argNewValue);
    index0_ = argIndex0;
    index1_ = argIndex1;
  }

  /**
   * Get the affected index.
   *
   * @return the affected index
   */
  public int getIndex0() {
    return index0_;
  }

  /**
   * Get the affected index.
   *
   * @return the affected index
   */
  public int getIndex1() {
    return index1_;
  }

}
