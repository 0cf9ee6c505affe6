package dtv.cheetah.hardware;

import com.micros_retail.xm.cheetah.data.ClientInfo;

/**
 * Hardware service for Cheetah.
 */
public class CheetahHardware {

    /**
     * Null until setClientInfo is called. Reads and writes have no synchronization of their own.
     */
    private ClientInfo _clientInfo;

    /**
     * Gets the {@link ClientInfo} data for the current Cheetah client session.
     * @return the {@link ClientInfo}
     */
    public ClientInfo getClientInfo() {
        return _clientInfo;
    }

    /**
     * Sets the client information data for the current Cheetah session.
     * @param argClientInfo the {@link ClientInfo} to set
     */
    public void setClientInfo(ClientInfo argClientInfo) {
        _clientInfo = argClientInfo;
    }

}
