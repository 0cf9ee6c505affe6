package com.micros_retail.xm.cheetah.data.field;

/**
 * A field showing a signature; the value is the signature image reference.
 */
public class SignatureField extends Field {
}
