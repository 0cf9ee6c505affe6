package dtv.util.address;

/**
 * Something that works with the address service (e.g. the service behind the address fields of a
 * form).
 */
public interface IAddressServiceListener {
}
