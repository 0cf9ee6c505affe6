/*
 * Simulates a JavaPOS PINPad service with no encryption and no keypad, driven by three states:
 * idle, in an EFT transaction, and PIN entry. beginEFTTransaction moves from idle to in-EFT,
 * enablePINEntry moves from in-EFT to PIN entry and shows the panel's button, and
 * endEFTTransaction returns from in-EFT to idle; each rejects any other starting state with a
 * JposException. Pressing the button calls pinEntryComplete with fixed values, which stores them,
 * sets DataCount to 1, returns to in-EFT and fires a data event when allowed. The account, amount,
 * track and similar properties are plain stored fields.
 */
package dtv.hardware.service.pinpad;

import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;

import jpos.JposException;
import jpos.events.DataEvent;
import jpos.services.EventCallbacks;
import jpos.services.PINPadService17;

/**
 * <p>
 * The most basic model of a PINPAD. No means of encryption. No means of entry other than a button in the view panel to
 * simulate PIN entry completing.
 * </p>
 *
 */
public class SwingPinPadService extends AbstractDeviceService implements PINPadService17 {

    /**
     * clearInput puts this empty array in every track field, so the track getters return an empty
     * array rather than null.
     */
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    private static final int STATE_IDLE = 0;
    private static final int STATE_IN_EFT = 4;
    /**
     * Open, claim and release reset the state to idle; the transaction methods and
     * pinEntryComplete move it between these three values.
     */
    private static final int STATE_PIN_ENTRY = 5;

    /**
     * Exists only between doClaim and doRelease, so enablePINEntry, endEFTTransaction and
     * getPINEntryEnabled need the device claimed.
     */
    private PinPadPanel panel_;
    private final JposServiceFrame frame_;
    private boolean dataEventEnabled_;
    /**
     * Is 1 while a completed PIN waits for its data event and 0 otherwise.
     */
    private int dataCount_;

    // JPOS Driver Model
    private String accountNumber_;
    private long amount_;
    private int maximumPINLength_;
    private String merchantID_;
    private int minimumPINLength_;
    private String terminalID_;
    private int transactionType_;
    private int state_;

    // Device Model
    private byte[] track1Data_;
    private byte[] track2Data_;
    private byte[] track3Data_;
    private byte[] track4Data_;
    private String pin_;
    private String additionalData_;

    /**
     * Class Constructor.
     *
     * @param argEntry Our configuration XML entry
     */
    public SwingPinPadService(DtvJposEntry argEntry) {
        super(argEntry);
        // The frame is fetched once here and reused by every later claim and release.
        frame_ = JposServiceFrame.getInstance();
        dataEventEnabled_ = true;
        dataCount_ = 0;
        // Minimum and maximum start at 4; the setters store any value without checks, and nothing
        // in this class enforces these lengths.
        maximumPINLength_ = 4;
        merchantID_ = "";
        minimumPINLength_ = 4;
        // Resets the input fields; terminalID_ and additionalData_ are not touched there and stay
        // null until set.
        clearInput();
    }

    @Override
    public void beginEFTTransaction(String PINPadSystem, int transactionHost) throws JposException {
        // Only an idle device may start a transaction, so a second begin without an end is
        // rejected.
        if (state_ != STATE_IDLE) {
            throw new JposException(106);
        }

        state_ = STATE_IN_EFT;
    }

    @Override
    public void clearInput() {
        pin_ = "";
        accountNumber_ = "";
        amount_ = 0;
        merchantID_ = "";
        track1Data_ = EMPTY_BYTE_ARRAY;
        track2Data_ = EMPTY_BYTE_ARRAY;
        track3Data_ = EMPTY_BYTE_ARRAY;
        track4Data_ = EMPTY_BYTE_ARRAY;
        // Zeroing the count means a later setDataEventEnabled(true) fires no event for cleared
        // input; the state and transaction type are left as they are.
        dataCount_ = 0;
    }

    @Override
    public void computeMAC(String inMsg, String[] outMsg) throws JposException {
        throw makeNotSupportedException("computeMAC");
    }

    @Override
    public void enablePINEntry() throws JposException {
        // PIN entry can start only inside a transaction, not while idle or while a PIN is already
        // being entered.
        if (state_ != STATE_IN_EFT) {
            throw new JposException(106);
        }

        state_ = STATE_PIN_ENTRY;
        panel_.setPinEntryEnabled(true);
    }

    @Override
    public void endEFTTransaction(int completionCode) throws JposException {
        // During PIN entry the state is not in-EFT, so ending is rejected until pinEntryComplete
        // returns the state to in-EFT.
        if (state_ != STATE_IN_EFT) {
            throw new JposException(106, "not in an EFT transaction");
        }

        panel_.setPinEntryEnabled(false);
        state_ = STATE_IDLE;
    }

    @Override
    public String getAccountNumber() {
        return accountNumber_;
    }

    @Override
    public String getAdditionalSecurityInformation() {
        return additionalData_;
    }

    @Override
    public long getAmount() {
        return amount_;
    }

    @Override
    public String getAvailableLanguagesList() {
        return "";
    }

    @Override
    public String getAvailablePromptsList() {
        return "";
    }

    @Override
    public int getCapDisplay() {
        return 0;
    }

    @Override
    public boolean getCapKeyboard() {
        return false;
    }

    @Override
    public int getCapLanguage() {
        return 0;
    }

    @Override
    public boolean getCapMACCalculation() {
        return false;
    }

    @Override
    public boolean getCapTone() {
        return false;
    }

    @Override
    public int getDataCount() {
        return dataCount_;
    }

    @Override
    public boolean getDataEventEnabled() {
        return dataEventEnabled_;
    }

    @Override
    public String getEncryptedPIN() {
        // Returns the string passed to pinEntryComplete unchanged, or an empty string after
        // clearInput.
        return pin_;
    }

    @Override
    public int getMaximumPINLength() {
        return maximumPINLength_;
    }

    @Override
    public String getMerchantID() {
        return merchantID_;
    }

    @Override
    public int getMinimumPINLength() {
        return minimumPINLength_;
    }

    @Override
    public boolean getPINEntryEnabled() {
        // Read from the panel, whose button listener switches entry off when the button is
        // pressed.
        return panel_.getPinEntryEnabled();
    }

    @Override
    public int getPrompt() {
        return 0;
    }

    @Override
    public String getPromptLanguage() {
        return "";
    }

    @Override
    public String getTerminalID() {
        return terminalID_;
    }

    @Override
    public byte[] getTrack1Data() {
        return track1Data_;
    }

    @Override
    public byte[] getTrack2Data() {
        return track2Data_;
    }

    @Override
    public byte[] getTrack3Data() {
        return track3Data_;
    }

    @Override
    public byte[] getTrack4Data() {
        return track4Data_;
    }

    @Override
    public int getTransactionType() {
        return transactionType_;
    }

    @Override
    public void setAccountNumber(String newValue) {
        accountNumber_ = newValue;
    }

    @Override
    public void setAmount(long newValue) {
        amount_ = newValue;
    }

    @Override
    public void setDataEventEnabled(boolean newValue) {
        dataEventEnabled_ = newValue;
        // Delivers an event held back earlier: a PIN completed with data events off leaves
        // DataCount at 1, and setting this to true fires the event and resets the count to 0;
        // setting it to false also calls fireComplete, which then does nothing.
        if (dataCount_ > 0) {
            fireComplete();
        }
    }

    @Override
    public void setMaximumPINLength(int newValue) {
        maximumPINLength_ = newValue;
    }

    @Override
    public void setMerchantID(String newValue) {
        merchantID_ = newValue;
    }

    @Override
    public void setMinimumPINLength(int minimumPINLength) {
        minimumPINLength_ = minimumPINLength;
    }

    @Override
    public void setPrompt(int newValue) throws JposException {
        throw makeNotSupportedException();
    }

    @Override
    public void setPromptLanguage(String promptLanguage) throws JposException {
        throw makeNotSupportedException();
    }

    @Override
    public void setTerminalID(String terminalID) {
        terminalID_ = terminalID;
    }

    @Override
    public void setTrack1Data(byte[] track1Data) {
        track1Data_ = track1Data;
    }

    @Override
    public void setTrack2Data(byte[] track2Data) {
        track2Data_ = track2Data;
    }

    @Override
    public void setTrack3Data(byte[] track3Data) {
        track3Data_ = track3Data;
    }

    @Override
    public void setTrack4Data(byte[] newValue) {
        track4Data_ = newValue;
    }

    @Override
    public void setTransactionType(int transactionType) {
        transactionType_ = transactionType;
    }

    @Override
    public void updateKey(int keyNum, String key) throws JposException {
        throw makeNotSupportedException();
    }

    @Override
    public void verifyMAC(String message) throws JposException {
        throw makeNotSupportedException();
    }

    @Override
    protected void doClaim(int argTimeout) {
        // The new panel starts with its button hidden and disabled.
        panel_ = new PinPadPanel(this);
        frame_.addComponent(panel_);
        // Claiming resets the state to idle, so a transaction begun before the claim no longer
        // counts.
        state_ = STATE_IDLE;
    }

    @Override
    protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks) {
        state_ = STATE_IDLE;
    }

    @Override
    protected void doRelease() {
        frame_.removeComponent(panel_);
        panel_ = null;
        state_ = STATE_IDLE;
    }

    @Override
    protected String getActualHardwareDescription() {
        return "MICROS Retail Swing PINPad";
    }

    @Override
    protected String getActualHardwareName() {
        return "MICROS Retail Swing PINPad";
    }

    @Override
    protected String getActualServiceDescription() {
        return "MICROS Retail Swing PINPad Service";
    }

    @Override
    protected String getDeviceType() {
        return "PINPad";
    }

    /**
     * Called by the panel's button listener after it has disabled the button; the values are
     * stored as the PIN and the additional security information.
     */
    void pinEntryComplete(String argPin, String argAdditionalData) {
        pin_ = argPin;
        additionalData_ = argAdditionalData;
        dataCount_ = 1;
        // Returns to in-EFT so the caller can then call endEFTTransaction or enable PIN entry
        // again.
        state_ = STATE_IN_EFT;
        fireComplete();
    }

    private void fireComplete() {
        // No event is fired while events are frozen or data events are disabled. DataCount then
        // stays 1 until data events are enabled again, which fires the event.
        if (!(areEventsFrozen()) && dataEventEnabled_) {
            // The DataEvent carries status 0; the count is cleared only after the event is handed
            // to the callbacks.
            getEventCallbacks().fireDataEvent(new DataEvent(this, 0));
            dataCount_ = 0;
        }
    }
}
