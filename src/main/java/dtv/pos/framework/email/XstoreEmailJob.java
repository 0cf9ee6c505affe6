package dtv.pos.framework.email;

import dtv.email.EmailJob;

/**
 * An entity object for parameters used to construct an email job.
 */
public class XstoreEmailJob extends EmailJob implements IXstoreEmailJob {

    /**
     * Package-private so jobs are built through XstoreEmailJobFactory, which sets the transport
     * options.
     */
    XstoreEmailJob() {
        // Restricted so the factory must be used to create.
    }
}
