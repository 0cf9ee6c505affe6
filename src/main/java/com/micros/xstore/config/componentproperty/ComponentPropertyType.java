package com.micros.xstore.config.componentproperty;

import com.micros.xstore.config.common.Parameter;

/**
 * One property of a component property set.
 */
public class ComponentPropertyType {

  private String _property;
  private Value _value;
  private ComplexValue _complexValue;

  public String getProperty() {
    return _property;
  }

  public Value getValue() {
    return _value;
  }

  public ComplexValue getComplexValue() {
    return _complexValue;
  }

  /**
   * A plain property value: its text, data type (e.g. "ColorRef", "IconRef") and style.
   */
  public static class Value {

    private String _dtype;
    private String _style;
    private String _value;

    public String getDtype() {
      return _dtype;
    }

    public String getStyle() {
      return _style;
    }

    public String getValue() {
      return _value;
    }
  }

  /**
   * A property value that names a component or an icon.
   */
  public static class ComplexValue {

    private String _name;
    private String _type;
    private String _componentID;
    private Parameter _componentParameter;
    private String _icon;

    public String getName() {
      return _name;
    }

    public String getType() {
      return _type;
    }

    public String getComponentID() {
      return _componentID;
    }

    public Parameter getComponentParameter() {
      return _componentParameter;
    }

    public String getIcon() {
      return _icon;
    }
  }
}
