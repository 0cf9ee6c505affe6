/*
 * Drives a cash drawer reached over IP: status and open requests go to ApgCashdrawerUtils for the
 * IIpCashDrawerDevice given to setIpDevice, and most JPOS callbacks, claimAndEnable and
 * disableAndRelease do nothing. Until setIpDevice is called, the status queries return defaults
 * (not open, not present, no ID). doStartup creates a single-thread daemon executor and reads the
 * beep setting from the IP_CASHDRAWER device config. startCashDrawerCloseThread submits a
 * CashDrawerCloseWorker to that executor. waitForDrawerClose polls the drawer, beeping while it
 * stays open, then shuts the executor down and drops it, and the next start creates a new one.
 */
package dtv.hardware.cashdrawer.ip;

import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.hardware.AbstractDtvDevice;
import dtv.hardware.audio.AudioMgr;
import dtv.hardware.cashdrawer.CashDrawerCloseWorker;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.HardwareType;
import dtv.util.DtvThreadFactory;
import dtv.util.IValueContainer;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Apg486Cashdrawer extends AbstractDtvDevice implements IDtvIpCashDrawer {

    private static final Logger logger_ = LogManager.getLogger(Apg486Cashdrawer.class);

    /** Events for the attached input device  */
    private final Eventor events_ = new DefaultEventor(new EventDescriptor(
            "dtv.hardware.input.CashDrawer", this));

    /**
     * Each drawer instance has its own utils object, which makes every open and status call on the
     * IP device.
     */
    private ApgCashdrawerUtils _cashDrawerUtils = new ApgCashdrawerUtils();

    private IIpCashDrawerDevice _ipDevice;

    /* Thread and runnable for monitoring cash drawer */
    private ExecutorService closeExec_ = null;
    /**
     * The latest submitted close job; isWaitingForClose reads it to decide whether a new job may
     * start.
     */
    private Future<?> cashDrawerCloseJob_ = null;
    
    /**
     * Set in doStartup from the "dtvBeepDisabled" setting, so it stays true only if beeps are not
     * disabled.
     */
    private boolean isAlarmSoundEnabled_ = true;
    
    private DeviceConfig _deviceConfig;
    
    /**
     * Constructor
     * 
     * @param argHardwareType
     */
    public Apg486Cashdrawer(HardwareType<?> argHardwareType) {
        // The raw cast lets the wildcard hardware type reach the superclass constructor.
        super((HardwareType) argHardwareType, "ip cashdrawer");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void claimAndEnable() {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dataOccurred(DataEvent argDataEvent) {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void directIOOccurred(DirectIOEvent argDirectIOEvent) {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disableAndRelease() {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void errorOccurred(ErrorEvent argErrorEvent) {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getCapStatus() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getCapStatusMultiDrawerDetect() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValueContainer getConfig() {
        return _deviceConfig;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDrawerDescription() {
        // With no IP device yet, the fixed label "ip cashdrawer" is returned instead of a device
        // description.
        return _ipDevice != null ? _ipDevice.getDescription() : "ip cashdrawer";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDrawerId() {
        return _ipDevice != null ? _ipDevice.getCashDrawerId() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Eventor getEventor() {
        return events_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getJposEntryKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStatusString(int argJposEnum) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDrawerOpened() {
        return _ipDevice != null ? _cashDrawerUtils.isDrawerOpen(_ipDevice) : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPresent() {
        // While a close job is still running, the drawer counts as present without asking the
        // device.
        if (isWaitingForClose()) {
            return true;
        }
        return _ipDevice != null ? _cashDrawerUtils.isDrawerPresent(_ipDevice) : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isWaitingForClose() {
        // Both a null job and a finished or cancelled job mean there is no wait in progress.
        return cashDrawerCloseJob_ != null && !cashDrawerCloseJob_.isDone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openDrawer() {
        // _ipDevice is passed through as is, so it must be set before a drawer is opened.
        _cashDrawerUtils.openDrawer(_ipDevice);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void outputCompleteOccurred(OutputCompleteEvent argOutputCompleteEvent) {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExpectedClosed() {
        // no operation
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIpDevice(IIpCashDrawerDevice argDevice) {
        _ipDevice = argDevice;
    }

    /**
     * {@inheritDoc}
     */
    public void shutdown() {
        //Clean up threads and executors
        if (closeExec_ != null) {
            closeExec_.shutdownNow();
            closeExec_ = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startCashDrawerCloseThread() {
        // Only one close job runs at a time; a second start request while one is active is just
        // logged.
        if (isWaitingForClose()) {
            logger_.debug("NOT starting CashDrawerCloseThread");
        }
        else {
            logger_.debug("starting CashDrawerCloseThread");
            // The executor may have been set to null by waitForDrawerClose or shutdown, so a fresh
            // one is created before submitting.
            if (closeExec_ == null) {
                init();
            }
            cashDrawerCloseJob_ = closeExec_ .submit(
                    new CashDrawerCloseWorker(this, new DefaultEventor(
                            new EventDescriptor("dtv.hardware.input.CashDrawer", this))));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void statusUpdateOccurred(StatusUpdateEvent argStatusUpdateEvent) {
        //no operation
        
    }

    @Override
    public void stopNotificationThreads() {
        // cancel(true) interrupts the running job; sleepIfOpened then returns false and the beep
        // loop ends.
        if (cashDrawerCloseJob_ != null && !cashDrawerCloseJob_.isDone()) {
            cashDrawerCloseJob_.cancel(true);
            cashDrawerCloseJob_ = null;
            setExpectedClosed();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration, int argBeepDelay) {
        
        // Every beep argument must be positive; for example, a delay of 0 logs a warning and
        // throws IllegalArgumentException before anything is polled.
        if (argBeepTimeout <= 0 || argBeepFrequency <= 0 || argBeepDuration <= 0 || argBeepDelay <= 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("waitForDrawerClose called with bad values ");
            sb.append("(beepTimeout=").append(argBeepTimeout);
            sb.append(";beepFrequency=").append(argBeepFrequency);
            sb.append(";beepDuration=").append(argBeepDuration);
            sb.append(";beepDelay=").append(argBeepDelay).append(")");
            logger_.warn(sb);
            
            throw new IllegalArgumentException(sb.toString());
        }
        
        if (logger_.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer();
            sb.append("waitForDrawerClose called ");
            sb.append("(beepTimeout=").append(argBeepTimeout);
            sb.append(";beepFrequency=").append(argBeepFrequency);
            sb.append(";beepDuration=").append(argBeepDuration);
            sb.append(";beepDelay=").append(argBeepDelay).append(")");
            logger_.debug(sb);
        }
        
        try {
            // The first reading only feeds the log; the loop below reads the drawer again on each
            // pass.
            boolean isOpen = isDrawerOpened();
            logger_.debug("Before drawer close wait loop.  Opened? = " + isOpen);
                
            //wait out the initial timeout before starting to beep
            sleepIfOpened(argBeepTimeout);
            
            //beep while the drawer stays open
            while (isOpen = isDrawerOpened()) {
                // The beep is skipped when beeping is disabled, but the loop still polls until the
                // drawer closes or an interrupt occurs.
                if (isAlarmSoundEnabled_) {
                    AudioMgr.beep(argBeepFrequency, argBeepDuration);
                }
                
                //stop waiting if interrupted
                if (!sleepIfOpened(argBeepDelay)) {
                    // An interrupt, such as from stopNotificationThreads, ends the wait even if
                    // the drawer is still open.
                    break;
                }
            }
            logger_.debug("After drawer close wait loop.  Opened? = " + isOpen);
            
            // An orderly shutdown lets the running task finish, and clearing the field makes the
            // next startCashDrawerCloseThread call init again.
            closeExec_.shutdown();
            closeExec_ = null;
        }
        catch (Throwable t) { //NOPMD
        }
        
        if (logger_.isDebugEnabled()) {
            StringBuffer msg = new StringBuffer("Exiting waitForDrawerClose.  Opened? = ");
            try {
                // The final state is read again for the log, and any error from the device is
                // logged as unknown instead of thrown.
                msg.append(isDrawerOpened());
            }
            catch (Throwable t) {
                msg.append("Unknown due to error");
            }
            logger_.debug(msg);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean doStartup() {
        
        // The executor is created at startup so that startCashDrawerCloseThread can submit work
        // right away.
        init();
        
        // The config is always looked up for the CashDrawer/IP_CASHDRAWER type, whatever hardware
        // type this instance was built with.
        _deviceConfig = getHardwareMgr().getHardwareConfig().getHardwareRoot().getDeviceConfig(HardwareType.forUse("CashDrawer", "IP_CASHDRAWER"));
        // The setting defaults to false when absent, so beeping is on unless it is disabled in the
        // config.
        isAlarmSoundEnabled_ = ! getConfig().get("dtvBeepDisabled", false, false).booleanValue();
        
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getHardwareFamilyType() {
        return "CashDrawer";
    }

    
    /**
     * init executor property
     */
    protected void init() {
        // Daemon threads in the hardware thread group do not keep the JVM alive if a close job is
        // still running.
        closeExec_ = Executors.newSingleThreadExecutor(DtvThreadFactory.makeForDaemons(getHardwareMgr().getHardwareThreadGroup(),
                "CashDrawerCloseThread"));
    }
    
    /**
     * @param argTime
     * @return true if sleep OR false if interruption
     */
    private boolean sleepIfOpened(long argTime) {
        
        try {
            // The method polls every 100 ms until the drawer closes or the deadline passes; for
            // example, argTime 5000 gives about 50 polls at most. It returns true in both cases.
            long stopTime = System.currentTimeMillis() + argTime;
            while(isDrawerOpened() && stopTime > System.currentTimeMillis()){
                Thread.sleep(100); // NOPMD
            }
            return true;
        }
        catch (InterruptedException ex) {
            // False tells the beep loop that the thread was interrupted, so it stops waiting.
            return false;
        }
    }
}
