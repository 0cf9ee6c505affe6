/*
 * Receives startup messages as a BiConsumer, showing the shared splash panel on the first message
 * and forwarding every message to it.
 */
package dtv.hardware.startup;

import java.util.function.BiConsumer;

public class StartupDialogManager implements BiConsumer<String, StartupMessageType> {
	private SplashPanel dialog_ = null;

	@Override
	public void accept(String argMessage, StartupMessageType argType) {
		if (dialog_ == null) {
			dialog_ = SplashPanel.getSplashPanel();
            dialog_.setVisible(true);
		}
		dialog_.addMessage(argMessage, argType);
	}
}
