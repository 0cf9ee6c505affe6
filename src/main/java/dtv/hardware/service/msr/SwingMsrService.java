/*
 * Simulates a JavaPOS magnetic stripe reader with an on-screen panel instead of hardware. doOpen
 * reads the device entry's string properties: values of properties whose names start with "card"
 * form the list offered in the panel, and "title" sets the panel's border title. doClaim then
 * builds the panel from that data and adds it to the shared service frame, doDeviceEnabled turns
 * the panel and its Alt+M shortcut on or off, and doRelease removes it again. A swipe from the
 * panel arrives as text in swipeOccurred, which either raises an error or splits the text into
 * track data and completes the read.
 */
package dtv.hardware.service.msr;

import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;

import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public class SwingMsrService
    extends AbstractMsrService
    implements ISwingMsrCallback
{
    private MsrViewPanel panel_;
    private final JposServiceFrame frame_ = JposServiceFrame.getInstance();

    private String uiTitle_ = null;
    /**
     * Stays an empty list until doOpen replaces it, so a panel built earlier would show no cards.
     */
    private Collection<String> cardList_ = Collections.emptyList();

    /**
     * Constructor
     * 
     * @param argEntry
     */
    public SwingMsrService(DtvJposEntry argEntry)
    {
        super(argEntry);
    }

    /**
     * @see dtv.hardware.service.msr.ISwingMsrCallback#getCards()
     * @return Collection<String>
     */
    @Override
    public Collection<String> getCards()
    {
        return cardList_;
    }

    /**
    * @see dtv.hardware.service.msr.ISwingMsrCallback#getUiTitle()
    * @return String
    */
    @Override
    public String getUiTitle()
    {
        return uiTitle_;
    }

    /**
     * @see dtv.hardware.service.msr.ISwingMsrCallback#swipeOccurred(java.lang.String)
     * @param argSwipeData
     */
    @Override
    public void swipeOccurred(String argSwipeData)
    {
        clearInput();
        // Any swipe text containing "error" in any letter case raises an error instead of a read.
        if (argSwipeData.toUpperCase().indexOf("ERROR") > -1)
        {
            fireError(); // pretend there was a problem
        }
        else
        {
            // For "Visa|T1DATA|T2DATA" the split gives ["Visa", "T1DATA", "T2DATA"]; trailing
            // empty pieces are dropped by split, so "Visa|T1|" yields only track 1.
            String[] tracks = argSwipeData.split("\\|"); // the raw track data; element 0 is skipped

            // run through the raw tracks and set them on the MSR
            for (int i = 1; i < tracks.length; ++i)
            {
                // The array index is used directly as the track number, so the text after the
                // first '|' is track 1, the next is track 2, and so on.
                setTrackString(i, tracks[i].toCharArray());
            }
            // Called only after every track has been set, so the read completes with the whole
            // swipe.
            readComplete();
        }
    }

    /**
     * @see dtv.hardware.service.msr.AbstractMsrService#doClaim(int)
     * @param argTimeout
     */
    @Override
    protected void doClaim(int argTimeout)
    {
        // The new panel reads the title and card list in its constructor, so doOpen must have run
        // before the claim.
        panel_ = new MsrViewPanel(this);
        frame_.addComponent(panel_);
    }

    /**
     * @see dtv.hardware.service.msr.AbstractMsrService#doDeviceEnabled(boolean)
     * @param argNewValue
     */
    @Override
    protected void doDeviceEnabled(boolean argNewValue)
    {
        // Relies on the panel created in doClaim; it is null before a claim and after a release.
        panel_.setEnabled(argNewValue);
    }

    /**
     * @see dtv.hardware.service.msr.AbstractMsrService#doOpen(String, jpos.services.EventCallbacks)
     */
    @Override
    protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks)
    {
        // A TreeSet keeps the cards sorted and drops duplicates, so two properties with the same
        // value show up once in the combo.
        cardList_ = new TreeSet<>();
        for (JposEntry.Prop item : getJposEntry())
        {
            String name = item.getName();
            if ((name != null) && item.isOfType(String.class))
            {
                // Any name with this prefix matches, for example "card1" or "cardVisa".
                if (name.startsWith("card"))
                {
                    String value = item.getValueAsString();
                    // Null or empty values are skipped so the combo never shows a blank entry.
                    if ((value != null) && (value.length() > 0))
                    {
                        cardList_.add(value);
                    }
                }
                else if ("title".equals(name))
                {
                    uiTitle_ = item.getValueAsString();
                }
            }
        }
    }

    /**
     * @see dtv.hardware.service.msr.AbstractMsrService#doRelease()
     */
    @Override
    protected void doRelease()
    {
        // Takes the panel off the shared frame and drops the reference, so a later claim builds a
        // fresh panel.
        frame_.removeComponent(panel_);
        panel_ = null;
    }

    /**
     * @see dtv.hardware.service.AbstractJposService#getActualHardwareDescription()
     * 
     * @return String
     */
    @Override
    protected String getActualHardwareDescription()
    {
        return "ORXPOS Virtual MSR Service";
    }

    /**
     * @see dtv.hardware.service.AbstractJposService#getActualHardwareName()
     * 
     * @return String
     */
    @Override
    protected String getActualHardwareName()
    {
        return "ORXPOS Virtual MSR";
    }

    /**
     * @see dtv.hardware.service.AbstractJposService#getActualServiceDescription()
     * 
     * @return String
     */
    @Override
    protected String getActualServiceDescription()
    {
        return "ORXPOS Virtual MSR Service";
    }
}
