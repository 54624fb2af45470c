package fr.ac6.mcu.firmware;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The plug-in class.
 */
public class MCUFirmwarePlugin {

	/**
	 * The resources folder under the location this plug-in's classes are loaded from. The folder
	 * may be missing: callers then skip it.
	 */
	public static String getBuiltinResourcesLocation()
	{
		try {
			File root = new File(MCUFirmwarePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return new File(root, IMCUFirmwareConstants.RESOURCES_DIRECTORY).getAbsolutePath();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}
}
