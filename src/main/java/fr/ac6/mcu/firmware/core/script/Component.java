/*
 * Groups what one component contributes: files and directories to copy in, paths to remove, and a
 * list of symbol strings, plus a name and a mode. The lists start empty, and the getters hand out
 * the live lists, so callers fill them in place or replace them through the setters. getListISFile
 * merges files and directories into one list for callers that only need the copy operations.
 */
package fr.ac6.mcu.firmware.core.script;

import java.util.ArrayList;

public class Component {
	
	private static String AUTO_MODE = "auto";
	
	private String name;
	private String mode;
	private ArrayList<SFile> listSFiles;
	private ArrayList<SDirectory> listSDirectories;
	private ArrayList<SRemove> listSRemoves;
	private ArrayList<String> listSymbols;

	public Component()
	{
		listSFiles = new ArrayList<>();
		listSDirectories = new ArrayList<>();
		listSRemoves = new ArrayList<>();
		listSymbols = new ArrayList<>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public ArrayList<SFile> getListSFiles() {
		return listSFiles;
	}

	public void setListSFiles(ArrayList<SFile> listSFiles) {
		this.listSFiles = listSFiles;
	}

	public ArrayList<SDirectory> getListSDirectories() {
		return listSDirectories;
	}

	public void setListSDirectories(ArrayList<SDirectory> listSDirectories) {
		this.listSDirectories = listSDirectories;
	}

	public ArrayList<SRemove> getListSRemoves() {
		return listSRemoves;
	}

	public void setListSRemoves(ArrayList<SRemove> listSRemoves) {
		this.listSRemoves = listSRemoves;
	}

	public ArrayList<String> getListSymbols() {
		return listSymbols;
	}

	public void setListSymbols(ArrayList<String> listSymbols) {
		this.listSymbols = listSymbols;
	}
	
	/**
	 * Builds a new list on each call, with all SFile entries first and then all SDirectory
	 * entries; adding to it does not change the component.
	 */
	public ArrayList<ISFile> getListISFile()
	{
		
		ArrayList<ISFile> listISFile = new ArrayList<>();
		listISFile.addAll(getListSFiles());
		listISFile.addAll(getListSDirectories());
		return listISFile;
	}

	/**
	 * Lists files, then directories, then removes; name, mode and symbols are left out.
	 */
	@Override
	public String toString() {
		String out = "Component : \n";
		
		for (SFile file : listSFiles)
			out += file.toString() + "\n";
		
		for (SDirectory dir : listSDirectories)
			out += dir.toString() + "\n";
		
		for (SRemove rem : listSRemoves)
			out += rem.toString() + "\n";
		
		return out;
	}

	
	/**
	 * mode starts null and stays so until setMode, in which case this call throws
	 * NullPointerException; the comparison is case-sensitive, so "Auto" is not auto mode.
	 */
	public boolean isAuto() {
		return (getMode().equals(AUTO_MODE));
	}
	
	
}
