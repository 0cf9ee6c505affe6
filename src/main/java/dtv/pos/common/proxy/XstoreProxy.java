/*
 * Pairs a java.net.Proxy with the destination host name it serves, which CustomProxySelector.init
 * uses as the key in its proxy map.
 */
package dtv.pos.common.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

/**
 * A class to hold a proxy and a string property.
 */
public class XstoreProxy extends Proxy {

    private String _destinationHostName;

    public XstoreProxy(Type argType, SocketAddress argSa, String argDestHostName) {
        super(argType, argSa);
        _destinationHostName = argDestHostName;
    }

    public XstoreProxy(Type argType, String argDestHostName, String argHost, String argPort) {
        // A null or empty port falls back to 80, and a non-numeric port makes Integer.parseInt
        // throw NumberFormatException.
        super(argType, new InetSocketAddress(argHost, (argPort != null && !argPort.isEmpty()) ? Integer.parseInt(argPort) : 80));
        _destinationHostName = argDestHostName;
    }

    public String getDestinationHostName() {
        return _destinationHostName;
    }
}
