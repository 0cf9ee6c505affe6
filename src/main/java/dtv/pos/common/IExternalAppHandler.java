package dtv.pos.common;

import dtv.pos.iframework.action.IXstAction;

import java.util.Map;

/**
 * Handler for certain ExternalApp events, translating external data into XstActions for Xstore.
 */
public interface IExternalAppHandler {

    /**
     * Creates an action based on the external data.
     *
     * @param argDataMap Data map from external app used to generate the action
     *
     * @return Action created
     */
    IXstAction convertExternalDataToXstAction(Map<String, String> argDataMap);
}
