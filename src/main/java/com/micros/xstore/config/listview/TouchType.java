package com.micros.xstore.config.listview;

import com.micros.xstore.config.common.Action;
import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What touching a list cell does: an inline action or a reference to one, with responsiveness rules.
 */
public class TouchType
    extends LocatableObject {

  private Action _action;
  private String _ref;
  private List<ResponsivenessRule> _responsivenessRules = new ArrayList<>();

  public Action getAction() {
    return _action;
  }

  public String getRef() {
    return _ref;
  }

  public List<ResponsivenessRule> getResponsivenessRules() {
    return _responsivenessRules;
  }

  /**
   * A rule class that decides how a touch responds.
   */
  public static class ResponsivenessRule {

    private Class<?> _clazz;

    public Class<?> getClazz() {
      return _clazz;
    }
  }
}
