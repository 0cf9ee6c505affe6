package dtv.util.sequence.providers;

import java.io.IOException;

/**
 * Stores the current values of sequences (in a file, the database ...).
 */
public interface ISequenceStrategy {

  /**
   * Releases the resources held for the current mode (active or training). A strategy that holds
   * none (the database ones) keeps this as it is.
   */
  default void close() {
    // holds no resources
  }

  /**
   * Returns the next value of a sequence: the stored value plus the increment, or the initial value
   * plus the increment when nothing is stored or the maximum would be passed.
   *
   * @param argSequenceId the sequence
   * @param argFileName the file that stores it, for file storage
   * @param argRetailLocationLevel whether the sequence is shared by the registers of the store
   * @param argIncrement whether to store the new value (false only looks at it)
   * @param argValueIncrement the step
   * @param argMaximumValue the largest value
   * @param argInitialValue the value before the first one
   */
  long getNextSequence(String argSequenceId, String argFileName, boolean argRetailLocationLevel, boolean argIncrement,
      int argValueIncrement, long argMaximumValue, long argInitialValue);

  /**
   * Tells whether the sequence of the mode has no stored value yet.
   *
   * @param argTrainingMode whether the training sequence is meant
   */
  boolean isNew(boolean argTrainingMode);

  /**
   * Stores the initial value.
   */
  void reset(String argSequenceId, String argFileName, boolean argRetailLocationLevel, long argInitialValue);

  /**
   * Stores a value as the last one given.
   */
  void setSequenceValue(String argSequenceId, String argFileName, boolean argRetailLocationLevel, long argValue)
      throws IOException;
}
