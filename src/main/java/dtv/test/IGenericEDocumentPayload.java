package dtv.test;

import dtv.servicex.impl.config.req.ServiceConfig;

/**
 * This interface outlines the expected behaviors of client payloads.
 */
public interface IGenericEDocumentPayload {

    /**
     * This method initializes the payload server with a host and port.
     *
     * @param baseHost
     * @param serviceConfig
     */
    void initConfigs(String baseHost, ServiceConfig serviceConfig);

    /**
     * This method send the sale to the payload's destination.
     *
     * @param xml
     * @return
     */
    String sendPayload(String xml);
}
