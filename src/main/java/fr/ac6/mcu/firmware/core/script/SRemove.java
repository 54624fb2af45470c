/*
 * Deletes one file, given by a path relative to a project, from the project's folder on disk, then
 * refreshes the project so the workspace drops the removed resource. The from value is only stored
 * and returned here; processRemove does not read it.
 */
package fr.ac6.mcu.firmware.core.script;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class SRemove {

	public static final String FROM_LIB = "libraries";
	public static final String FROM_PROJECT = "project";
	
	private String path;
	private String from;
	
	public SRemove(String path, String from) {
		this.path = path;
		this.from = from;
	}
	public String getPath() {
		return editPath(path);
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	
	
	/**
	 * The path is resolved through project.getFile to a disk location and deleted with
	 * java.io.File; the boolean result of delete is not checked, so a path that cannot be deleted
	 * passes without a message.
	 */
	public void processRemove(IProject project)
	{
		if(project.exists() == false)
			return;
			
		IFile iFile;

		try {
			
			iFile = project.getFile(getPath());
			//file system
			File file = new File(iFile.getLocation().toOSString());
			file.delete();
			//refresh
			project.refreshLocal(IResource.DEPTH_INFINITE, null);

		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		String out = "Remove : \n";
		out += "\tpath : " + getPath() + "\n";
		return out;
	}
	
	/**
	 * Same separator conversion as AbstractSFile.editPath.
	 */
	public static String editPath(String path)
	{
		return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}
	
}
