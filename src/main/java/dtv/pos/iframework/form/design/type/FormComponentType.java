package dtv.pos.iframework.form.design.type;

/**
 * The kinds of components a form cell can hold, known by the class type named in the form
 * configuration (e.g. "FormLabel").
 */
public enum FormComponentType {
  LABEL("FormLabel"),
  LABEL_WRAPPING("FormLabelWrapping"),
  LABEL_EMPHASIZED("FormLabelEmphasized"),
  TEXT_FIELD("FormTextField"),
  ICON("FormIcon"),
  COMBO_BOX("FormComboBox"),
  LIST("FormList"),
  YES_NO("FormYesNo"),
  YES_NO_INVERTED("FormYesNoInverted");

  /**
   * Gets the component type of a class type name (or of a constant name).
   *
   * @param argName the class type
   * @return the component type, or <code>null</code> if there is none of that name
   */
  public static FormComponentType forName(String argName) {
    if (argName != null) {
      String name = argName.trim();
      for (FormComponentType type : values()) {
        if (type._classType.equals(name) || type.name().equalsIgnoreCase(name)) {
          return type;
        }
      }
    }
    return null;
  }

  private final String _classType;

  private FormComponentType(String argClassType) {
    _classType = argClassType;
  }

  /**
   * Returns the class type named in the form configuration.
   */
  @Override
  public String toString() {
    return _classType;
  }
}
