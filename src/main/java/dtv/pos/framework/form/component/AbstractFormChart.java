package dtv.pos.framework.form.component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import java.awt.BorderLayout;

/**
 * Base class of the form components that show a chart of a chart model; subclasses draw the
 * chart, this class keeps the model and the panel it is shown in.
 */
public abstract class AbstractFormChart {

    /**
     * The data of a chart, as a form field's value.
     */
    public interface IChartModel {

        /**
         * Sets how dates on the chart are formatted.
         *
         * @param argFormatterType the name of the date formatter type
         */
        void setDateFormatterType(String argFormatterType);

        /**
         * Gets how dates on the chart are formatted.
         *
         * @return the name of the date formatter type, or null for the default
         */
        String getDateFormatterType();
    }

    private final JPanel _panel = new JPanel(new BorderLayout());
    private IChartModel _model;

    /**
     * Gets the chart model shown.
     *
     * @return the model, or null
     */
    public IChartModel getModel() {
        return _model;
    }

    /**
     * Shows a chart model.
     *
     * @param argModel the model
     */
    public void setModel(IChartModel argModel) {
        _model = argModel;
        _panel.removeAll();
        if (argModel != null) {
            _panel.add(createChart(argModel), BorderLayout.CENTER);
        }
        _panel.revalidate();
        _panel.repaint();
    }

    /**
     * Gets the component the chart is shown in.
     *
     * @return the component
     */
    public JComponent getDisplayComponent() {
        return _panel;
    }

    /**
     * Draws the chart of a model.
     *
     * @param argModel the model
     * @return the component showing the chart
     */
    protected abstract JComponent createChart(IChartModel argModel);
}
