package dtv.util.config.reload;

/**
 * A manager of configuration that can read its configuration again.
 */
public interface IResettableConfigMgr {

  /**
   * Reads the configuration again.
   */
  void reset();
}
