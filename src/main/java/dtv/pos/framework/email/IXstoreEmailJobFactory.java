package dtv.pos.framework.email;

import dtv.email.IEmailJobFactory;

/**
 * Marker interface for Xstore email job factories.
 */
public interface IXstoreEmailJobFactory extends IEmailJobFactory<IXstoreEmailJob> {

}
