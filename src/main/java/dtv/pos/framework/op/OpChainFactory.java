/*
 * Reads the op-chain XML once, on first use, into a map from chain key to the configs of that
 * chain's steps, and builds a new OpChain from that map on each request. getChains loads and
 * caches the map under the object's lock, and setConfigResource drops the cache so the next call
 * reads again. For each step, createOp makes the object by reflection, has the bean factory inject
 * it when there is one, passes on its parameters and, for validating ops, looks up a rule list
 * bean. Run conditions are made the same way and kept in one list per step index for
 * OpChain.shouldRun. A failure to read the file or to create an object is thrown as
 * IllegalStateException.
 */
package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.framework.validation.ValidationRuleListFactory;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.IOperation;
import dtv.pos.iframework.op.IValidationOp;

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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds op chains from the op-chain configuration, an XML resource on the class path
 * ({@value #DEFAULT_CONFIG_RESOURCE} unless set otherwise):
 *
 * <pre>
 * &lt;OpChainSet&gt;
 *   &lt;OpChain name="KEY"&gt;
 *     &lt;Op class="fully.qualified.OpClass" validationRules="RULE_LIST"&gt;
 *       &lt;Parameter name="NAME" value="VALUE"/&gt;
 *       &lt;Condition class="fully.qualified.RunChainCondition"&gt;
 *         &lt;Parameter name="Invert" value="true"/&gt;
 *       &lt;/Condition&gt;
 *     &lt;/Op&gt;
 *     &lt;Worker class="fully.qualified.WorkerClass"/&gt;
 *   &lt;/OpChain&gt;
 * &lt;/OpChainSet&gt;
 * </pre>
 *
 * A Worker runs in its place in the chain (see {@link WorkerOp}). An Op or Worker runs only when
 * each of its Conditions ({@link RunChainCondition}) says it should. An op that validates
 * ({@link IValidationOp}) gets the rules of the {@link ValidationRuleList} bean named by
 * <code>validationRules</code>.
 * <p>
 * Each call of {@link #getOpChain(OpChainKey)} creates new op instances (ops keep state while they
 * run); ops, workers and conditions get their dependencies injected by the bean factory the factory
 * runs in.
 */
public class OpChainFactory implements IOpChainFactory, BeanFactoryAware {

    private static final Logger _logger = LogManager.getLogger(OpChainFactory.class);

    /** The configuration read unless another resource is set. */
    public static final String DEFAULT_CONFIG_RESOURCE = "/OpChainConfig.xml";

    private String _configResource = DEFAULT_CONFIG_RESOURCE;
    /**
     * Null until the first getChains call, and again after setConfigResource; the LinkedHashMap
     * keeps the chains in document order.
     */
    private Map<OpChainKey, List<OpConfig>> _chains;
    private String _configInfo;
    /**
     * Null when the given bean factory is not autowire-capable; create then skips injection.
     */
    private AutowireCapableBeanFactory _beanFactory;

    /** The configuration of one op, worker or run condition of a chain. */
    private static final class OpConfig {
        private final String _className;
        /**
         * True only for a Worker tag; Op and Condition configs both get false here.
         */
        private final boolean _worker;
        /**
         * Keeps document order for setParameter; a repeated name keeps its first position but
         * takes the last value.
         */
        private final Map<String, String> _parameters = new LinkedHashMap<>();
        private final List<OpConfig> _conditions = new ArrayList<>();
        private String _validationRules;

        private OpConfig(Element argElement) {
            _className = argElement.getAttribute("class").trim();
            _worker = "Worker".equals(argElement.getTagName());
            // childElements looks only at direct children, so Parameters inside a Condition belong
            // to the condition, not to the op.
            for (Element param : childElements(argElement, "Parameter")) {
                _parameters.put(param.getAttribute("name"), param.getAttribute("value"));
            }
            for (Element condition : childElements(argElement, "Condition")) {
                _conditions.add(new OpConfig(condition));
            }
            // Without the attribute the field stays null and createOp sets no rules.
            if (argElement.hasAttribute("validationRules")) {
                _validationRules = argElement.getAttribute("validationRules").trim();
            }
        }
    }

    /**
     * Sets the class path resource the chains are read from.
     *
     * @param argConfigResource the resource name
     */
    public void setConfigResource(String argConfigResource) {
        _configResource = argConfigResource;
        // Dropping the cache makes the next getChains read the new resource.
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
        // A null key and an unknown key both end in the warning and a null chain.
        List<OpConfig> configs = (argKey == null) ? null : getChains().get(argKey);
        if (configs == null) {
            _logger.warn("no op chain configured for {}", argKey);
            return null;
        }
        List<IOperation> ops = new ArrayList<>(configs.size());
        // Each step adds one list, empty if it has no conditions, so the index of an op in ops
        // matches its index here, which OpChain.shouldRun relies on.
        List<List<RunChainCondition>> conditions = new ArrayList<>(configs.size());
        for (OpConfig config : configs) {
            ops.add(createOp(argKey, config));
            List<RunChainCondition> opConditions = new ArrayList<>();
            for (OpConfig conditionConfig : config._conditions) {
                RunChainCondition condition = create(argKey, conditionConfig, RunChainCondition.class);
                // Condition parameters are applied after injection; for example, Invert=true
                // reaches AbstractRunCondition.setParameter and flips its result.
                conditionConfig._parameters.forEach(condition::setParameter);
                opConditions.add(condition);
            }
            conditions.add(opConditions);
        }
        return new OpChain(argKey, ops, conditions);
    }

    /** {@inheritDoc} */
    @Override
    public String getConfigInfo() {
        // Called for its side effect: loading sets _configInfo before it is returned.
        getChains();
        return _configInfo;
    }

    private IOperation createOp(OpChainKey argKey, OpConfig argConfig) {
        if (argConfig._worker) {
            // A worker is wrapped as it is; its Parameter elements and validationRules are not
            // applied.
            return new WorkerOp(create(argKey, argConfig, IWorker.class));
        }
        IOperation op = create(argKey, argConfig, IOperation.class);
        // Parameters reach the op after injection; AbstractPromptOp, for example, takes its prompt
        // key this way.
        for (Map.Entry<String, String> param : argConfig._parameters.entrySet()) {
            op.setParameter(param.getKey(), param.getValue());
        }
        // A validationRules attribute on an op that is not an IValidationOp is ignored.
        if ((argConfig._validationRules != null) && (op instanceof IValidationOp)) {
            ValidationRuleList rules = _beanFactory.getBean(ValidationRuleListFactory.class)
                    .getRuleList(argConfig._validationRules);
            ((IValidationOp) op).setValidationRules(rules.getRules());
        }
        return op;
    }

    private <T> T create(OpChainKey argKey, OpConfig argConfig, Class<T> argType) {
        try {
            // Needs a no-argument constructor the factory can reach; a missing class or
            // constructor raises ReflectiveOperationException, and a class of the wrong type
            // raises ClassCastException from cast.
            T object = argType.cast(Class.forName(argConfig._className).getDeclaredConstructor().newInstance());
            if (_beanFactory != null) {
                _beanFactory.autowireBean(object);
            }
            return object;
        }
        catch (ReflectiveOperationException | ClassCastException ex) {
            throw new IllegalStateException("cannot create " + argConfig._className + " of chain " + argKey, ex);
        }
    }

    private static List<Element> childElements(Element argParent, String argTagName) {
        List<Element> elements = new ArrayList<>();
        for (Node n = argParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // A null tag name matches any element; text and comment nodes are always skipped.
            if ((n instanceof Element) && ((argTagName == null) || argTagName.equals(((Element) n).getTagName()))) {
                elements.add((Element) n);
            }
        }
        return elements;
    }

    /**
     * Synchronized so that concurrent first calls read the file only once.
     */
    private synchronized Map<OpChainKey, List<OpConfig>> getChains() {
        if (_chains == null) {
            _chains = loadChains();
        }
        return _chains;
    }

    private Map<OpChainKey, List<OpConfig>> loadChains() {
        Map<OpChainKey, List<OpConfig>> chains = new LinkedHashMap<>();
        // Resolved through Class.getResource; the leading slash of the default name makes the path
        // absolute on the class path.
        URL url = OpChainFactory.class.getResource(_configResource);
        if (url == null) {
            _logger.error("op chain configuration {} not found", _configResource);
            _configInfo = _configResource + " (not found)";
            // The empty map is cached, so no key is valid until setConfigResource clears it.
            return chains;
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Any document with a DOCTYPE declaration makes parse throw SAXException, which is
            // rethrown below as IllegalStateException.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(in);
            // getElementsByTagName searches all descendants, not just the root's children.
            NodeList chainNodes = doc.getDocumentElement().getElementsByTagName("OpChain");
            for (int i = 0; i < chainNodes.getLength(); i++) {
                Element chainElem = (Element) chainNodes.item(i);
                List<OpConfig> ops = new ArrayList<>();
                for (Element opElem : childElements(chainElem, null)) {
                    // Any other child element of an OpChain is skipped.
                    if ("Op".equals(opElem.getTagName()) || "Worker".equals(opElem.getTagName())) {
                        ops.add(new OpConfig(opElem));
                    }
                }
                // If two chains share a name, the later put replaces the earlier one.
                chains.put(OpChainKey.valueOf(chainElem.getAttribute("name").trim()), ops);
            }
        }
        catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException ex) {
            throw new IllegalStateException("cannot read op chain configuration " + url, ex);
        }
        // For example, twelve chains read from the resource give its URL followed by " (12
        // chains)".
        _configInfo = url + " (" + chains.size() + " chains)";
        _logger.info("read {} op chains from {}", chains.size(), url);
        return chains;
    }
}
