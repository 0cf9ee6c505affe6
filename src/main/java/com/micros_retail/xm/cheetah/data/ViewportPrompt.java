package com.micros_retail.xm.cheetah.data;

/**
 * A prompt showing its message in a view port.
 */
public class ViewportPrompt extends Prompt {
}
