/*
 * Writer that accepts setup, text and close calls and does nothing with them, so output routed to
 * it is discarded.
 */
package dtv.logbuilder.writers;

import dtv.util.TypeSafeMapKey;

import java.util.Map;

public class NullFileWriter implements ILogEntryWriter {
    
    /**
     * An accessible no-argument constructor is needed because the factory creates writers with
     * newInstance.
     */
    public NullFileWriter() {
    }
    
    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#close()
     */
    @Override
    public void close() {
    }

    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#initialize(java.util.Map)
     */
    @SuppressWarnings("unused")
    @Override
    public void initialize(Map<TypeSafeMapKey<?>, Object> settings) {
    }

    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#write(java.lang.String)
     */
    @Override
    public void write(String str) {
    }
}
