/*
 * Wraps the list of prompts; getPrompts returns this list, which starts empty.
 */
package com.micros.xstore.config.prompt;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the prompt configuration.
 */
public class PromptSet {

  private List<PromptType> _prompts = new ArrayList<>();

  public List<PromptType> getPrompts() {
    return _prompts;
  }
}
