/*
 * Shared string constants: the plugin identifier, its dotted prefix, and the directory names for
 * resources, firmware scripts and builtin sources.
 */
package fr.ac6.mcu.firmware;

public interface IMCUFirmwareConstants {

	public String PLUGIN_ID = "fr.ac6.mcu.firmware";
	public String PREFIX = PLUGIN_ID + ".";


	/** Resources Directory Name **/
	public String RESOURCES_DIRECTORY = "resources";



	/** Firmware Scripts **/
	public String FIRMWARE_SCRIPTS_DIRECTORY = "stm32_firmwares";

	public String BUILTIN_DIRECTORY = "builtin";

}
