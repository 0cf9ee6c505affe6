package dtv.pos.framework.email;

import dtv.util.StringUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * EmailTemplateHelper is a reference implementation of an EmailTemplateHelper. This class only supports Velocity
 * templates. In order to replace this implementation set the system property
 * <code>dtv.pos.framework.email.EmailTemplateHelper</code> to the full class name of the replacing class.
 **/
public class EmailTemplateHelper {
    private static final Logger LOG = LogManager.getLogger(EmailTemplateHelper.class);
    private static final String CHARACTER_ENCODING = "UTF-8";
    private static final String SYSTEM_PROPERTY = EmailTemplateHelper.class.getName();
    private static final EmailTemplateHelper INSTANCE;

    /**
     * Method to get the email template helper instance for interface use in messaging frameworks.
     *
     * @return instance
     */
    public static EmailTemplateHelper getInstance() {
        // A single instance is shared by all callers. Each createMessageBody call replaces its
        // template context.
        return INSTANCE;
    }

    private final VelocityEngine engine_;
    private VelocityContext context_;

    static {
        EmailTemplateHelper temp = null;
        // If the property is unset, the class name is null and Class.forName throws. That case,
        // and any failure to load, instantiate or cast the class, falls back to the default
        // helper.
        String className = System.getProperty(SYSTEM_PROPERTY);
        try {
            temp = (EmailTemplateHelper) Class.forName(className).newInstance();
        } catch (Exception ex) {
            temp = new EmailTemplateHelper();
        }
        INSTANCE = temp;
    }

    /**
     * Creates the helper and initializes its Velocity engine.
     */
    private EmailTemplateHelper() {
        this.engine_ = new VelocityEngine();
        this.context_ = null;
        initialize();
    }

    /**
     * Return the message to be delivered to the recipient
     * 
     * @param argTemplate The string name of the template that corresponds to an
     *            EmailTemplateType instance
     * @param argMap The Key-Value pairs to be merged into a template
     * @return the email's body as a string
     */
    public String createMessageBody(String argTemplate, Map<String, Object> argMap) {
        StringWriter sw = new StringWriter();
        EmailTemplateType templateType = EmailTemplateType.forName(argTemplate);
        // An unknown template name gives an empty body and clears the previous context, so
        // getSubjectLine returns an empty string.
        if (templateType == null) {
            LOG.warn("There is no template defined by the this name [" + argTemplate + "]");
            this.context_ = null;
            return "";
        }
        createContext(argMap);
        // The template resource name is the localized text of the template key, so it can differ
        // by locale. It is loaded from the classpath.
        this.engine_.mergeTemplate(EmailTemplateLocalizer.localize(templateType.getTemplateKey()), CHARACTER_ENCODING, this.context_, sw);
        try {
            sw.close();
        } catch (IOException e) {
            // Ignore
        }
        return sw.getBuffer().toString();
    }

    /**
     * Returns a string that contains the subject of this email
     * 
     * @return The subject line, or an empty string if none is set
     */
    public String getSubjectLine() {
        // Reads "subject" from the context of the most recent createMessageBody call. Either the
        // parameter map or the template can set it. Returns "" before any body is created or when
        // no subject is set.
        return this.context_ != null ? StringUtils.nonNull(this.context_.get("subject")) : "";
    }

    private void createContext(Map<String, Object> argMap) {
        this.context_ = null;
        this.context_ = new VelocityContext();
        // A null map gives an empty context.
        if (argMap != null) {
            for (String key : argMap.keySet()) {
                this.context_.put(key, argMap.get(key));
            }
        }
    }

    private void initialize() {
        Properties props = new Properties();
        props.put("input.encoding", "utf-8");
        // Templates are found only through the classpath loader.
        props.setProperty("resource.loader", "classpath");
        props.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
        props.setProperty("runtime.log.name", "dtv.pos.email.template");
        this.engine_.init(props);
    }
}
