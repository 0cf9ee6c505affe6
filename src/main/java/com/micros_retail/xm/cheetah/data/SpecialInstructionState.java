package com.micros_retail.xm.cheetah.data;

/**
 * State asking the client to carry out a {@link SpecialInstruction}.
 */
public class SpecialInstructionState extends CheetahState {

  private SpecialInstruction _specialInstruction;

  /** @return the special instruction */
  public SpecialInstruction getSpecialInstruction() {
    return _specialInstruction;
  }

  /** @param argSpecialInstruction the special instruction */
  public void setSpecialInstruction(SpecialInstruction argSpecialInstruction) {
    _specialInstruction = argSpecialInstruction;
  }

}
