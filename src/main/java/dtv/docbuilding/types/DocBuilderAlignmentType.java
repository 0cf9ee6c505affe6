package dtv.docbuilding.types;

/**
 * Horizontal alignment of a document element.
 */
public enum DocBuilderAlignmentType {
  LEFT, CENTER, RIGHT;
}
