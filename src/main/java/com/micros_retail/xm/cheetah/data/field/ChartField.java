package com.micros_retail.xm.cheetah.data.field;

/**
 * A field showing a chart; the value is the chart image reference.
 */
public class ChartField extends Field {
}
