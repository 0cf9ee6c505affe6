package com.micros_retail.xm.cheetah.data.field;

/**
 * A text entry whose values are searched on the server.
 */
public class SearchField extends InputField {
}
