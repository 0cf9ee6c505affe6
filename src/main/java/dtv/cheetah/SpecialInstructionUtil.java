package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import java.util.Map;

/**
 * Each static factory returns a new SpecialInstruction with its type and only the fields that type
 * uses. All other fields keep their defaults.
 */
public class SpecialInstructionUtil {

	/**
	 * Create a special instruction of type BROWSE_XENV with the given browser specs.
	 */
	public static SpecialInstruction createBrowseXenv(String argBrowserSpecs) {
		SpecialInstruction instruction = new SpecialInstruction();
		instruction.setType(SpecialInstruction.SpecialInstructionType.BROWSE_XENV);
		instruction.setBrowserSpecs(argBrowserSpecs);
		return instruction;
	}

	/**
	 * Create a special instruction of type BROWSE_XSTORE_MOBILE_URL with the given URL suffix
	 * and browser specs.
	 */
	public static SpecialInstruction createBrowseXstoreMobileURL(String argURLSuffix,
	                                                             String argBrowserSpecs) {
		SpecialInstruction instruction = new SpecialInstruction();
		instruction.setType(SpecialInstruction.SpecialInstructionType.BROWSE_XSTORE_MOBILE_URL);
		// Only a suffix is stored in urlStr here. createLaunchURL stores a full URL in the same
		// field, and the type tells the two apart.
		instruction.setUrlStr(argURLSuffix);
		instruction.setBrowserSpecs(argBrowserSpecs);
		return instruction;
	}

	/**
	 * Create a special instruction that directs Cheetah to launch a browser that points to a
	 * specified URL.
	 */
	public static SpecialInstruction createLaunchURL(String argURL, String argBrowserSpecs) {
		SpecialInstruction instruction = new SpecialInstruction();
		instruction.setType(SpecialInstruction.SpecialInstructionType.LAUNCH_URL);
		instruction.setUrlStr(argURL);
		instruction.setBrowserSpecs(argBrowserSpecs);
		return instruction;
	}

	/**
	 * Create a special instruction that runs a native command with the given parameters.
	 */
	public static SpecialInstruction createRunNativeCommand(String argCommand,
	                                                        Map<String, String> argCommandParams) {
		SpecialInstruction instruction = new SpecialInstruction();
		// No browser specs are set for native commands, only the command and its parameter map.
		instruction.setType(SpecialInstruction.SpecialInstructionType.RUN_NATIVE_COMMAND);
		instruction.setCommandStr(argCommand);
		instruction.setCommandParams(argCommandParams);
		return instruction;
	}
}
