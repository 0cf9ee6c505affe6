package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.IOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds op chains from the op-chain configuration, an XML resource on the class path
 * ({@value #DEFAULT_CONFIG_RESOURCE} unless set otherwise):
 *
 * <pre>
 * &lt;OpChainSet&gt;
 *   &lt;OpChain name="KEY"&gt;
 *     &lt;Op class="fully.qualified.OpClass"&gt;
 *       &lt;Parameter name="NAME" value="VALUE"/&gt;
 *     &lt;/Op&gt;
 *   &lt;/OpChain&gt;
 * &lt;/OpChainSet&gt;
 * </pre>
 *
 * Each call of {@link #getOpChain(OpChainKey)} creates new op instances (ops keep state while they
 * run); ops get their dependencies injected by the bean factory the factory runs in.
 */
public class OpChainFactory implements IOpChainFactory, BeanFactoryAware {

    private static final Logger _logger = LogManager.getLogger(OpChainFactory.class);

    /** The configuration read unless another resource is set. */
    public static final String DEFAULT_CONFIG_RESOURCE = "/OpChainConfig.xml";

    private String _configResource = DEFAULT_CONFIG_RESOURCE;
    private Map<OpChainKey, List<OpConfig>> _chains;
    private String _configInfo;
    private AutowireCapableBeanFactory _beanFactory;

    /** The configuration of one op of a chain. */
    private static final class OpConfig {
        private final String _className;
        private final Map<String, String> _parameters = new LinkedHashMap<>();

        private OpConfig(String argClassName) {
            _className = argClassName;
        }
    }

    /**
     * Sets the class path resource the chains are read from.
     *
     * @param argConfigResource the resource name
     */
    public void setConfigResource(String argConfigResource) {
        _configResource = argConfigResource;
        _chains = null;
    }

    /** {@inheritDoc} */
    @Override
    public void setBeanFactory(BeanFactory argBeanFactory) throws BeansException {
        _beanFactory = (argBeanFactory instanceof AutowireCapableBeanFactory)
                ? (AutowireCapableBeanFactory) argBeanFactory : null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isValidChain(OpChainKey argKey) {
        return (argKey != null) && getChains().containsKey(argKey);
    }

    /**
     * {@inheritDoc}
     *
     * @return a new chain, or null if none is configured under the key
     */
    @Override
    public IOpChain getOpChain(OpChainKey argKey) {
        List<OpConfig> configs = (argKey == null) ? null : getChains().get(argKey);
        if (configs == null) {
            _logger.warn("no op chain configured for {}", argKey);
            return null;
        }
        List<IOperation> ops = new ArrayList<>(configs.size());
        for (OpConfig config : configs) {
            ops.add(createOp(argKey, config));
        }
        return new OpChain(argKey, ops);
    }

    /** {@inheritDoc} */
    @Override
    public String getConfigInfo() {
        getChains();
        return _configInfo;
    }

    private IOperation createOp(OpChainKey argKey, OpConfig argConfig) {
        try {
            Class<?> opClass = Class.forName(argConfig._className);
            IOperation op = (IOperation) opClass.getDeclaredConstructor().newInstance();
            if (_beanFactory != null) {
                _beanFactory.autowireBean(op);
            }
            for (Map.Entry<String, String> param : argConfig._parameters.entrySet()) {
                op.setParameter(param.getKey(), param.getValue());
            }
            return op;
        }
        catch (ReflectiveOperationException | ClassCastException ex) {
            throw new IllegalStateException("cannot create op " + argConfig._className + " of chain " + argKey, ex);
        }
    }

    private synchronized Map<OpChainKey, List<OpConfig>> getChains() {
        if (_chains == null) {
            _chains = loadChains();
        }
        return _chains;
    }

    private Map<OpChainKey, List<OpConfig>> loadChains() {
        Map<OpChainKey, List<OpConfig>> chains = new LinkedHashMap<>();
        URL url = OpChainFactory.class.getResource(_configResource);
        if (url == null) {
            _logger.error("op chain configuration {} not found", _configResource);
            _configInfo = _configResource + " (not found)";
            return chains;
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(in);
            NodeList chainNodes = doc.getDocumentElement().getElementsByTagName("OpChain");
            for (int i = 0; i < chainNodes.getLength(); i++) {
                Element chainElem = (Element) chainNodes.item(i);
                List<OpConfig> ops = new ArrayList<>();
                NodeList opNodes = chainElem.getElementsByTagName("Op");
                for (int j = 0; j < opNodes.getLength(); j++) {
                    Element opElem = (Element) opNodes.item(j);
                    OpConfig opConfig = new OpConfig(opElem.getAttribute("class").trim());
                    NodeList paramNodes = opElem.getElementsByTagName("Parameter");
                    for (int k = 0; k < paramNodes.getLength(); k++) {
                        Element paramElem = (Element) paramNodes.item(k);
                        opConfig._parameters.put(paramElem.getAttribute("name"), paramElem.getAttribute("value"));
                    }
                    ops.add(opConfig);
                }
                chains.put(OpChainKey.valueOf(chainElem.getAttribute("name").trim()), ops);
            }
        }
        catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException ex) {
            throw new IllegalStateException("cannot read op chain configuration " + url, ex);
        }
        _configInfo = url + " (" + chains.size() + " chains)";
        _logger.info("read {} op chains from {}", chains.size(), url);
        return chains;
    }
}
