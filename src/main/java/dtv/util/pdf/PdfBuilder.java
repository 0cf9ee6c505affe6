/*
 * Renders well-formed (X)HTML to a PDF in memory with openhtmltopdf. When the watermark is not
 * blank, it reloads those bytes with PDFBox, stamps the trimmed watermark text on every page and
 * returns a new stream. The encoding argument is only checked for support; the HTML string goes to
 * the renderer as given.
 */
package dtv.util.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;

/**
 * Makes PDF documents of (X)HTML documents.
 */
public final class PdfBuilder {

  private static final float WATERMARK_FONT_SIZE = 48f;

  /**
   * Makes a PDF document of a well-formed (X)HTML document.
   *
   * @param argHtml the document
   * @param argEncoding the character encoding the document is meant in (e.g. "UTF-8")
   * @param argWatermark text written across every page, or <code>null</code> for none
   * @return the PDF document
   * @throws IOException when the document cannot be rendered
   */
  public static ByteArrayOutputStream createPdfFromHtml(String argHtml, String argEncoding, String argWatermark)
      throws IOException {

    String html = argHtml;
    // A null encoding skips the check, and an encoding Java lacks fails before any rendering.
    if ((argEncoding != null) && !Charset.isSupported(argEncoding)) {
      throw new IOException("unsupported encoding " + argEncoding);
    }
    ByteArrayOutputStream rendered = new ByteArrayOutputStream();
    PdfRendererBuilder builder = new PdfRendererBuilder();
    builder.useFastMode();
    builder.withHtmlContent(html, null);
    builder.toStream(rendered);
    builder.run();
    // A blank or whitespace-only watermark returns the rendered PDF untouched.
    if ((argWatermark == null) || argWatermark.trim().isEmpty()) {
      return rendered;
    }
    return addWatermark(rendered.toByteArray(), argWatermark.trim());
  }

  private static ByteArrayOutputStream addWatermark(byte[] argPdf, String argWatermark)
      throws IOException {

    ByteArrayOutputStream result = new ByteArrayOutputStream();
    try (PDDocument document = PDDocument.load(argPdf)) {
      PDType1Font font = PDType1Font.HELVETICA_BOLD;
      // PDFBox font widths are in units of 1/1000 of the font size, so a width of 5000 at 48
      // points becomes 240 points.
      float textWidth = font.getStringWidth(argWatermark) / 1000 * WATERMARK_FONT_SIZE;
      for (PDPage page : document.getPages()) {
        PDRectangle box = page.getMediaBox();
        PDExtendedGraphicsState state = new PDExtendedGraphicsState();
        // Fill alpha 0.25 makes the grey text see-through.
        state.setNonStrokingAlphaConstant(0.25f);
        // APPEND keeps the page content, and the final true resets the graphics state so the
        // page's own transforms cannot move the watermark.
        try (PDPageContentStream stream =
            new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
          stream.setGraphicsStateParameters(state);
          stream.setNonStrokingColor(0.5f, 0.5f, 0.5f);
          stream.beginText();
          stream.setFont(font, WATERMARK_FONT_SIZE);
          // Uses the angle of the page diagonal, for example atan2(842, 595) on A4 portrait, so
          // the text runs corner to corner.
          double angle = Math.atan2(box.getHeight(), box.getWidth());
          float cx = box.getWidth() / 2;
          float cy = box.getHeight() / 2;
          // Rotates about the centre, then shifts back by half the text width and a third of the
          // font size to centre the string there.
          Matrix matrix = Matrix.getRotateInstance(angle, cx, cy);
          matrix.translate(-textWidth / 2, -WATERMARK_FONT_SIZE / 3);
          stream.setTextMatrix(matrix);
          stream.showText(argWatermark);
          stream.endText();
        }
      }
      document.save(result);
    }
    return result;
  }

  private PdfBuilder() {}
}
