/*
 * Holds the startup and component entries of one firmware script and turns them into copy and
 * remove actions on Eclipse projects. Each populate method first walks whichever startup entries
 * it handles and then the components. For each component it runs the directory copies, then the
 * removals, then the file copies, all in list order. An entry whose destination is "project" goes
 * to the application project, and any other destination goes to the library project. A source
 * equal to the builtin directory copies from the builtin resource location plus any additional
 * locations; any other source copies from the firmware location.
 */
package fr.ac6.mcu.firmware.core;

import fr.ac6.mcu.firmware.IMCUFirmwareConstants;
import fr.ac6.mcu.firmware.MCUFirmwarePlugin;
import fr.ac6.mcu.firmware.core.script.AbstractSFile;
import fr.ac6.mcu.firmware.core.script.Component;
import fr.ac6.mcu.firmware.core.script.ISFile;
import fr.ac6.mcu.firmware.core.script.SRemove;
import fr.ac6.mcu.firmware.core.script.Startup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class FirmwareScript {

	/**
	 * Script the entries came from; stays null when the no-argument constructor is used and
	 * setFile is never called.
	 */
	private File scriptFile;

	/**
	 * Startup entries, handled before any component by the methods that take startups; the setters
	 * store the given list reference itself.
	 */
	private ArrayList<Startup> listStartups;
	private ArrayList<Component> listComponents;

	public FirmwareScript(File scriptFile) {
		setFile(scriptFile);
		this.listStartups = new ArrayList<Startup>();
		this.listComponents = new ArrayList<Component>();
	}

	public FirmwareScript() {
		this.listStartups = new ArrayList<Startup>();
		this.listComponents = new ArrayList<Component>();
	}

	public ArrayList<Startup> getListStartups() {
		return listStartups;
	}

	public void setListStartups(ArrayList<Startup> listStartups) {
		this.listStartups = listStartups;
	}

	public ArrayList<Component> getListComponents() {
		return listComponents;
	}

	public void setListComponents(ArrayList<Component> listComponents) {
		this.listComponents = listComponents;
	}

	/**
	 * Applies every startup and component entry, with no filter on selection or the auto flag,
	 * splitting them between proj and libProj by destination. Removals run only when their source
	 * is "libraries", and always on libProj; a removal with any other source is skipped here.
	 */
	public void populateAll(String firmwareLoc, String[] additionnalLoc, IProject proj, IProject libProj) {

		for (Startup startup : this.getListStartups()) {
			for (ISFile isfile : startup.getListISFile()) {
				IProject destProj = libProj;
				// getTo and getFrom must be non-null, since equals is called on them; any value
				// other than "project", including a misspelling, sends the entry to the library
				// project.
				if(isfile.getTo().equals("project")) {
					destProj = proj;
				}
				// A fresh source array is built for each builtin entry, so the builtin location is
				// read again every time.
				if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
					isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
				}else{
					isfile.processCopy(new File(firmwareLoc), destProj);
				}
			}
		}

		for (Component component : this.getListComponents()) {
			for (ISFile isfile : component.getListSDirectories()) {
				IProject destProj = libProj;
				if(isfile.getTo().equals("project")) {
					destProj = proj;
				}
				if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
					isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
				}else{
					isfile.processCopy(new File(firmwareLoc), destProj);
				}
			}
			// Removals sit between the directory copies and the file copies, so they act after
			// this component's directories are in place and before its individual files are
			// copied.
			for (SRemove rem : component.getListSRemoves()) {
				if(rem.getFrom().equals("libraries")) {
					rem.processRemove(libProj);
				}
			}
			for (ISFile isfile : component.getListSFiles()) {
				IProject destProj = libProj;
				if(isfile.getTo().equals("project")) {
					destProj = proj;
				}
				if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
					isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
				}else{
					isfile.processCopy(new File(firmwareLoc), destProj);
				}
			}
		}
	}

	/**
	 * Fills only the application project: startup and component entries aimed at "project", and
	 * removals whose source is "project". A component qualifies if its name is in
	 * listCompToPopulate or it is auto, so auto components come in even with an empty list; the
	 * list must not be null.
	 */
	public void populateProject(String firmwareLoc, String[] additionnalLoc, ArrayList<String> listCompToPopulate, IProject proj) {

		for (Startup startup : this.getListStartups()) {
			for (ISFile isfile : startup.getListISFile()) {
				if(isfile.getTo().equals("project")) {
					if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
					}else{
						isfile.processCopy(new File(firmwareLoc), proj);
					}
				}
			}
		}

		for (Component component : this.getListComponents()) {
			// contains compares with equals, so a component name must match exactly, case
			// included.
			if(listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (ISFile isfile : component.getListSDirectories()) {
					if(isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
						}else{
							isfile.processCopy(new File(firmwareLoc), proj);
						}
					}
				}
				for (SRemove rem : component.getListSRemoves()) {
					if(rem.getFrom().equals("project")) {
						rem.processRemove(proj);
					}
				}
				for (ISFile isfile : component.getListSFiles()) {
					if(isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
						}else{
							isfile.processCopy(new File(firmwareLoc), proj);
						}
					}
				}
			}
		}
	}

	/**
	 * Behaves like populateProject with an empty selection: only auto components are applied,
	 * along with the startup entries aimed at the project.
	 */
	public void populateBareProject(String firmwareLoc, String[] additionnalLoc, IProject proj) {

		for (Startup startup : this.getListStartups()) {
			for (ISFile isfile : startup.getListISFile()) {
				if(isfile.getTo().equals("project")) {
					if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
					}else{
						isfile.processCopy(new File(firmwareLoc), proj);
					}
				}
			}
		}

		for (Component component : this.getListComponents()) {
			if(component.isAuto()) {
				for (ISFile isfile : component.getListSDirectories()) {
					if(isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
						}else{
							isfile.processCopy(new File(firmwareLoc), proj);
						}
					}
				}
				for (SRemove rem : component.getListSRemoves()) {
					if(rem.getFrom().equals("project")) {
						rem.processRemove(proj);
					}
				}
				for (ISFile isfile : component.getListSFiles()) {
					if(isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), proj);
						}else{
							isfile.processCopy(new File(firmwareLoc), proj);
						}
					}
				}
			}
		}
	}

	/**
	 * Library counterpart of populateProject: no startup entries, only component entries whose
	 * destination is not "project", and removals with source "libraries", all applied to libProj.
	 */
	public void populateLibrary(String firmwareLoc, String[] additionnalLoc, ArrayList<String> listCompToPopulate, IProject libProj) {

		for (Component component : this.getListComponents()) {
			if(listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (ISFile isfile : component.getListSDirectories()) {
					// Negated test: every destination other than "project" counts as library,
					// matching the default in populateAll.
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
				for (SRemove rem : component.getListSRemoves()) {
					if(rem.getFrom().equals("libraries")) {
						rem.processRemove(libProj);
					}
				}
				for (ISFile isfile : component.getListSFiles()) {
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
			}
		}
	}

	/**
	 * Applies only auto components, and only their library-side entries and "libraries" removals,
	 * to libProj.
	 */
	public void populateAutoLibrary(String firmwareLoc, String[] additionnalLoc, IProject libProj) {

		for (Component component : this.getListComponents()) {
			if(component.isAuto()) {
				for (ISFile isfile : component.getListSDirectories()) {
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
				for (SRemove rem : component.getListSRemoves()) {
					if(rem.getFrom().equals("libraries")) {
						rem.processRemove(libProj);
					}
				}
				for (ISFile isfile : component.getListSFiles()) {
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike populateLibrary, an auto component is applied only if its name is listed; together
	 * with populateAutoLibrary this covers the same components as populateLibrary, with a listed
	 * auto component applied by both.
	 */
	public void populateAddLibrary(String firmwareLoc, String[] additionnalLoc, ArrayList<String> listCompToPopulate, IProject libProj) {
		for (Component component : this.getListComponents()) {
			if(listCompToPopulate.contains(component.getName()) ) {
				for (ISFile isfile : component.getListSDirectories()) {
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
				for (SRemove rem : component.getListSRemoves()) {
					if(rem.getFrom().equals("libraries")) {
						rem.processRemove(libProj);
					}
				}
				for (ISFile isfile : component.getListSFiles()) {
					if(!isfile.getTo().equals("project")) {
						if(isfile.getFrom().equals(IMCUFirmwareConstants.BUILTIN_DIRECTORY)) {
							isfile.processCopy(getBuiltinLocations(additionnalLoc), libProj);
						}else{
							isfile.processCopy(new File(firmwareLoc), libProj);
						}
					}
				}
			}
		}
	}

	/**
	 * Collects symbols of auto components in component order; a symbol repeated across components
	 * stays duplicated.
	 */
	public ArrayList<String> getListAutoSymbols(){
		ArrayList<String> listAutoSymbols = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if(component.isAuto()) {
				listAutoSymbols.addAll(component.getListSymbols());
			}
		}
		return listAutoSymbols;
	}

	/**
	 * Only components named in listCompToPopulate contribute; auto components are left out unless
	 * named, so getting both sets needs getListAutoSymbols as well.
	 */
	public ArrayList<String> getListCompSymbols(ArrayList<String> listCompToPopulate){
		ArrayList<String> listAutoSymbols = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if(listCompToPopulate.contains(component.getName())) {
				listAutoSymbols.addAll(component.getListSymbols());
			}
		}
		return listAutoSymbols;
	}


	@Override
	public String toString() {
		// Startups are printed before components, each by its own toString.
		String out = "FIRMWARE SCRIPT : \n";
		for (Startup startup : listStartups) {
			out += startup.toString();
		}
		for (Component comp : listComponents) {
			out += comp.toString();
		}
		return out;
	}


	/**
	 * Search locations for builtin entries: the plugin's builtin resource directory first, then
	 * each additional location in the given order. For example {"a", "b"} yields [builtin, a, b],
	 * and null yields only [builtin].
	 */
	private File[] getBuiltinLocations(String[] additionnalLoc) {
		String builtinLoc = MCUFirmwarePlugin.getBuiltinResourcesLocation();
		ArrayList<File> listSrc = new ArrayList<File>();
		listSrc.add(new File(builtinLoc));
		if (additionnalLoc != null) {
			for (String loc : additionnalLoc) {
				listSrc.add(new File(loc));
			}
		}

		return listSrc.toArray(new File[0]);

	}

	/** Get Excluded Files & folders **/
	/**
	 * Returns a Map :
	 * For each IProject src in keys, the Value of the Map is the List of the Excluded IResouces
	 */
	public Map<IProject, ArrayList<IResource>> getExcluded(IProject proj, IProject libProj) throws CoreException{
		// Flagged directory entries give folders and flagged file entries give files, each
		// resolved at its destination path in the project it is copied to. Startup entries are
		// never included, and every component is examined regardless of selection.
		Map<IProject, ArrayList<IResource>> mapExcludes = new HashMap<IProject, ArrayList<IResource>>();

		mapExcludes.put(proj, new ArrayList<IResource>());
		// If proj and libProj are the same project, this put replaces the first list, leaving one
		// list under that key that collects both kinds of entry; destProj is always one of the two
		// keys, so get never returns null.
		mapExcludes.put(libProj, new ArrayList<IResource>());

		for (Component component : this.getListComponents()) {
			for (AbstractSFile isfile : component.getListSDirectories()) {
				IProject destProj = libProj;
				if (isfile.getTo().equals("project")) {
					destProj = proj;
				}
				if(isfile.isExcluded()) {
					// The folder handle is built from the destination path whether or not the
					// folder exists yet.
					mapExcludes.get(destProj).add(destProj.getFolder(isfile.getDestPath()));
				}
			}
			for (AbstractSFile isfile : component.getListSFiles()) {
				IProject destProj = libProj;
				if (isfile.getTo().equals("project")) {
					destProj = proj;
				}
				if(isfile.isExcluded()) {
					mapExcludes.get(destProj).add(destProj.getFile(isfile.getDestPath()));
				}
			}
		}
		return mapExcludes;
	}


	public File getFile() {
		return scriptFile;
	}

	public void setFile(File scriptFile) {
		this.scriptFile = scriptFile;
	}


}
