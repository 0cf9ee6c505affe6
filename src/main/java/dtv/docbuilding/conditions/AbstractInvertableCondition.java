package dtv.docbuilding.conditions;

/**
 * A condition on the source object of a document part that can be inverted: when inverted it is
 * met exactly when the check of the subclass fails.
 */
public abstract class AbstractInvertableCondition {

  private boolean _invert;

  /**
   * Returns whether the condition is met for a source object, taking the inversion into account.
   *
   * @param argSource the source object
   * @return the result of {@link #conditionMetImpl(Object)}, inverted if so configured
   */
  public boolean conditionMet(Object argSource) {
    return conditionMetImpl(argSource) != _invert;
  }

  /**
   * Sets whether the condition is inverted.
   *
   * @param argInvert true to invert
   */
  public void setInvert(boolean argInvert) {
    _invert = argInvert;
  }

  public boolean isInvert() {
    return _invert;
  }

  /**
   * Checks the condition itself.
   *
   * @param argSource the source object
   * @return true if the condition is met
   */
  protected abstract boolean conditionMetImpl(Object argSource);
}
