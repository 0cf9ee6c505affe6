package com.micros.xstore.config.common;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured action: a reference to an action definition, with the parameters and the place it is offered.
 */
public class Action
    extends LocatableObject {

  private String _name;
  private String _ref;
  private ActionRelevanceEnum _relevance;
  private List<Parameter> _parameters = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getRef() {
    return _ref;
  }

  public ActionRelevanceEnum getRelevance() {
    return _relevance;
  }

  public List<Parameter> getParameters() {
    return _parameters;
  }
}
