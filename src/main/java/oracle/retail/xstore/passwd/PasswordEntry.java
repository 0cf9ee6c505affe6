package oracle.retail.xstore.passwd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One user of a password file: the user name, the employee, the password hash, from when the
 * password is valid, until when the user is locked out, and the user's roles.
 */
public final class PasswordEntry {

  private final String _user;
  private final String _employeeId;
  private final String _passwordHash;
  private final Date _effectiveDate;
  private final Date _lockedOutUntil;
  private final List<String> _roles;

  private PasswordEntry(Builder argBuilder) {
    _user = argBuilder._user;
    _employeeId = argBuilder._employeeId;
    _passwordHash = argBuilder._passwordHash;
    _effectiveDate = argBuilder._effectiveDate;
    _lockedOutUntil = argBuilder._lockedOutUntil;
    _roles = Collections.unmodifiableList(new ArrayList<>(argBuilder._roles));
  }

  public String getUser() {
    return _user;
  }

  public String getEmployeeId() {
    return _employeeId;
  }

  public String getPasswordHash() {
    return _passwordHash;
  }

  public Date getEffectiveDate() {
    return _effectiveDate;
  }

  /** @return the end of the lockout, or null if the user is not locked out */
  public Date getLockedOutUntil() {
    return _lockedOutUntil;
  }

  public List<String> getRoles() {
    return _roles;
  }

  /** Builds a {@link PasswordEntry}; the user name is required. */
  public static final class Builder {

    private String _user;
    private String _employeeId;
    private String _passwordHash;
    private Date _effectiveDate;
    private Date _lockedOutUntil;
    private final List<String> _roles = new ArrayList<>();

    public Builder setUser(String argUser) {
      _user = argUser;
      return this;
    }

    public Builder setEmployeeId(String argEmployeeId) {
      _employeeId = argEmployeeId;
      return this;
    }

    public Builder setPasswordHash(String argPasswordHash) {
      _passwordHash = argPasswordHash;
      return this;
    }

    public Builder setEffectiveDate(Date argEffectiveDate) {
      _effectiveDate = argEffectiveDate;
      return this;
    }

    public Builder setLockedOutUntil(Date argLockedOutUntil) {
      _lockedOutUntil = argLockedOutUntil;
      return this;
    }

    public Builder addRole(String argRole) {
      _roles.add(argRole);
      return this;
    }

    /**
     * Builds the entry.
     *
     * @return the entry
     * @throws IllegalStateException if no user name was set
     */
    public PasswordEntry build() {
      if (_user == null || _user.isEmpty()) {
        throw new IllegalStateException("A password entry needs a user name");
      }
      return new PasswordEntry(this);
    }
  }
}
