/*
 * Row model in which each row has a name and optional data given as an array or a Vector, with
 * append, insert at an index, remove, row count, row identifiers and a flag for whether rows may
 * be added.
 */
package dtv.ui.model;

import java.util.Vector;

public interface IRowModel {

    void addRow(Object argRowName);

    void addRow(Object argRowName, Object[] argRowData);

    void addRow(Object argRowName, Vector<?> argRowData);

    int getRowCount();

    String getRowName(int argIndex);

    void insertRow(int argRow, Object argRowName);

    void insertRow(int argRow, Object argRowName, Object[] argRowData);

    void insertRow(int argRow, Object argRowName, Vector<?> argRowData);

    boolean isRowAddingAllowed();

    void removeRow(int argRow);

    void setRowAddingAllowed(boolean argAllow);

    void setRowCount(int argRowCount);

    void setRowIdentifiers(Object[] argRowIdentifiers);

    void setRowIdentifiers(Vector<?> argRowIdentifiers);
}
