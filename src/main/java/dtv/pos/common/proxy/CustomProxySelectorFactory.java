package dtv.pos.common.proxy;

import dtv.util.config.SystemPropertyConfigurationSource;
import dtv.util.temp.InjectionHammer;

import java.net.ProxySelector;

public class CustomProxySelectorFactory {

    /**
     * A new selector is created only if the property parses as true, ignoring case. Otherwise the
     * current JVM default is returned.
     */
    public ProxySelector createProxy() {
        String useProxy = SystemPropertyConfigurationSource.getInstance()
            .getProperties().getProperty("browser.connection.UseHttpProxy", "false");

        if (Boolean.valueOf(useProxy)) {
            // The new selector makes itself the JVM default; it gets the configured proxies.
            CustomProxySelector selector = new CustomProxySelector();
            InjectionHammer.forceAtInjectProcessing(selector);
            selector.init();
            return selector;
        } else {
            // Use the default if the useHttpProxy is false
            return ProxySelector.getDefault();
        }
    }
}
