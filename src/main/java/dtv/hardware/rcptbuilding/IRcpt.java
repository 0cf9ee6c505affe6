package dtv.hardware.rcptbuilding;

import dtv.docbuilding.IPrintablePosDocument;

/**
 * A receipt built from a document definition.
 */
public interface IRcpt
    extends IPrintablePosDocument {

  /** @return the id of the document definition the receipt was built from */
  String getDocumentId();
}
