/*
 * Creates a project file from a template by expanding macros in the source text with values from
 * templateParams, using the CDT template engine's ProcessHelper. It keeps its own source,
 * destination, from and to fields and the same separator conversion as the other copy entries,
 * rather than extending AbstractSFile. The IProject variants refresh the project, read the
 * template through a temporary file, expand the macros found in it, and create the destination as
 * a new workspace file.
 */
package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class STemplate implements ISFile
{
	protected String srcPath;
	protected String destPath;
	protected String from;
	protected String to;
	/**
	 * Macro name to value; starts empty, and the getter hands out the live map so callers can fill
	 * it.
	 */
	protected Map<String, String> templateParams;
	
	public STemplate(String src, String dest) 
	{
		setSrcPath(src);
		setDestPath(dest);
		setFrom("");
		setTo("");
		templateParams = new HashMap<>();
	}
	@Override
	public String getSrcPath() {
		return editPath(srcPath);
	}
	
	@Override
	public String getDestPath() {
		return editPath(destPath);
	}
	
	@Override
	public String getFrom() {
		return from;
	}
	
	@Override
	public String getTo() {
		return to;
	}
	
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	
	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public void setTo(String to) {
		this.to = to;
	}
	
	public Map<String, String> getTemplateParams() {
		return templateParams;
	}
	
	public void setTemplateParams(Map<String, String> templateParams) {
		this.templateParams = templateParams;
	}
	
	@Override
	public File getSrcFile(File rootLocation)
	{
		if(rootLocation != null && rootLocation.exists())
		{
			return new File(rootLocation, getSrcPath());
		}
		return null;
	}
	@Override
	public void processCopy(File rootLocation, String projectLoc) {
	}
	@Override
	public void processCopy(File rootLocation, IProject project) 
	{
		if(project.exists() == false)
			return;
		
		File srcFile = getSrcFile(rootLocation);
		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				// Only the parent of the destination is made on disk; the file itself is created
				// through the workspace below.
				File destFile = new File(
						project.getLocation().toOSString() + File.separatorChar + getDestPath());
				File parentFile = destFile.getParentFile();
				
				if(parentFile.exists() == false)
					parentFile.mkdirs();
				
				try {

					// Refreshing first lets the workspace see folders just made by mkdirs, which
					// IFile.create needs as parents.
					project.refreshLocal(IFile.DEPTH_INFINITE, null);
					
					//remplacements
					Map<String, String> mapRemplace = new HashMap<>();
					for (String key : getTemplateParams().keySet()) {
						mapRemplace.put(key, getTemplateParams().get(key));
					}
					
					// The template is read from a temporary file made from the source by
					// FileUtils.createTmpFile, turned into a URL because
					// ProcessHelper.readFromFile takes one.
					File templateFile = FileUtils.createTmpFile(srcFile);
					URL path = templateFile.toURI().toURL();
					
					String fileContents = ProcessHelper.readFromFile(path);
					// getReplaceKeys collects the macro names present in the text, and
					// getValueAfterExpandingMacros substitutes each one with its value from the
					// map.
					fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents, ProcessHelper.getReplaceKeys(fileContents), mapRemplace);
					
					InputStream contents = new ByteArrayInputStream(fileContents.getBytes());
					
					IFile iFile = project.getFile(getDestPath());
					// Fails with a CoreException, caught and printed below, when the destination
					// file already exists in the workspace, so an existing file is kept.
					iFile.create(contents, true, null);
					//refresh
					iFile.refreshLocal(IResource.DEPTH_ONE, null);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				System.out.println("Error : " + srcFile.getAbsolutePath() + " not found !");
			}
		}
		
	}
	
	@Override
	public String toString() {
		String out = "Template : \n";
		
		// Template parameters come first, in the map's iteration order, then source and
		// destination.
		for (String key : templateParams.keySet())
			out += "\ttemplate param " + key + " : " + templateParams.get(key) + "\n";
		
		out += "\tsource : " + getSrcPath() + "\n";
		out += "\tdest : " + getDestPath() + "\n";
		return out;
	}
	
	/**
	 * Same conversion as AbstractSFile.editPath; a null path throws NullPointerException.
	 */
	public static String editPath(String path)
	{
		return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}
	
	@Override
	public void processCopy(File[] rootLocations, IProject project)
	{
		if(project.exists() == false)
			return;
		
		File srcFile = null;
		for (File rootLoc : rootLocations) 
		{
			srcFile = getSrcFile(rootLoc);
			if(srcFile != null && srcFile.exists())
				break;
		}

		// Unlike the SFile and SDirectory variants there is no early return: when no root holds
		// the source, srcFile is the last root's candidate, or null for an empty array, and these
		// checks skip the copy without a message.
		if(srcFile != null)
		{
			if(srcFile.exists())
			{
				File destFile = new File(
						project.getLocation().toOSString() + File.separatorChar + getDestPath());
				File parentFile = destFile.getParentFile();
				
				if(parentFile.exists() == false)
					parentFile.mkdirs();
				
				try {

					project.refreshLocal(IFile.DEPTH_INFINITE, null);
					
					//remplacements
					Map<String, String> mapRemplace = new HashMap<>();
					for (String key : getTemplateParams().keySet()) {
						mapRemplace.put(key, getTemplateParams().get(key));
					}
					
					File templateFile = FileUtils.createTmpFile(srcFile);
					URL path = templateFile.toURI().toURL();
					
					String fileContents = ProcessHelper.readFromFile(path);
					fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents, ProcessHelper.getReplaceKeys(fileContents), mapRemplace);
					
					InputStream contents = new ByteArrayInputStream(fileContents.getBytes());
					
					IFile iFile = project.getFile(getDestPath());
					iFile.create(contents, true, null);
					//refresh
					iFile.refreshLocal(IResource.DEPTH_ONE, null);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
