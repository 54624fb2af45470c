/*
 * Checks each populate variant of FirmwareScript against one shared setup: a firmware folder whose
 * files hold their own paths, a second root with a different bi.h, and a script with one startup
 * and three components, one auto and two manual, of which only named is selected. Every test
 * starts from fresh folders, so the assertions list the whole content of the project and library
 * folders. Together they pin which entries each variant copies, where removes run, and which
 * symbols and excluded resources the script reports.
 */
package fr.ac6.mcu.firmware.core;

import static fr.ac6.mcu.firmware.TestFiles.files;
import static fr.ac6.mcu.firmware.TestFiles.read;
import static fr.ac6.mcu.firmware.TestFiles.write;
import static org.junit.Assert.assertEquals;

import fr.ac6.mcu.firmware.core.script.AbstractSFile;
import fr.ac6.mcu.firmware.core.script.Component;
import fr.ac6.mcu.firmware.core.script.SDirectory;
import fr.ac6.mcu.firmware.core.script.SFile;
import fr.ac6.mcu.firmware.core.script.SRemove;
import fr.ac6.mcu.firmware.core.script.STemplate;
import fr.ac6.mcu.firmware.core.script.Startup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import workspace.StubWorkspace;

public class FirmwareScriptTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File fw, projDir, libDir;
	private IProject proj, lib;
	private String[] additionnalLoc;
	private FirmwareScript script = new FirmwareScript();
	private ArrayList<String> named = new ArrayList<>(List.of("named"));

	@Before
	public void setUp() throws Exception {
		fw = tmp.newFolder("fw");
		// Each file holds its own path as text, so a read such as the one on startup/startup.s
		// shows which source was copied.
		for (String path : List.of("start/startup.s", "start/sys.c", "drv/keep.c", "drv/unwanted.c", "drv/inc/keep.h",
				"app/app.c", "app/old.c", "late.c", "bi.h", "auto.c", "other.c"))
			write(fw, path, path);
		write(fw, "start/main.tpl", "int $(name);");
		File builtin = tmp.newFolder("builtin");
		write(builtin, "bi.h", "builtin");
		// The SFile built with builtin as third argument is expected to take bi.h from this root,
		// so the library's inc/bi.h reads builtin rather than bi.h.
		additionnalLoc = new String[] { builtin.getPath() };
		projDir = tmp.newFolder("proj");
		libDir = tmp.newFolder("lib");
		proj = StubWorkspace.getProject(projDir);
		lib = StubWorkspace.getProject(libDir);

		Startup startup = new Startup();
		startup.getListISFile().add(to(new SFile("start/startup.s", "startup/startup.s"), "project"));
		startup.getListISFile().add(to(new SFile("start/sys.c", "startup/sys.c"), "libraries"));
		STemplate template = new STemplate("start/main.tpl", "main.c");
		template.setTo("project");
		template.getTemplateParams().put("name", "counter");
		startup.getListISFile().add(template);
		script.getListStartups().add(startup);

		Component comp = component("named", "manual", "NAMED");
		comp.getListSDirectories().add(to(new SDirectory("drv", "Drivers"), "libraries"));
		// Drivers is marked excluded yet still copied into the library; it only shows up in
		// getExcluded.
		comp.getListSDirectories().get(0).setExcluded(true);
		comp.getListSDirectories().add(to(new SDirectory("app", "src"), "project"));
		comp.getListSFiles().add(to(new SFile("late.c", "Drivers/late.c"), "libraries"));
		comp.getListSFiles().add(to(new SFile("bi.h", "inc/bi.h", "builtin"), "libraries"));
		comp.getListSRemoves().add(new SRemove("Drivers/unwanted.c", "libraries"));
		comp.getListSRemoves().add(new SRemove("Drivers/late.c", "libraries"));
		// This project remove is not run by populateAll, where src/old.c stays, but
		// populateProject's expected list lacks src/old.c.
		comp.getListSRemoves().add(new SRemove("src/old.c", "project"));

		comp = component("auto", "auto", "AUTO");
		comp.getListSFiles().add(to(new SFile("auto.c", "Auto/auto.c"), "libraries"));
		comp.getListSFiles().add(to(new SFile("auto.c", "src/auto.c"), "project"));
		// Marks only the project copy of auto.c excluded, which is why getExcluded reports
		// src/auto.c for the project and nothing from Auto.
		comp.getListSFiles().get(1).setExcluded(true);

		comp = component("other", "manual", "OTHER");
		comp.getListSFiles().add(to(new SFile("other.c", "Other/other.c"), "libraries"));
		comp.getListSFiles().add(to(new SFile("other.c", "src/other.c"), "project"));
	}

	private Component component(String name, String mode, String symbol) {
		Component comp = new Component();
		comp.setName(name);
		comp.setMode(mode);
		comp.getListSymbols().add(symbol);
		script.getListComponents().add(comp);
		return comp;
	}

	/**
	 * Returning the argument's own type lets a configured SFile or SDirectory go straight into the
	 * typed lists.
	 */
	private static <T extends AbstractSFile> T to(T file, String to) {
		file.setTo(to);
		return file;
	}

	/**
	 * The "libraries" removes run between the folder copies, whose unwanted.c they delete, and the
	 * file copies, whose late.c stays; "project" removes are not run.
	 */
	@Test
	public void populateAll() throws Exception {
		script.populateAll(fw.getPath(), additionnalLoc, proj, lib);

		assertEquals(List.of("main.c", "src/app.c", "src/auto.c", "src/old.c", "src/other.c", "startup/startup.s"), files(projDir));
		assertEquals(List.of("Auto/auto.c", "Drivers/inc/keep.h", "Drivers/keep.c", "Drivers/late.c", "Other/other.c",
				"inc/bi.h", "startup/sys.c"), files(libDir));
		assertEquals("int counter;", read(projDir, "main.c"));
		assertEquals("builtin", read(libDir, "inc/bi.h"));
		assertEquals("start/startup.s", read(projDir, "startup/startup.s"));
	}

	@Test
	public void populateProject() throws Exception {
		script.populateProject(fw.getPath(), additionnalLoc, named, proj);

		// Only project entries are copied: the startup's main.c and startup.s, named's src/app.c
		// and the auto component's src/auto.c; other is skipped because it is not among the names.
		assertEquals(List.of("main.c", "src/app.c", "src/auto.c", "startup/startup.s"), files(projDir));
		assertEquals(List.of(), files(libDir));
	}

	@Test
	public void populateBareProject() throws Exception {
		script.populateBareProject(fw.getPath(), additionnalLoc, proj);

		// Without names, only the startup and the auto component reach the project.
		assertEquals(List.of("main.c", "src/auto.c", "startup/startup.s"), files(projDir));
	}

	@Test
	public void populateLibrary() throws Exception {
		script.populateLibrary(fw.getPath(), additionnalLoc, named, lib);

		// The library gets named and auto entries but not the startup's sys.c, which only
		// populateAll copies; unwanted.c is gone after the remove.
		assertEquals(List.of("Auto/auto.c", "Drivers/inc/keep.h", "Drivers/keep.c", "Drivers/late.c", "inc/bi.h"), files(libDir));
		assertEquals(List.of(), files(projDir));
	}

	@Test
	public void populateAutoLibrary() throws Exception {
		script.populateAutoLibrary(fw.getPath(), additionnalLoc, lib);

		assertEquals(List.of("Auto/auto.c"), files(libDir));
	}

	@Test
	public void populateAddLibrary() throws Exception {
		script.populateAddLibrary(fw.getPath(), additionnalLoc, named, lib);

		// Unlike populateLibrary, the auto component's Auto/auto.c is left out.
		assertEquals(List.of("Drivers/inc/keep.h", "Drivers/keep.c", "Drivers/late.c", "inc/bi.h"), files(libDir));
	}

	@Test
	public void symbols() {
		assertEquals(List.of("AUTO"), script.getListAutoSymbols());
		assertEquals(List.of("NAMED"), script.getListCompSymbols(named));
	}

	@Test
	public void excluded() throws Exception {
		// The map compares handles by path, through the stub's equals, so fresh getFile and
		// getFolder handles match those the script returns.
		assertEquals(Map.of(proj, List.of(proj.getFile("src/auto.c")), lib, List.of(lib.getFolder("Drivers"))),
				script.getExcluded(proj, lib));
	}
}
