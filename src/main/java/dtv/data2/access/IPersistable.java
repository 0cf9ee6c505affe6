package dtv.data2.access;

/**
 * Something that can be handed to {@link DataFactory#makePersistent(Object)}.
 */
public interface IPersistable {
}
