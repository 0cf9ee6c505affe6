/*
 * Creates a writer from the class stored in the context through its no-argument constructor, then
 * initializes it with that same context; any failure, errors included, surfaces as an IOException.
 */
package dtv.logbuilder.writers;

import dtv.logbuilder.ILogBuilder;
import dtv.util.TypeSafeMapKey;

import java.io.IOException;
import java.util.Map;

public class LogEntryWriterFactory {

  public static ILogEntryWriter getWriter(Map<TypeSafeMapKey<?>, Object> context) throws IOException {
    try {
      Class<?> clz = ILogBuilder.WRITER_IMPL.retrieve(context);
      ILogEntryWriter writer = (ILogEntryWriter) clz.newInstance();
      writer.initialize(context);
      return writer;
    } catch (Throwable ex) {
      throw new IOException(ex);
    }
  }
}
