/*
 * Holds every configured context in one list that starts empty and is returned directly.
 */
package com.micros.xstore.config.context;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the context configuration.
 */
public class ContextSet {

  private List<ContextType> _contexts = new ArrayList<>();

  public List<ContextType> getContexts() {
    return _contexts;
  }
}
