package dtv.pos.iframework.hardware;

/**
 * A kind of hardware device as it is used by the application (e.g. a scanner used for items).
 */
public interface IHardwareType {
}
