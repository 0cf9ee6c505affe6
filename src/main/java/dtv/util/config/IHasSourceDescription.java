package dtv.util.config;

/**
 * Something that can tell where it was configured, for messages.
 */
public interface IHasSourceDescription {

  /**
   * Returns where this was configured.
   */
  String getSourceDescription();
}
