package fr.ac6.mcu.firmware.core.script;

import java.util.ArrayList;

/**
 * Files, folders and templates copied when a project is created. The getter hands out the live
 * list, not a copy.
 */
public class Startup {

	private ArrayList<ISFile> listISFile;

	public Startup()
	{
		listISFile = new ArrayList<>();
	}

	public ArrayList<ISFile> getListISFile() {
		return listISFile;
	}

	@Override
	public String toString() {
		String out = "Startup : \n";

		for (ISFile file : listISFile)
			out += file.toString() + "\n";

		return out;
	}
}
