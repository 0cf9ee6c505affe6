package com.micros_retail.xm.cheetah.data;

/**
 * State sent when a request produced no new screen; the client keeps its current screen.
 */
public class NoScreenState extends CheetahState {
}
