package dtv.util.sequence;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.sequence.builders.ISequenceBuilder;

/**
 * Gives the values of the configured sequences (see {@link SequenceConfigHelper}). The program
 * makes one factory (a Spring bean); the static methods use the factory made last.
 */
public abstract class SequenceFactory {

  private static final Logger _logger = LogManager.getLogger(SequenceFactory.class);

  private static volatile SequenceFactory _instance;

  private final Map<String, ISequenceBuilder> _builders = new ConcurrentHashMap<>();
  private Collection<String> _journaledTypes;

  /** Closes the storage of the sequence of the type. */
  public static void close(String argType) {
    getInstance().getSequenceForType(argType).close();
  }

  /** Returns the largest value of the sequence of the type. */
  public static Object getMaximum(String argType) {
    return getMaximum(argType, (Object[]) null);
  }

  /** Returns the largest value of the sequence of the type with parameters. */
  public static Object getMaximum(String argType, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).getMaximum();
  }

  /** Returns the smallest value of the sequence of the type. */
  public static Object getMinimum(String argType) {
    return getMinimum(argType, (Object[]) null);
  }

  /** Returns the smallest value of the sequence of the type with parameters. */
  public static Object getMinimum(String argType, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).getMinimum();
  }

  /** Advances the sequence of the type and returns the new value. */
  public static String getNextStringValue(String argType) {
    SequenceFactory factory = getInstance();
    String value = factory.getSequenceForType(argType).getNextValue();
    factory.logSequence(argType, value);
    return value;
  }

  /**
   * Returns the pattern of the values of the sequence, with each digit shown as
   * <code>argPlaceholder</code>.
   */
  public static String getSequencePattern(String argType, String argPlaceholder, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).getPattern(argPlaceholder);
  }

  /** Returns the ids of the configured sequences. */
  public static List<String> getSequenceTypes() {
    return getInstance().getConfigHelper().getSequenceIds();
  }

  /** Tells whether the sequence of the type has no stored value yet. */
  public static boolean isNew(String argType, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).isNew();
  }

  /** Returns the next value of the sequence of the type without advancing. */
  public static Object peekNext(String argType) {
    return peekNext(argType, (Object[]) null);
  }

  /** Returns the next value of the sequence of the type with parameters without advancing. */
  public static Object peekNext(String argType, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).peekNext();
  }

  /** Returns the next value of the sequence of the type as a number, without advancing. */
  public static long peekNextLongValue(String argType) {
    return peekNextLongValue(argType, (Object[]) null);
  }

  /** Returns the next value of the sequence with parameters as a number, without advancing. */
  public static long peekNextLongValue(String argType, Object... argParameters) {
    return getInstance().getSequenceForType(argType, argParameters).peekNextLongValue();
  }

  /** Starts the sequence of the type again. */
  public static void reset(String argType) {
    getInstance().getSequenceForType(argType).reset();
  }

  /** Makes the value the last value given by the sequence of the type. */
  public static void setLast(String argType, String argValue, Object... argParameters) {
    getInstance().getSequenceForType(argType, argParameters).setLast(argValue);
  }

  /** Checks the configuration of the sequence of the type. */
  public static void validate(String argType) {
    getInstance().getSequenceForType(argType).validate();
  }

  private static SequenceFactory getInstance() {
    SequenceFactory factory = _instance;
    if (factory == null) {
      throw new IllegalStateException("no sequence factory has been created");
    }
    return factory;
  }

  /**
   * Makes this factory the one the static methods use.
   */
  protected SequenceFactory() {
    _instance = this;
  }

  /**
   * Returns the types whose values are journaled, or <code>null</code>.
   */
  public Collection<String> getJournaledTypes() {
    return _journaledTypes;
  }

  /**
   * Tells whether the training sequences are to be used.
   */
  public abstract boolean isTrainingMode();

  /**
   * Sets the types whose values are journaled.
   */
  public void setJournaledTypes(Collection<String> argTypes) {
    _journaledTypes = argTypes;
  }

  /**
   * Makes the builder of a configured sequence, or gives <code>null</code> for an abstract one.
   */
  protected abstract ISequenceBuilder buildSequenceFromConfig(SequenceConfig argConfig, Object... argParameters);

  /**
   * Returns the sequence configuration.
   */
  protected SequenceConfigHelper getConfigHelper() {
    return SequenceConfigHelper.getInstance();
  }

  /**
   * Makes the builder of a sequence type: the configured sequence of that id, or <code>null</code>
   * when there is none.
   */
  protected ISequenceBuilder getSequenceForTypeImpl(String argType, Object... argParameters) {
    SequenceConfig config = getConfigHelper().getSequence(argType);
    return (config == null) ? null : buildSequenceFromConfig(config, argParameters);
  }

  /**
   * Records that the sequence of the type gave the value.
   */
  protected abstract void logSequence(String argType, String argValue);

  private ISequenceBuilder getSequenceForType(String argType, Object... argParameters) {
    String key = argType.toUpperCase() + ((argParameters == null) ? "" : Arrays.deepToString(argParameters));
    ISequenceBuilder builder = _builders.get(key);
    if (builder == null) {
      builder = getSequenceForTypeImpl(argType, argParameters);
      if (builder == null) {
        _logger.warn("no sequence for type " + argType);
        throw new IllegalArgumentException("No sequence defined for type " + argType);
      }
      _builders.put(key, builder);
    }
    return builder;
  }
}
