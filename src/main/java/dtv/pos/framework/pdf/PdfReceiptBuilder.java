package dtv.pos.framework.pdf;

import dtv.hardware.rcptbuilding.HtmlRcptHelper;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.util.pdf.PdfBuilder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The PdfReceiptBuilder generates PDF files from an IRcpt object.
 */
public class PdfReceiptBuilder {

    private static Logger _logger = LogManager.getLogger(PdfReceiptBuilder.class);

    @Inject
    private HtmlRcptHelper htmlhelper_;

    /**
     * Builds a PDF file.
     *
     * @param argRcpt the receipt
     * @return the PDF file
     */
    public ByteArrayOutputStream buildPdf(IRcpt argRcpt) throws PdfException {
        // Defaults: no watermark, no line style and 80 characters per line, the same width the
        // deprecated overload uses.
        return buildPdf(argRcpt, null, null, 80);
    }

    /**
     * Builds a PDF file.
     *
     * @param argRcpt             the receipt
     * @param argWatermark        the watermark
     * @param argLineStyle        the line style
     * @return the PDF file
     * @deprecated Use {@link PdfReceiptBuilder#buildPdf(IRcpt, String, String, int)} with linechars as {@code 80}
     */
    @Deprecated
    public ByteArrayOutputStream buildPdf(IRcpt argRcpt, String argWatermark, String argLineStyle) throws PdfException {
        return buildPdf(argRcpt, argWatermark, argLineStyle, 80);
    }

    /**
     * Builds a PDF file.
     *
     * @param argRcpt             the receipt
     * @param argWatermark        the watermark
     * @param argLineStyle        the line style
     * @param argLineChars        number of characters per line allowed
     * @return the PDF file
     */
    public ByteArrayOutputStream buildPdf(IRcpt argRcpt, String argWatermark, String argLineStyle, int argLineChars) throws PdfException {
        try {
            // Width and style are stored on the injected helper, so both must be set before
            // toHtml. Each call overwrites what the previous call left, including a null style.
            htmlhelper_.setLineCharacters(argLineChars);
            htmlhelper_.setLineStyle(argLineStyle);
            String html = htmlhelper_.toHtml(argRcpt);
            // The supplier skips building the possibly long HTML string unless debug logging is
            // enabled.
            _logger.debug(() -> "Receipt HTML:" + html);
            return PdfBuilder.createPdfFromHtml(html, StandardCharsets.UTF_8.toString(), argWatermark);
        } catch (PdfException ex) {
            // Rethrown unchanged so a PdfException is never wrapped twice. Any other failure,
            // errors included, is wrapped below.
            throw ex;
        } catch (Throwable t) {
            throw new PdfException("PDF creation failed", t);
        }
    }
}
