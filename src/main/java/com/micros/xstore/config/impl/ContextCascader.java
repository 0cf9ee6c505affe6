package com.micros.xstore.config.impl;

import com.micros.xstore.config.context.ContextType;

/**
 * Cascades the properties of UI contexts from their parent contexts.
 */
public class ContextCascader
    extends PropertyCascader<ContextType> {
}
