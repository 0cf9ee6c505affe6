package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

/**
 * A picture element of a document.
 */
public interface IPictureElement
    extends IDocElement {

  /** @return the path of the image file */
  String getFileName();

  /** @return the width in dots */
  int getWidth();

  /** @return the alignment on the paper */
  DocBuilderAlignmentType getAlignment();

  /** @return whether the image must be preloaded into the printer rather than printed from its file */
  boolean isPreload();
}
