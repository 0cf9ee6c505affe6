package dtv.util.sequence.builders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

import dtv.util.config.ConfigException;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.providers.ISequenceStrategy;

/**
 * Makes the builders of the configured sequences (a Spring bean). The storage of a sequence is
 * the Spring bean its configuration names as "strategy", else the bean named by
 * {@link #setFileStrategyBean(String)} for sequences stored in a file, by
 * {@link #setStoreLevelStrategyBean(String)} for store-wide ones and by
 * {@link #setDefaultStrategyBean(String)} for the others. A storage bean is asked for once per
 * sequence, so a prototype bean gives each sequence its own storage.
 */
public class SequenceBuilderFactory
    implements BeanFactoryAware {

  private final Map<String, ISequenceStrategy> _strategies = new ConcurrentHashMap<>();

  private BeanFactory _beanFactory;
  private String _fileStrategyBean;
  private String _storeLevelStrategyBean;
  private String _defaultStrategyBean;

  /**
   * Makes the builder of a sequence.
   *
   * @param argSequenceType the kind of sequence
   * @param argFactory the factory that asks
   * @param argConfig the configuration of the sequence
   * @param argParameters the sequence parameters, or <code>null</code>
   */
  public ISequenceBuilder createSequenceBuilder(String argSequenceType, SequenceFactory argFactory,
      SequenceConfig argConfig, Object[] argParameters) {

    ISequenceStrategy strategy = _strategies.computeIfAbsent(
        argConfig.getId().toUpperCase() + "|" + argConfig.getFileName(), key -> makeStrategy(argConfig));
    return new PatternSequenceBuilder(argFactory, argConfig, argParameters, strategy);
  }

  @Override
  public void setBeanFactory(BeanFactory argBeanFactory) {
    _beanFactory = argBeanFactory;
  }

  /** Sets the storage bean of the sequences that are not stored in a file or store-wide. */
  public void setDefaultStrategyBean(String argBeanName) {
    _defaultStrategyBean = argBeanName;
  }

  /** Sets the storage bean of the sequences stored in a file. */
  public void setFileStrategyBean(String argBeanName) {
    _fileStrategyBean = argBeanName;
  }

  /** Sets the storage bean of the store-wide sequences. */
  public void setStoreLevelStrategyBean(String argBeanName) {
    _storeLevelStrategyBean = argBeanName;
  }

  private ISequenceStrategy makeStrategy(SequenceConfig argConfig) {
    String beanName = argConfig.getStrategy();
    if (beanName == null) {
      if (argConfig.getFileName() != null) {
        beanName = _fileStrategyBean;
      }
      else if (argConfig.isRetailLocationLevel()) {
        beanName = _storeLevelStrategyBean;
      }
      else {
        beanName = _defaultStrategyBean;
      }
    }
    if ((beanName == null) || (_beanFactory == null)) {
      throw new ConfigException("no storage configured for sequence " + argConfig.getId());
    }
    return _beanFactory.getBean(beanName, ISequenceStrategy.class);
  }
}
