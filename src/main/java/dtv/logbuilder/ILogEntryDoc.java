/*
 * A POS document for log entries that adds a close operation.
 */
package dtv.logbuilder;

import dtv.docbuilding.IPosDocument;

import java.io.IOException;

public interface ILogEntryDoc extends IPosDocument {

    public void close() throws IOException;
}
