package oracle.retail.xstore.passwd;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of password entries, one per user, stored as text: one line per user with the fields user,
 * employee id, password hash, effective date, locked-out-until date and roles (comma separated),
 * separated by ":". Dates are written as yyyy-MM-dd'T'HH:mm:ss; missing values are left empty;
 * ":" and "\" within values are escaped with "\".
 */
public class PasswordFile {

  private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

  private final Map<String, PasswordEntry> _entries = new LinkedHashMap<>();

  /**
   * Adds an entry, replacing the entry of the same user.
   *
   * @param argEntry the entry
   */
  public void put(PasswordEntry argEntry) {
    _entries.put(argEntry.getUser(), argEntry);
  }

  /**
   * Writes the entries.
   *
   * @param argWriter where to write; it is not closed
   * @throws IOException if writing fails
   */
  public void store(Writer argWriter) throws IOException {
    SimpleDateFormat dates = new SimpleDateFormat(DATE_FORMAT);
    argWriter.write("# user:employee:hash:effective:lockedOutUntil:roles\n");
    for (PasswordEntry entry : _entries.values()) {
      StringBuilder line = new StringBuilder();
      line.append(escape(entry.getUser())).append(':')
          .append(escape(entry.getEmployeeId())).append(':')
          .append(escape(entry.getPasswordHash())).append(':')
          .append(format(dates, entry.getEffectiveDate())).append(':')
          .append(format(dates, entry.getLockedOutUntil())).append(':')
          .append(escape(String.join(",", entry.getRoles()))).append('\n');
      argWriter.write(line.toString());
    }
    argWriter.flush();
  }

  private static String format(SimpleDateFormat argFormat, Date argDate) {
    return (argDate == null) ? "" : argFormat.format(argDate);
  }

  private static String escape(String argValue) {
    return (argValue == null) ? "" : argValue.replace("\\", "\\\\").replace(":", "\\:");
  }
}
