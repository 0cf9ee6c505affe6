/*
 * Contract for a log entry sink: set up from a context map, fed strings, then closed.
 */
package dtv.logbuilder.writers;

import dtv.util.TypeSafeMapKey;

import java.io.IOException;
import java.util.Map;

public interface ILogEntryWriter {

  void close() throws IOException;

  void initialize(Map<TypeSafeMapKey<?>, Object> context) throws IOException;

  void write(String str) throws IOException;
}
