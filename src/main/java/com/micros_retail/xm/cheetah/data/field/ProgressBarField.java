package com.micros_retail.xm.cheetah.data.field;

/**
 * A field showing progress; the value is the progress.
 */
public class ProgressBarField extends Field {
}
