/*
 * Acts as a signature capture device service that forwards its capture, clearing and message calls
 * to a SigcapUI window. doOpen runs the superclass open first, then creates the window and clears
 * input; doClose disposes the window and drops the reference. The UI-backed calls therefore need
 * the device to be open.
 */
package dtv.hardware.service.sigcap;

import dtv.hardware.service.DtvJposEntry;

import jpos.JposException;
import jpos.services.EventCallbacks;

/**
 * This implementation of the signature capture service uses Swing.
 */
public class SwingSigcapService extends AbstractSigcapService {

	private SigcapUI ui_ = null;

	/**
	 * Constructor.
	 *
	 * @param argEntry the device entry
	 */
	public SwingSigcapService(DtvJposEntry argEntry) {
		super(argEntry);
	}

	/** {@inheritDoc} */
	public void beginCapture(String argFormName) {
		// The form name argument is not used; the window is always started with the same fixed
		// prompt.
		ui_.beginCapture("Please Sign");
	}

	/** {@inheritDoc} */
	@Override
	public void clearInput() {
		super.clearInput();
		// Clears the superclass's state first, then the window's drawing.
		ui_.clearInput();
	}

	/** {@inheritDoc} */
	public void endCapture() {
		ui_.endCapture();
	}

	/** {@inheritDoc} */
	protected void doClose() {
		ui_.dispose();
		// The reference is dropped so the disposed window is not reused; a later open builds a new
		// one.
		ui_ = null;
	}

	/** {@inheritDoc} */
	protected void doDirectIO(int argCommand, int[] argData, Object argObject) throws JposException {
		// Command 1 hands argObject to the window as its message; every other command is rejected
		// with JposException code 106.
		switch(argCommand) {
		case 1:
			ui_.setMessage(argObject);
			break;
		default:
			throw new JposException(106);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks) throws Exception {
		super.doOpen(argLogicalDeviceName, argEventCallbacks);

		ui_ = new SigcapUI(this);
		// Must come after the window is created, because clearInput also clears the window.
		clearInput();
	}

	/** {@inheritDoc} */
	protected String getActualHardwareDescription() {
		return "MICROS Retail Swing SignatureCapture";
	}

	/** {@inheritDoc} */
	protected String getActualHardwareName() {
		return "MICROS Retail Swing SignatureCapture";
	}

	/** {@inheritDoc} */
	protected String getActualServiceDescription() {
		return "MICROS Retail Swing SignatureCapture Service";
	}
}
