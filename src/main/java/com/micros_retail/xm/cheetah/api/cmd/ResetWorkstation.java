package com.micros_retail.xm.cheetah.api.cmd;

/**
 * Asks the server to reset the workstation.
 */
public class ResetWorkstation extends CheetahCommand {
}
