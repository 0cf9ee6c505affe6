package dtv.util.spring;

/**
 * Tells which variant of a configuration applies now (e.g. the form factor of the register), so
 * that the matching variant can be chosen.
 */
public interface IDifferentiator {

  /**
   * Returns the name of the variant that applies now.
   */
  String getDifferentiaton();
}
