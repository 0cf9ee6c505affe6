/*
 * Adapts a JFreeChart category LineAndShapeRenderer to the IDtvPlotRendererWrapper interface by
 * forwarding each setting to the wrapped renderer given at construction. Per-series calls pass the
 * series index through unchanged.
 */
package dtv.pos.chart.util;

import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

public class DtvLineAndShapeRenderer implements IDtvPlotRendererWrapper {

    /**
     * Set once by the constructor and never reassigned; every setter writes through to this
     * instance, with no null check.
     */
    private final LineAndShapeRenderer _renderer;

    public DtvLineAndShapeRenderer (LineAndShapeRenderer argRenderer) {
        _renderer = argRenderer;
    }

    @Override
    public void setBaseItemLabelFont(Font argFont) {
        // The base font maps to the renderer's default item label font, which applies to series
        // that have no font of their own from setSeriesItemLabelFont.
        _renderer.setDefaultItemLabelFont(argFont);
    }

    @Override
    public void setBaseToolTipGenerator(StandardXYToolTipGenerator argGenerator) {
        // The generator is applied only when the wrapped object is also an XYItemRenderer;
        // otherwise the call does nothing, including when the field is null.
        if (_renderer instanceof XYItemRenderer) {
            ((XYItemRenderer)_renderer).setDefaultToolTipGenerator(argGenerator);
        }
    }

    @Override
    public void setSeriesItemLabelFont(int argSeries, Font argFont) {
        _renderer.setSeriesItemLabelFont(argSeries, argFont);
    }

    @Override
    public void setSeriesPaint(int argSeries, Paint argPaint) {
        _renderer.setSeriesPaint(argSeries, argPaint);
    }

    @Override
    public void setSeriesShape(int argSeries, Shape argShape) {
        _renderer.setSeriesShape(argSeries, argShape);
    }

    @Override
    public void setSeriesShapesFilled(int argSeries, boolean argFlag) {
        _renderer.setSeriesShapesFilled(argSeries, argFlag);
    }

    @Override
    public void setSeriesShapesVisible(int argSeries, boolean argFlag) {
        _renderer.setSeriesShapesVisible(argSeries, argFlag);
    }

    @Override
    public void setSeriesStroke(int argSeries, Stroke argStroke) {
        _renderer.setSeriesStroke(argSeries, argStroke);
    }

}
