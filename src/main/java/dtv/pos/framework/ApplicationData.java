package dtv.pos.framework;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.security.StationState;

import java.io.Serializable;
import java.util.Objects;

/**
 * Describes an application the station runs: its key, the chain it starts with and the chain it
 * returns to when no other chain runs. A running application also knows the state of its station.
 */
public class ApplicationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _key;
    private final OpChainKey _startChainKey;
    private final OpChainKey _defaultChainKey;
    private final transient StationState _stationState;

    /**
     * Creates the description of an application.
     *
     * @param argKey the key of the application
     * @param argStartChainKey the chain it starts with
     * @param argDefaultChainKey the chain it returns to when no other chain runs, or null
     */
    public ApplicationData(String argKey, OpChainKey argStartChainKey, OpChainKey argDefaultChainKey) {
        _key = argKey;
        _startChainKey = argStartChainKey;
        _defaultChainKey = argDefaultChainKey;
        _stationState = null;
    }

    /**
     * Creates the running application of a station from its description.
     *
     * @param argTemplate the description
     * @param argStationState the state of the station
     */
    public ApplicationData(ApplicationData argTemplate, StationState argStationState) {
        _key = argTemplate._key;
        _startChainKey = argTemplate._startChainKey;
        _defaultChainKey = argTemplate._defaultChainKey;
        _stationState = argStationState;
    }

    /** @return the key of the application */
    public String getKey() {
        return _key;
    }

    /** @return the chain the application starts with */
    public OpChainKey getStartChainKey() {
        return _startChainKey;
    }

    /** @return the chain the application returns to when no other chain runs, or null */
    public OpChainKey getDefaultChainKey() {
        return _defaultChainKey;
    }

    /** @return the state of the station, or null for a description */
    public StationState getStationState() {
        return _stationState;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof ApplicationData) && Objects.equals(_key, ((ApplicationData) argOther)._key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_key);
    }

    @Override
    public String toString() {
        return "ApplicationData[" + _key + "]";
    }
}
