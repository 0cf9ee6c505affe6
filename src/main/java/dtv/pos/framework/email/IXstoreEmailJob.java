package dtv.pos.framework.email;

import dtv.email.IEmailJob;

/**
 * Marker interface for Xstore email jobs.
 */
public interface IXstoreEmailJob extends IEmailJob {

}
