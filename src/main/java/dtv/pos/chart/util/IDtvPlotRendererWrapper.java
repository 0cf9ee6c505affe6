package dtv.pos.chart.util;

import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

import org.jfree.chart.labels.StandardXYToolTipGenerator;

/**
 * Styles the series of a chart plot without knowing the concrete renderer.
 */
public interface IDtvPlotRendererWrapper {

  /**
   * Sets the item label font of the series without one of their own.
   *
   * @param argFont the font
   */
  void setBaseItemLabelFont(Font argFont);

  /**
   * Sets the tool tip generator of the series without one of their own.
   *
   * @param argGenerator the generator
   */
  void setBaseToolTipGenerator(StandardXYToolTipGenerator argGenerator);

  /**
   * Sets the item label font of a series.
   *
   * @param argSeries the series index
   * @param argFont the font
   */
  void setSeriesItemLabelFont(int argSeries, Font argFont);

  /**
   * Sets the paint of a series.
   *
   * @param argSeries the series index
   * @param argPaint the paint
   */
  void setSeriesPaint(int argSeries, Paint argPaint);

  /**
   * Sets the shape of the items of a series.
   *
   * @param argSeries the series index
   * @param argShape the shape
   */
  void setSeriesShape(int argSeries, Shape argShape);

  /**
   * Sets whether the item shapes of a series are filled.
   *
   * @param argSeries the series index
   * @param argFlag <code>true</code> to fill
   */
  void setSeriesShapesFilled(int argSeries, boolean argFlag);

  /**
   * Sets whether the item shapes of a series are shown.
   *
   * @param argSeries the series index
   * @param argFlag <code>true</code> to show
   */
  void setSeriesShapesVisible(int argSeries, boolean argFlag);

  /**
   * Sets the stroke of a series.
   *
   * @param argSeries the series index
   * @param argStroke the stroke
   */
  void setSeriesStroke(int argSeries, Stroke argStroke);
}
