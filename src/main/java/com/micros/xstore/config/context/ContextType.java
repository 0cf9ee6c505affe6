/*
 * Describes one UI context by name: which components it shows or enables, which component group
 * and property set it refers to, its colors, and the keys and texts it uses. Every field except
 * the component list starts null, so null marks a property the file did not set, which lets the
 * parent context's value be taken in its place.
 */
package com.micros.xstore.config.context;

import com.micros.xstore.config.common.ColorGroup;
import com.micros.xstore.config.common.RefType;
import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A UI context: component states, property sets, colors and texts; unset properties are taken from the parent context.
 */
public class ContextType
    extends LocatableObject {

  private String _name;
  /**
   * Names the parent context rather than holding it as an object.
   */
  private String _parentContext;
  private ColorGroup _colorGroup;
  private RefType _componentGroup;
  private RefType _componentPropertySet;
  private List<ContextComponentType> _components = new ArrayList<>();
  private String _helpKey;
  private String _listModelKey;
  private String _menuKey;
  private String _secondDisplayMode;
  /**
   * A Boolean rather than a boolean, so that null (not set) stays apart from an explicit false.
   */
  private Boolean _secondDisplayTransitionEnabled;
  private String _title;
  private String _text1;
  private String _text2;

  public String getName() {
    return _name;
  }

  public String getParentContext() {
    return _parentContext;
  }

  public ColorGroup getColorGroup() {
    return _colorGroup;
  }

  public RefType getComponentGroup() {
    return _componentGroup;
  }

  public RefType getComponentPropertySet() {
    return _componentPropertySet;
  }

  public List<ContextComponentType> getComponents() {
    return _components;
  }

  public String getHelpKey() {
    return _helpKey;
  }

  public String getListModelKey() {
    return _listModelKey;
  }

  public String getMenuKey() {
    return _menuKey;
  }

  public String getSecondDisplayMode() {
    return _secondDisplayMode;
  }

  public Boolean getSecondDisplayTransitionEnabled() {
    return _secondDisplayTransitionEnabled;
  }

  public String getTitle() {
    return _title;
  }

  public String getText1() {
    return _text1;
  }

  public String getText2() {
    return _text2;
  }

  public void setName(String argName) {
    _name = argName;
  }
}
