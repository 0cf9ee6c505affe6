/*
 * Builds the panel shown in the data source status dialog from the rows produced by the
 * controller. The constructor fills _panel with either a centred no-data message or a five-column
 * table, then places it in a titled instruction panel that serves as both display and focus
 * component. Rows keyed NETWORKSCOPE become full-width group headings; every other row becomes a
 * data source name label and a coloured status description. The inner panel takes its header size
 * and preferred width from a configured dimension read once.
 */
package dtv.pos.ui.status;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.Translator;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTitledInstructionPanel;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;
import dtv.util.KeyValuePair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class lays out the various information about the data sources with in a themed popup window
 */
public class DatasourceStatusDetailPopUp implements IXstViewComponent {
    /**
     * Fonts and the icon are read from UIRM once, when the class is initialised.
     */
    private static final Font TITLE_FONT = UIRM.getFont("_fontControlLarge");
    private static final Font HEADING_FONT = UIRM.getFont("_fontDetailPopup");
    private static final Font DATA_FONT = UIRM.getFont("_fontDetailPopup");
    private static final ImageIcon ICON = UIRM.getImageIcon("_dbConnect");
    /**
     * Status words compared ignoring case; they match the values returned by
     * DatasourceStatusUtils.getDatasourceStatus.
     */
    private static final String ONLINE = "ONLINE";
    private static final String OFFLINE = "OFFLINE";
    private static final String DISABLED = "DISABLED";
    private static final String REFRESHING = "REFRESHING";
    private static final String NETWORK_SCOPE = "NETWORKSCOPE";
    private final PosTitledInstructionPanel _instructionPanel = new DatabaseTitledInstructionPanel();
    private final DtvPanel _panel = new DtvPanel();
    private final FormattableFactory _formattables = FormattableFactory.getInstance();

    public DatasourceStatusDetailPopUp(Collection<KeyValuePair<String, String>> argDetails) {

        // An empty row list shows a message instead of a zero-row table.
        if (argDetails.isEmpty()) {
            layoutNoData();
        } else {
            layoutWithData(argDetails);
        }
        _instructionPanel.setContent(_panel);
        _instructionPanel.setTitle(_formattables.getTranslatable("_datasourceStatusDetailTitle"));
        _instructionPanel.setIcon(ICON);
        _instructionPanel.setTitleFont(TITLE_FONT);

    }

    @Override
    public JComponent getDisplayComponent() {
        return _instructionPanel;
    }

    @Override
    public JComponent getFocusComponent() {

        return _instructionPanel;
    }

    /**
     * Create the label for the data source name.
     */
    protected JLabel createDatasourceNameLabel(String argName) {
        JLabel label;
        // The name is turned into a translation key; when the translator reports the text as
        // missing, the raw data source name is shown instead.
        String key = TranslationHelper.getInstance().toTranslationKey(argName);
        IFormattable translation = _formattables.getTranslatable(key);
        String text = translation.toString(OutputContextType.VIEW);
        if (Translator.isMissingTranslation(text)) {
            label = createLabel(argName);
        } else {
            label = createLabel(text);
        }
        label.setFont(DATA_FONT);
        return label;
    }

    /**
     * Create the label for the group name given.
     */
    protected JLabel createGroupLabel(String argNetworkScope) {
        JLabel label = createLabel(DatasourceStatusUtils.getGroupDescription(_formattables, argNetworkScope));
        label.setFont(HEADING_FONT);
        // A one-pixel black line under the heading separates each group from its rows.
        label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
        return label;
    }

    /**
     * Create a label with the given text.
     */
    protected JLabel createLabel(String text) {
        return (JLabel) XstViewComponentFactory.getInstance().createLabel(text).getDisplayComponent();
    }

    /**
     * Create the label from the status.
     */
    protected JLabel createStatusDescriptionLabel(String argStatus) {
        JLabel label = createLabel(DatasourceStatusUtils.getStatusDescription(_formattables, argStatus));
        label.setFont(DATA_FONT);
        label.setForeground(getStatusColor(argStatus));
        return label;
    }

    /**
     * Create the table layout - five columns: name and status columns separated by fixed-width spacers.
     */
    protected TableLayout createTableLayout(int argDetailRows) {
        // Has one row per detail, header rows included, matching the row index used by
        // layoutWithData; columns 0, 2 and 4 are 25-unit spacers, and columns 1 and 3 hold the
        // name and the status.
        final TableLayout layout = new TableLayout(5, argDetailRows);
        layout.setColumn(0, 25.0);
        layout.setColumn(1, -2.0);
        layout.setColumn(2, 25.0);
        layout.setColumn(3, -1.0);
        layout.setColumn(4, 25.0);
        return layout;
    }

    /**
     * Returns the color to use based on the status of the data provided.
     */
    protected Color getStatusColor(String argStatus) {
        // Black is the default for unrecognised text, such as exception text from
        // getDatasourceStatus. Matching ignores case, so "offline" also gets the brightened red.
        Color color = Color.BLACK;

        if (ONLINE.equalsIgnoreCase(argStatus)) {
            color = Color.GREEN.darker();
        } else if (OFFLINE.equalsIgnoreCase(argStatus)) {
            color = Color.RED.brighter();
        } else if (DISABLED.equalsIgnoreCase(argStatus)) {
            color = Color.GRAY.brighter();
        } else if (REFRESHING.equalsIgnoreCase(argStatus)) {
            color = Color.GRAY.darker();
        }

        return color;
    }

    protected void layoutNoData() {
        JLabel noData = createLabel(
                _formattables.getTranslatable("_datasourceStatusNoData").toString(OutputContextType.VIEW));
        noData.setFont(DATA_FONT);
        noData.setVerticalAlignment(SwingConstants.CENTER);
        noData.setHorizontalAlignment(SwingConstants.CENTER);

        // The message is centred both ways in a BorderLayout centre region.
        _panel.setLayout(new BorderLayout());
        _panel.add(noData, BorderLayout.CENTER);
    }

    /**
     * Lay the details out using a table panel of 5 columns and one row per detail.
     */
    protected void layoutWithData(Collection<KeyValuePair<String, String>> argDetails) {
        _panel.setLayout(createTableLayout(argDetails.size()));
        // Row index advances for every detail, header or data, so each detail occupies its own
        // table row.
        int i = 0;
        for (KeyValuePair<String, String> detail : argDetails) {
            if (NETWORK_SCOPE.equalsIgnoreCase(detail.getKey())) {
                // Header cell starts at column 0 and spans all five columns. Example: a header at
                // i=0 gives "0, 0, 5, 1, F, F".
                String groupConstraints = new StringBuilder("0, ").append(i).append(", 5, 1, F, F").toString();
                _panel.add(createGroupLabel(detail.getValue()), groupConstraints);
            } else {
                // Name goes in column 1 and status in column 3, each one cell wide. Example: the
                // third detail (i=2) gives "1, 2, 1, 1, L, F" and "3, 2, 1, 1, L, F".
                String descConstraints = new StringBuilder("1, ").append(i).append(", 1, 1, L, F").toString();
                String valueConstraints = new StringBuilder("3, ").append(i).append(", 1, 1, L, F").toString();
                _panel.add(createDatasourceNameLabel(detail.getKey()), descConstraints);
                _panel.add(createStatusDescriptionLabel(detail.getValue()), valueConstraints);
            }
            ++i;
        }

    }

    /**
     * Instruction panel whose header size and preferred width come from a configured dimension.
     */
    private class DatabaseTitledInstructionPanel extends PosTitledInstructionPanel {

        private static final long serialVersionUID = 1L;

        /**
         * Read lazily from UIRM on first use and cached for both the header size and the preferred
         * width.
         */
        private Dimension _headerSize;

        /**
         * Called by the container to get the preferred header row's size
         */
        @Override
        public Dimension getPreferredHeaderSize() {
            return getHeaderSize();
        }

        /**
         * Uses the header width as the preferred width.
         */
        @Override
        public Dimension getPreferredSize() {
            // Keeps the height computed by the superclass and replaces only the width with the
            // configured header width.
            Dimension size = super.getPreferredSize();
            size.width = getHeaderSize().width;
            return size;
        }

        protected Dimension getHeaderSize() {
            if (_headerSize == null) {
                _headerSize = IXstViewComponent.UIRM.getDimension("_sizeDataSourcePopupHeader");
            }
            return _headerSize;
        }
    }
}
