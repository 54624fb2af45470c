/*
 * Copies the contents of a source folder, found under a root location, into a folder of the
 * destination project. The destination folder is created when absent, then
 * FileUtils.copyContentFolderInto does the copy; the IProject variants also refresh the new folder
 * so the Eclipse workspace sees it. A missing source is skipped, and only the single-root IProject
 * variant prints a message for it. I/O and workspace errors are printed and not rethrown.
 */
package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class SDirectory extends AbstractSFile{

	public SDirectory(String srcPath, String destPath) {
		super(srcPath, destPath);
	}
	
	public SDirectory(String srcPath, String destPath, String from) {
		super(srcPath, destPath);
		super.setFrom(from);
	}

	@Override
	public void processCopy(File rootLocation, String projectLoc) {
		File srcFile = getSrcFile(rootLocation);
		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				File destFile = new File(projectLoc + File.separatorChar + getDestPath());
				
				if(destFile.exists() == false)
					destFile.mkdirs();
				
				try {
					FileUtils.copyContentFolderInto(srcFile, destFile);					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void processCopy(File rootLocation, IProject project) {
		
		// Checked first because the destination is built from project.getLocation().
		if(project.exists() == false)
			return;
		
		File srcFile = getSrcFile(rootLocation);

		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				File destFile = new File(project.getLocation().toOSString() + File.separatorChar + getDestPath());
				
				if(destFile.exists() == false)
					destFile.mkdirs();
				
				try {
					FileUtils.copyContentFolderInto(srcFile, destFile);		
					// Refresh depth one makes the workspace see the destination folder and its
					// direct children; deeper subfolders copied in are not refreshed here.
					IFolder ifolder = project.getFolder(getDestPath());
					//refresh
					ifolder.refreshLocal(IResource.DEPTH_ONE, null);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			else
			{
				System.out.println("Error : " + srcFile.getAbsolutePath() + " not found !");
			}
		}
	}
	
	/**
	 * Roots are tried in order. The loop stops at the first root that holds the source. If none
	 * holds it, nothing is written and nothing is printed.
	 */
	@Override
	public void processCopy(File[] rootLocations, IProject project) {
		
		if(project.exists() == false)
			return;
		
		File srcFile = null;
		for (File rootLoc : rootLocations) 
		{
			srcFile = getSrcFile(rootLoc);
			if(srcFile != null && srcFile.exists())
				break;
		}
		// The loop leaves srcFile at the last root's candidate when no root matches, and null when
		// the array is empty, so both cases must be checked again here.
		if(srcFile == null || srcFile.exists() == false)
			return;

		File destFile = new File(project.getLocation().toOSString() + File.separatorChar + getDestPath());
		
		if(destFile.exists() == false)
			destFile.mkdirs();
		
		try {
			FileUtils.copyContentFolderInto(srcFile, destFile);		
			IFolder ifolder = project.getFolder(getDestPath());
			//refresh
			ifolder.refreshLocal(IResource.DEPTH_ONE, null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}


	@Override
	public String toString() {
		String out = "Dir : \n";
		out += super.toString();
		return out;
	}
}
