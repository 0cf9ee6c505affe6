package dtv.logbuilder;

import dtv.data2.access.IDataModel;
import dtv.util.TypeSafeMapKey;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Map;

/**
 * Builds log entries (e.g. the POSLog of a transaction) and hands them to log entry writers. The
 * settings of a writer are held in a map under these keys and under keys of the writer's own.
 */
public interface ILogBuilder {

  /** Text written before the entry. */
  TypeSafeMapKey<String> HEADER = new TypeSafeMapKey<>("Header", String.class);
  /** Text written after the entry. */
  TypeSafeMapKey<String> FOOTER = new TypeSafeMapKey<>("Footer", String.class);
  /** The id of the entry: the type of the logged object, "-", and its id with "_" between the key fields. */
  TypeSafeMapKey<String> ENTRY_ID = new TypeSafeMapKey<>("EntryId", String.class);
  /** Where the settings come from, for messages. */
  TypeSafeMapKey<String> CONFIG_SOURCE = new TypeSafeMapKey<>("ConfigSource", String.class);
  /** The class of the log entry writer. */
  @SuppressWarnings("rawtypes")
  TypeSafeMapKey<Class> WRITER_IMPL = new TypeSafeMapKey<>("WriterImpl", Class.class);

  /**
   * Writes a log entry for a data model to every configured log destination.
   *
   * @param argModel the data model
   * @return true if the entry was written to at least one destination and no destination failed
   */
  boolean saveLogEntry(IDataModel argModel);

  /**
   * Writes the log entry of a transaction with the given writer settings.
   *
   * @param argTransaction the transaction
   * @param argSettings the writer settings; {@link #WRITER_IMPL} is required
   * @return true if the entry was written
   */
  boolean saveLogEntry(IPosTransaction argTransaction, Map<TypeSafeMapKey<?>, Object> argSettings);
}
