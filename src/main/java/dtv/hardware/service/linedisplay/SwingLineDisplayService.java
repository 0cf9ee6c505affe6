/*
 * Implements a JavaPOS LineDisplay service that shows text in a Swing panel. doOpen builds the
 * text model from the configured rows, columns and two flags. doClaim wraps that model in a panel
 * with the configured colors and adds the panel to the frame from JposServiceFrame.getInstance();
 * doRelease removes it again. Each text write goes to the model and then copies the model's text
 * into the frame title. Windows, marquees, descriptors, scrolling and brightness are reported as
 * absent: their getters return fixed values, their setters do nothing, and the window and scroll
 * operations throw a not-supported exception.
 */
package dtv.hardware.service.linedisplay;

import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;

import java.awt.Color;

import jpos.JposException;
import jpos.services.EventCallbacks;
import jpos.services.LineDisplayService12;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Swing based LineDisplay service implementation.
 */
public class SwingLineDisplayService extends AbstractDeviceService implements LineDisplayService12 {

    private static final Logger LOG = LogManager.getLogger(SwingLineDisplayService.class);

    /**
     * Created in doOpen and kept through release, so every getter and write that reads it needs
     * the device opened first.
     */
    private EventedLineDisplayModel model_;
    /**
     * Set in doClaim and cleared in doRelease; text writes update its title, so they need the
     * device claimed.
     */
    private JposServiceFrame view_;
    /**
     * A new panel is built over the same model on each claim.
     */
    private LineDisplayPanel panel_;

    /**
     * Class Constructor.
     *
     * @param argEntry The JposEntry from jpos.xml
     */
    public SwingLineDisplayService(DtvJposEntry argEntry) {
        super(argEntry);
    }

    @Override
    public void clearDescriptors() {
        // no-op
    }

    @Override
    public void clearText() throws JposException {
        // Blanks the display by writing a row of spaces at column 0 of every row. The string
        // length matches the model's column count.
        String blanks = new String(new char[model_.getColumnCount()]).replace('\0', ' ');
        // Each row goes through displayTextAt, so every row also refreshes the title and any model
        // failure surfaces as a JposException; with the default 2 by 40 layout this writes two
        // 40-space strings.
        for (int row = 0; row < model_.getRowCount(); row++) {
            displayTextAt(row, 0, blanks, 0);
        }
    }

    @Override
    public void createWindow(int argViewportRow,
                             int argViewportColumn,
                             int argViewportHeight,
                             int argViewportWidth,
                             int argWindowHeight,
                             int argWindowWidth)
        throws JposException {
        throw makeNotSupportedException("createWindow");
    }

    @Override
    public void destroyWindow() throws JposException {
        throw makeNotSupportedException("destroyWindow");
    }

    @Override
    public void displayText(String argData, int argAttribute) throws JposException {
        try {
            // The attribute argument is not passed on, so blink or other attributes have no effect
            // here.
            model_.displayText(argData);
            setTitle();
        } catch (Exception ex) {
            // Any failure in the model or the title update is rethrown with the cause's text as
            // the message and the cause attached.
            throw new JposException(111, ex.toString(), ex);
        }
    }

    @Override
    public void displayTextAt(int argRow, int argColumn, String argData, int argAttribute)
        throws JposException {
        try {
            // Row and column go to the model unchecked here, so range handling is left to the
            // model; the attribute is dropped as in displayText.
            model_.displayTextAt(argRow, argColumn, argData);
            setTitle();
        } catch (Exception ex) {
            throw new JposException(111, ex.toString(), ex);
        }
    }

    @Override
    public int getCapBlink() {
        return 0;
    }

    @Override
    public boolean getCapBrightness() {
        return false;
    }

    @Override
    public int getCapCharacterSet() {
        return 997;
    }

    @Override
    public boolean getCapDescriptors() {
        return false;
    }

    @Override
    public boolean getCapHMarquee() {
        return false;
    }

    @Override
    public boolean getCapICharWait() {
        return false;
    }

    @Override
    public boolean getCapVMarquee() {
        return false;
    }

    @Override
    public int getCharacterSet() {
        // Agrees with getCapCharacterSet and getCharacterSetList, which report the same single
        // set; setCharacterSet ignores any change.
        return 997;
    }

    @Override
    public String getCharacterSetList() {
        return "997";
    }

    @Override
    public int getColumns() {
        // Columns and DeviceColumns both read the model's column count, because the only window is
        // the size of the device.
        return model_.getColumnCount();
    }

    @Override
    public int getCurrentWindow() {
        return 0;
    }

    @Override
    public int getCursorColumn() {
        return model_.getCursorColumn();
    }

    @Override
    public int getCursorRow() {
        return model_.getCursorRow();
    }

    @Override
    public boolean getCursorUpdate() {
        return false;
    }

    @Override
    public int getDeviceBrightness() {
        return 0;
    }

    @Override
    public int getDeviceColumns() {
        return model_.getColumnCount();
    }

    @Override
    public int getDeviceDescriptors() {
        return 0;
    }

    @Override
    public int getDeviceRows() {
        return model_.getRowCount();
    }

    @Override
    public int getDeviceServiceVersion() {
        return 1002000;
    }

    @Override
    public int getDeviceWindows() {
        return 0;
    }

    @Override
    public int getInterCharacterWait() {
        return 0;
    }

    @Override
    public int getMarqueeFormat() {
        return 0;
    }

    @Override
    public int getMarqueeRepeatWait() {
        return 0;
    }

    @Override
    public int getMarqueeType() {
        return 0;
    }

    @Override
    public int getMarqueeUnitWait() {
        return 0;
    }

    @Override
    public int getRows() {
        return getDeviceRows();
    }

    @Override
    public void refreshWindow(int argWindow) throws JposException {
        throw makeNotSupportedException("refreshWindow");
    }

    @Override
    public void scrollText(int direction, int units) throws JposException {
        throw makeNotSupportedException("scrollText");
    }

    @Override
    public void setCharacterSet(int characterSet) {
        // no-op
    }

    @Override
    public void setCurrentWindow(int argCurrentWindow) throws JposException {
        // Window 0 is the only window, matching getCurrentWindow; any other number is rejected as
        // not supported.
        if (argCurrentWindow != 0) {
            throw makeNotSupportedException("setCurrentWindow to anything except 0");
        }
    }

    @Override
    public void setCursorColumn(int argCursorColumn) throws JposException {
        try {
            model_.setCursorColumn(argCursorColumn);
        } catch (Exception ex) {
            // Model failures become a failed JposException; setCursorRow below calls the model
            // without this wrapping, so its exceptions propagate unchanged.
            throw makeFailedException(ex);
        }

    }

    @Override
    public void setCursorRow(int argCursorRow) {
        model_.setCursorRow(argCursorRow);
    }

    @Override
    public void setCursorUpdate(boolean argCursorUpdate) {
        // no-op
    }

    @Override
    public void setDescriptor(int descriptor, int attribute) throws JposException {
        throw makeNotSupportedException("setDescriptor");
    }

    @Override
    public void setDeviceBrightness(int argDeviceBrightness) {
        // no-op
    }

    @Override
    public void setInterCharacterWait(int argInterCharacterWait) {
        // no-op
    }

    @Override
    public void setMarqueeFormat(int argMarqueeFormat) {
        // no-op
    }

    @Override
    public void setMarqueeRepeatWait(int argMarqueeRepeatWait) {
        // no-op
    }

    @Override
    public void setMarqueeType(int argMarqueeType) {
        // no-op
    }

    @Override
    public void setMarqueeUnitWait(int argMarqueeUnitWait) {
        // no-op
    }

    @Override
    protected void doClaim(int argTimeout) {
        LOG.debug(() -> "entering claimed");
        // With hasalpha true the top byte of each int is the alpha, so the 0xFF defaults give
        // fully opaque colors.
        Color backgroundColor = new Color(getProp("backgroundColor", 0xFF001000), true);
        Color pixelOnColor = new Color(getProp("pixelOnColor", 0xFF00C600), true);
        Color pixelOffColor = new Color(getProp("pixelOffColor", 0xFF002B00), true);
        // The panel is given the model built in doOpen, so the device must be opened before it is
        // claimed.
        panel_ = new LineDisplayPanel(model_, backgroundColor, pixelOnColor, pixelOffColor);
        view_ = JposServiceFrame.getInstance();
        view_.addComponent(panel_);
        LOG.debug(() -> "exiting claimed");
    }

    @Override
    protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks) {
        // Layout and behavior flags are read once at open; the defaults give a 2-row, 40-column
        // model with wrapPastEnd and delayNotifications on.
        int rows = getProp("rows", 2);
        int columns = getProp("columns", 40);
        boolean wrapPastEnd = getProp("wrapPastEnd", true);
        boolean delayNotifications = getProp("delayNotifications", true);

        // Reopening builds a new model, dropping the old one's text and cursor position.
        model_ = new EventedLineDisplayModel(rows, columns, wrapPastEnd, delayNotifications);
    }

    @Override
    protected void doRelease() {
        // The panel is removed from the frame before the frame reference is dropped. The model
        // is kept so the device can be claimed again without reopening.
        view_.removeComponent(panel_);
        view_ = null;
    }

    @Override
    protected String getActualHardwareDescription() {
        return "MICROS Retail Swing LineDisplay";
    }

    @Override
    protected String getActualHardwareName() {
        return "MICROS Retail Swing LineDisplay";
    }

    @Override
    protected String getActualServiceDescription() {
        return "MICROS Retail Swing LineDisplay";
    }

    @Override
    protected String getDeviceType() {
        return "LineDisplay";
    }

    private void setTitle() {
        // Copies the model's text into the frame title after every write; view_ is only set while
        // the device is claimed.
        view_.setTitle(model_.getText());
    }
}
