package dtv.pos.common.proxy;

import dtv.util.config.SystemPropertyConfigurationSource;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A custom proxy selector that tells the system to use the configured
 * proxies if a host isn't listed under the Non Proxy Hosts list.
 */
public class CustomProxySelector extends ProxySelector {

    // Logger
    private static final Logger _logger = LogManager.getLogger(CustomProxySelector.class.getName());

    // Hosts that don't need to be proxied
    private List<String> _skipProxyList = null;

    // Default proxy selector for the JVM
    private final ProxySelector _defaultProxy;

    // List of proxies
    @Inject
    private List<XstoreProxy> _proxyList;

    // Map to hold the proxies by the hostname
    private Map<String, XstoreProxy> _proxyMap;

    // Single instance handle
    private static final CustomProxySelector INSTANCE = new CustomProxySelector();

    /**
     * Returns the instance created when the class loads; building it already installed it as the
     * JVM-wide default selector.
     */
    public static CustomProxySelector getInstance() {
        return INSTANCE;
    }

    /**
     * The previous JVM default is captured before being replaced, so schemes other than http and
     * https can still be handed to it.
     */
    protected CustomProxySelector() {
        _proxyMap = new HashMap<String, XstoreProxy>();
        _defaultProxy = ProxySelector.getDefault();

        //Set this as the default proxy selector.
        ProxySelector.setDefault(this);
    }

    @Override
    // Method to log a connection failure
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        _logger.error("Failed to connect to a proxy when connecting to " + uri.getHost());
        if (uri == null || sa == null || ioe == null) {
            throw new IllegalArgumentException("Arguments can't be null.");
        }
        _defaultProxy.connectFailed(uri, sa, ioe);
    }

    public Map<String, XstoreProxy> getProxyMap() {
        return _proxyMap;
    }

    /**
     * Allows for final set-up to be made for the custom selector.
     */
    public synchronized void init() {
        if (_proxyList != null) {
            // Proxies are keyed by destination host name, so a later entry with the same name
            // replaces an earlier one. Clearing and nulling the list makes repeated init calls do
            // nothing.
            _proxyList.forEach(xproxy -> _proxyMap.put(xproxy.getDestinationHostName(), xproxy));
            _proxyList.clear();
            _proxyList = null;

            // Get the hosts which can bypass the proxy.
            String nonProxyHosts = SystemPropertyConfigurationSource.getInstance().getProperties()
                .getProperty("browser.connection.NonProxyHosts", "");
            // Entries are not trimmed, so spaces around the commas stay part of each entry.
            String[] pHostsList = nonProxyHosts.split(",");
            _skipProxyList = Arrays.asList(pHostsList);
        }
    }

    @Override
    /**
     * This method tells Java to go to a proxy or not and which to select.
     */
    public synchronized List<Proxy> select(URI uri) {
        _logger.debug("Trying to reach URL : " + uri);
        if (uri == null) {
            throw new IllegalArgumentException("URI can't be null.");
        }
        if (uri.getHost() != null && uri.getHost().toLowerCase()
            .matches("^localhost$|^127(?:\\.[0-9]+){0,2}\\.[0-9]+$|^(?:0*\\:)*?:?0*1$")) {

            // Assign no proxy
            ArrayList<Proxy> proxyList = new ArrayList<Proxy>();
            proxyList.add(Proxy.NO_PROXY);
            return proxyList;

        } else {
            String p = uri.getScheme();
            if ("http".equalsIgnoreCase(p) || "https".equalsIgnoreCase(p)) {
                ArrayList<Proxy> proxyList = new ArrayList<Proxy>();
                // Candidates go in order. A proxy keyed by the exact host comes first, then one
                // keyed by the scheme name if the host is not skipped, then a direct connection as
                // the last resort.
                if (_proxyMap.containsKey(uri.getHost())) {
                    proxyList.add(_proxyMap.get(uri.getHost()));
                }
                // Based on the hosts check to see if its an approved proxy
                if (getProxyMap().containsKey(p) && (uri.getHost() == null || isHostProxyable(uri.getHost()))) {
                    //get the proxy
                    proxyList.add(getProxyMap().get(p));
                }
                //Always add no_proxy as a fall back
                proxyList.add(Proxy.NO_PROXY);
                return proxyList;
            } else if (_defaultProxy != null) {
                // Any other scheme, such as ftp or socket, uses the selection of the selector that
                // was the default before this one.
                return _defaultProxy.select(uri);
            }

            ArrayList<Proxy> proxyList = new ArrayList<Proxy>();
            proxyList.add(Proxy.NO_PROXY);
            return proxyList;
        }
    }

    /**
     * Determines if a host is not listed under the hosts that bypass the proxy.
     */
    protected boolean isHostProxyable(String argHost) {
        String host = argHost.toLowerCase();

        for (String val : _skipProxyList) {
            // "*.shop.lan" becomes ".shop.lan" and matches any subdomain but not shop.lan itself.
            // Because only the host is lowercased, such an entry must already be lowercase to
            // match.
            if (val.startsWith("*.")) {
                val = val.substring(1);
                if (host.endsWith(val))
                    return false;
            } else {
                if (host.equalsIgnoreCase(val))
                    return false;
            }
        }
        return true;
    }
}
