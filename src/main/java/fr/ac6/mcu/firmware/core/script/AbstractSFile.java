/*
 * Shared state and path handling for the copy entries of a component: each holds a source path,
 * resolved against a root folder, and a destination path, both returned with separators converted
 * to the platform's. Subclasses supply the processCopy methods from ISFile and use getSrcFile and
 * getDestPath to find what to copy and where. from and to start empty, and the build-exclusion
 * flag starts false.
 */
package fr.ac6.mcu.firmware.core.script;

import java.io.File;

public abstract class AbstractSFile implements ISFile{

	protected String srcPath;
	protected String destPath;
	protected String from;
	protected String to;
	protected boolean excludeBuild;

	protected AbstractSFile(String srcPath, String destPath)
	{
		this.srcPath = srcPath;
		this.destPath = destPath;
		this.from = "";
		this.to = "";
		this.excludeBuild = false;
	}

	public String getSrcPath() {
		return editPath(srcPath);
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getDestPath() {
		return editPath(destPath);
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setExcluded(boolean excluded) {
		this.excludeBuild = excluded;
	}
	
	/**
	 * Turns every slash and backslash into File.separatorChar, so "a/b\c" becomes "a\b\c" on
	 * Windows and "a/b/c" elsewhere; a null path throws NullPointerException.
	 */
	public static String editPath(String path)
	{
		return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}
	
	/**
	 * Returns null, not a file, when the root is null or absent on disk; callers must check for
	 * null before calling exists.
	 */
	public File getSrcFile(File rootLocation)
	{
		if(rootLocation != null && rootLocation.exists())
		{
			return new File(rootLocation, getSrcPath());
		}
		return null;
	}

	@Override
	public String toString() {
		String out = "";
		out += "\tsource : " + getSrcPath() + "\n";
		out += "\tdest : " + getDestPath() + "\n";
		return out;
	}

	public boolean isExcluded() {
		return excludeBuild;
	}
	
	
}
