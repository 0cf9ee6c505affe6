package dtv.pos.common.proxy;

import dtv.util.config.SystemPropertyConfigurationSource;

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
            return new CustomProxySelector();
        } else {
            // Use the default if the useHttpProxy is false
            return ProxySelector.getDefault();
        }
    }
}
