package com.micros.xstore.config.impl;

import com.micros.xstore.config.prompt.PromptType;

/**
 * Cascades the properties of prompts from their named and default prompts.
 */
public class PromptCascader
    extends PropertyCascader<PromptType> {
}
