package dtv.util.message.constraint;

import java.util.Objects;

import dtv.util.message.Message;

/**
 * Selects the messages by one of their details: those whose detail equals the value, or, when
 * told so, those whose detail does not.
 */
public class DetailMessageConstraint {

  private final String _detailName;
  private final String _value;
  private final boolean _match;

  /**
   * @param argDetailName the detail to look at
   * @param argValue the value it is compared with
   * @param argMatch <code>true</code> to accept the messages whose detail equals the value,
   * <code>false</code> to accept the others
   */
  public DetailMessageConstraint(String argDetailName, String argValue, boolean argMatch) {
    _detailName = argDetailName;
    _value = argValue;
    _match = argMatch;
  }

  /**
   * Tells whether the message is one this constraint selects.
   */
  public boolean accepts(Message argMessage) {
    return (argMessage != null) && (Objects.equals(_value, argMessage.getDetail(_detailName)) == _match);
  }

  @Override
  public boolean equals(Object argOther) {
    if ((argOther == null) || (argOther.getClass() != getClass())) {
      return false;
    }
    DetailMessageConstraint other = (DetailMessageConstraint) argOther;
    return Objects.equals(_detailName, other._detailName) && Objects.equals(_value, other._value)
        && (_match == other._match);
  }

  @Override
  public int hashCode() {
    return Objects.hash(_detailName, _value, _match);
  }

  @Override
  public String toString() {
    return _detailName + (_match ? "==" : "!=") + _value;
  }
}
