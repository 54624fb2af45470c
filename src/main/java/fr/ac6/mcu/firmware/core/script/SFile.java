/*
 * Copies one source file into a project, optionally rewriting its text on the way. The plain-path
 * variant copies the file unchanged through FileUtils.copyFileInto. The IProject variants read the
 * whole file into a string, apply the literal replacements, then the replaceAll entries, then the
 * regex entries, each seeing the output of the one before, and write the result as a new workspace
 * file at the destination path. Missing sources are skipped; I/O and workspace errors are printed,
 * not rethrown.
 */
package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class SFile extends AbstractSFile{
		
	/**
	 * The three replacement lists start empty and are applied only by the IProject variants of
	 * processCopy, in the order they hold.
	 */
	private ArrayList<SReplace> listSReplace;
	private ArrayList<SReplaceAll> listSReplaceAll;
	private ArrayList<SReplaceRegex> listSReplaceRegex;

	public SFile(String srcPath, String destPath) {
		super(srcPath, destPath);
		this.listSReplace = new ArrayList<>();
		this.listSReplaceAll = new ArrayList<>();
		this.listSReplaceRegex = new ArrayList<>();
	}
	
	public SFile(String srcPath, String destPath, String from) {
		this(srcPath, destPath);
		super.setFrom(from);
	}

	public ArrayList<SReplace> getListSRemplace() {
		return listSReplace;
	}

	public void setListSRemplace(ArrayList<SReplace> listSRemplace) {
		this.listSReplace = listSRemplace;
	}

	public ArrayList<SReplaceAll> getListSRemplaceAll() {
		return listSReplaceAll;
	}

	public void setListSRemplaceAll(ArrayList<SReplaceAll> listSRemplaceAll) {
		this.listSReplaceAll = listSRemplaceAll;
	}

	public ArrayList<SReplaceRegex> getListSRemplaceRegex() {
		return listSReplaceRegex;
	}

	public void setListSRemplaceRegex(ArrayList<SReplaceRegex> listSRemplaceRegex) {
		this.listSReplaceRegex = listSRemplaceRegex;
	}
	
	/**
	 * Copies the source file into the parent folder of the destination path under projectLoc.
	 */
	@Override
	public void processCopy(File rootLocation, String projectLoc) {

		// The replacement lists are not used here, so the text is not rewritten.
		File srcFile = getSrcFile(rootLocation);
		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				File destFile = new File(projectLoc + File.separatorChar + getDestPath());
				File parentFile = destFile.getParentFile();
				
				if(parentFile.exists() == false)
					parentFile.mkdirs();
				
				try {
					FileUtils.copyFileInto(srcFile, parentFile);				
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
		
	@Override
	public void processCopy(File rootLocation, IProject project) {
		
		if(project.exists() == false)
			return;
		
		File srcFile = getSrcFile(rootLocation);
		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				File destFile = new File(project.getLocation().toOSString() + File.separatorChar + getDestPath());
				File parentFile = destFile.getParentFile();
				
				if(parentFile.exists() == false)
					parentFile.mkdirs();
				
				try {
					// Refreshes the whole project first so the workspace knows about folders just
					// made by mkdirs; IFile.create needs its parent folder to exist in the
					// workspace.
					project.refreshLocal(IFile.DEPTH_INFINITE, null);
					//copy + remplacement
					
					InputStream contents = new FileInputStream(srcFile);
					String fileContents = FileUtils.getStringFromInputStream(contents);
					
					//remplacements
					for (SReplace rep : getListSRemplace()) 
						fileContents = rep.processRemplace(fileContents);
					
					for (SReplaceAll rep : getListSRemplaceAll()) 
						fileContents = rep.processRemplaceAll(fileContents);
					
					for (SReplaceRegex rep : getListSRemplaceRegex()) 
						fileContents = rep.processRemplaceRegex(fileContents);
					
					// The rewritten text is encoded with the platform's default charset.
					contents = new ByteArrayInputStream(fileContents.getBytes());
					
					IFile iFile = project.getFile(getDestPath());					
					// IFile.create fails with a CoreException when the destination already exists
					// in the workspace; that exception is caught below and printed, so an existing
					// file is left as it was.
					iFile.create(contents, true, null);			
					//refresh
					iFile.refreshLocal(IResource.DEPTH_ONE, null);
					
				} catch (FileNotFoundException e) {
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
		// A miss leaves srcFile at the last root's candidate, or null for an empty array, so the
		// source is checked again before anything is written.
		if(srcFile == null || srcFile.exists() == false)
			return;

		// From here on the steps match the single-root variant: refresh, read, replace in order,
		// create, refresh.
		File destFile = new File(project.getLocation().toOSString() + File.separatorChar + getDestPath());
		File parentFile = destFile.getParentFile();
		
		if(parentFile.exists() == false)
			parentFile.mkdirs();
		
		try {
			project.refreshLocal(IFile.DEPTH_INFINITE, null);
			//copy + remplacement
			
			InputStream contents = new FileInputStream(srcFile);
			String fileContents = FileUtils.getStringFromInputStream(contents);
			
			//remplacements
			for (SReplace rep : getListSRemplace()) 
				fileContents = rep.processRemplace(fileContents);
			
			for (SReplaceAll rep : getListSRemplaceAll()) 
				fileContents = rep.processRemplaceAll(fileContents);
			
			for (SReplaceRegex rep : getListSRemplaceRegex()) 
				fileContents = rep.processRemplaceRegex(fileContents);
			
			contents = new ByteArrayInputStream(fileContents.getBytes());
			
			IFile iFile = project.getFile(getDestPath());					
			iFile.create(contents, true, null);			
			//refresh
			iFile.refreshLocal(IResource.DEPTH_ONE, null);
			
		} catch (FileNotFoundException e) {
				e.printStackTrace();
				
		} catch (CoreException e) {
				e.printStackTrace();
		}

	}
	
	@Override
	public String toString() {
		String out = "File : \n";
		
		out += super.toString();
		return out;
	}
	
}
