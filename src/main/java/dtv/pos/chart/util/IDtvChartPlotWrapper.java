/*
 * Declares the plot settings that chart code can apply without knowing the concrete JFreeChart
 * plot type: axis access, gridline and outline styling, and a wrapped renderer for per-series
 * styling.
 */
package dtv.pos.chart.util;

import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.axis.Axis;

public interface IDtvChartPlotWrapper {

    Axis getDomainAxis();
    Axis getRangeAxis();

    IDtvPlotRendererWrapper getRenderer();
    void setDomainGridlinePaint(Paint argPaint);
    void setOutlineVisible(boolean argVisible);
    void setRangeGridlinePaint(Paint argPaint);
    void setRangeGridlineStroke(Stroke argStroke);
    void setRangeGridlinesVisible(boolean argVisible);

}
