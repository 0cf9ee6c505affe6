package dtv.util.sequence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Reads the sequences of SequenceConfig.xml: a root element holding one "Sequence" element per
 * sequence.
 */
public class SequenceConfigHelper
    extends ConfigHelper<SequenceConfigHelper.SequenceRootConfig> {

  private static SequenceConfigHelper _instance;

  /**
   * Returns the helper, reading the configuration on first use.
   */
  public static synchronized SequenceConfigHelper getInstance() {
    if (_instance == null) {
      SequenceConfigHelper helper = new SequenceConfigHelper();
      helper.initialize();
      _instance = helper;
    }
    return _instance;
  }

  /**
   * Returns the configuration of a sequence (ids are matched ignoring case).
   *
   * @return the configuration, or <code>null</code> when there is no such sequence
   */
  public SequenceConfig getSequence(String argId) {
    SequenceRootConfig root = getRootConfig();
    return ((root == null) || (argId == null)) ? null : root._sequences.get(argId.toUpperCase());
  }

  /**
   * Returns the ids of all the sequences, abstract ones included, in configuration order.
   */
  public List<String> getSequenceIds() {
    List<String> ids = new ArrayList<>();
    SequenceRootConfig root = getRootConfig();
    if (root != null) {
      for (SequenceConfig config : root._sequences.values()) {
        ids.add(config.getId());
      }
    }
    return ids;
  }

  @Override
  protected String getConfigFileName() {
    return "SequenceConfig";
  }

  @Override
  protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
    if ("Sequence".equalsIgnoreCase(argTagName) || "Sequence".equalsIgnoreCase(argDtype)) {
      SequenceConfig config = new SequenceConfig();
      config.setHelper(this);
      return config;
    }
    if ("SequenceConfig".equalsIgnoreCase(argTagName) || "Root".equalsIgnoreCase(argDtype)) {
      return new SequenceRootConfig();
    }
    return super.getConfigObject(argTagName, argDtype, argSourceDescription);
  }

  /**
   * The root of SequenceConfig.xml: the sequences by id.
   */
  public static class SequenceRootConfig
      extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private final Map<String, SequenceConfig> _sequences = new LinkedHashMap<>();

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
      if ((argValue instanceof SequenceConfig) && (((SequenceConfig) argValue).getId() != null)) {
        SequenceConfig config = (SequenceConfig) argValue;
        _sequences.put(config.getId().toUpperCase(), config);
      }
      else {
        warnUnsupported(argKey, argValue);
      }
    }
  }
}
