package dtv.docbuilding;

import dtv.pos.iframework.hardware.AlignmentType;

/**
 * A captured signature in a document.
 */
public interface ISignatureElement
    extends IDocElement {

  /** @return the signature data */
  String getContent();

  /** @return the alignment on the paper, or null for centered */
  AlignmentType getAlignment();
}
