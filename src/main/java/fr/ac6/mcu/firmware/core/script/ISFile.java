/*
 * Contract for an entry that copies something from a source root into a project, either by plain
 * location, by Eclipse project, or by searching several roots in order.
 */
package fr.ac6.mcu.firmware.core.script;

import java.io.File;

import org.eclipse.core.resources.IProject;

public interface ISFile {
	
	public static final String FROM_BUILTIN= "builtin";
	public static final String TO_PROJECT= "project";
	
	
	public String getSrcPath();
	public String getDestPath(); 
	public String getFrom();
	public String getTo();
	
	public void processCopy(File rootLocation, String projectLoc);
	public void processCopy(File rootLocation, IProject project);
	public void processCopy(File[] rootLocations, IProject project);
	public File getSrcFile(File rootLocation);
}
