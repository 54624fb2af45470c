/*
 * Builds a firmware script by hand, with one startup holding a template and a plain file and two
 * components, then populates a project and a library from the firmware folder and prints the
 * script, its symbol lists and its excluded resources. The startup entries and both components are
 * added to the same script before either populate call, since both calls read from it.
 */
package fr.ac6.mcu.firmware;

import fr.ac6.mcu.firmware.core.FirmwareScript;
import fr.ac6.mcu.firmware.core.script.Component;
import fr.ac6.mcu.firmware.core.script.ISFile;
import fr.ac6.mcu.firmware.core.script.SDirectory;
import fr.ac6.mcu.firmware.core.script.SFile;
import fr.ac6.mcu.firmware.core.script.SRemove;
import fr.ac6.mcu.firmware.core.script.SReplace;
import fr.ac6.mcu.firmware.core.script.STemplate;
import fr.ac6.mcu.firmware.core.script.Startup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

import workspace.StubWorkspace;

/**
 * Does the caller's part, as a project wizard would: builds a script, then populates a project
 * and a library project with it. Arguments: a firmware folder, a project folder, a library
 * project folder, then the names of the components to populate.
 */
public class Example {

	public static void main(String[] args) throws CoreException {
		File projDir = new File(args[1]);
		File libDir = new File(args[2]);
		// Names start at the fourth argument, so with exactly three arguments the list is empty
		// and with four it holds only args[3].
		ArrayList<String> names = new ArrayList<>(Arrays.asList(args).subList(3, args.length));

		FirmwareScript script = new FirmwareScript();
		Startup startup = new Startup();
		STemplate main = new STemplate("startup/main.tpl", "src/main.c");
		main.setTo(ISFile.TO_PROJECT);
		// The parameter project is set to the project folder's own last name segment, so a folder
		// named blinky gives blinky.
		main.getTemplateParams().put("project", projDir.getName());
		startup.getListISFile().add(main);
		SFile startupFile = new SFile("startup/startup.s", "startup/startup.s");
		startupFile.setTo(ISFile.TO_PROJECT);
		startup.getListISFile().add(startupFile);
		script.getListStartups().add(startup);

		Component cmsis = new Component();
		cmsis.setName("CMSIS");
		cmsis.setMode("auto");
		cmsis.getListSFiles().add(new SFile("cmsis/core.h", "CMSIS/core.h"));
		cmsis.getListSymbols().add("ARM_MATH_CM4");
		script.getListComponents().add(cmsis);

		Component hal = new Component();
		hal.setName("HAL");
		hal.setMode("");
		hal.getListSDirectories().add(new SDirectory("hal", "HAL_Driver"));
		SFile conf = new SFile("conf/hal_conf.h", "HAL_Driver/Inc/hal_conf.h");
		// SReplace swaps every literal occurrence, as ReplaceTest checks, so a line reading 10U in
		// the copied file would become 18000000U.
		conf.getListSRemplace().add(new SReplace("0U", "8000000U"));
		hal.getListSFiles().add(conf);
		SFile msp = new SFile("templates/hal_msp.c", "HAL_Driver/Src/hal_msp.c");
		// Excluded entries are still copied; getExcluded only reports them afterwards, as
		// FirmwareScriptTest checks.
		msp.setExcluded(true);
		hal.getListSFiles().add(msp);
		hal.getListSRemoves().add(new SRemove("HAL_Driver/Src/hal_unused.c", SRemove.FROM_LIB));
		hal.getListSymbols().add("USE_HAL_DRIVER");
		script.getListComponents().add(hal);

		// The folders must exist before populating: EntryTest shows that a project whose folder is
		// missing receives nothing.
		projDir.mkdirs();
		libDir.mkdirs();
		IProject proj = StubWorkspace.getProject(projDir);
		IProject lib = StubWorkspace.getProject(libDir);
		script.populateProject(args[0], null, names, proj);
		script.populateLibrary(args[0], null, names, lib);

		System.out.println(script);
		System.out.println("Auto symbols : " + script.getListAutoSymbols());
		System.out.println("Component symbols : " + script.getListCompSymbols(names));
		for (Map.Entry<IProject, ArrayList<IResource>> excluded : script.getExcluded(proj, lib).entrySet())
			System.out.println("Excluded from " + excluded.getKey() + " : " + excluded.getValue());
	}
}
