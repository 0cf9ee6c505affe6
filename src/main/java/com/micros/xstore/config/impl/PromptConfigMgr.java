package com.micros.xstore.config.impl;

import com.micros.xstore.config.prompt.PromptSet;
import com.micros.xstore.config.prompt.PromptType;

/**
 * Reads the prompts, by name.
 */
public class PromptConfigMgr
    extends SingleElementConfigMgr<PromptSet, PromptType> {

  /** Reads the configuration from {@code config/PromptConfig.xml} on the classpath. */
  public PromptConfigMgr() {
    super(PromptSet.class, PromptType.class, "config/PromptConfig.xml");
  }
}
