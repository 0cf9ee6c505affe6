package com.micros.xstore.config.impl;

import com.micros.xstore.config.common.DataField;

/**
 * Cascades the properties of data fields from the data fields they refer to.
 */
public class DataFieldCascader
    extends PropertyCascader<DataField> {
}
