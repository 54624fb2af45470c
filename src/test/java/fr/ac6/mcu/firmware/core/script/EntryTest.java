/*
 * Exercises single script entries on disk: copies into a plain location or a stub project, the
 * text replacements a copied file goes through, lookup over several firmware roots, and what
 * happens when the project or the source is missing. Each test builds its own folders under a
 * TemporaryFolder, and the stub project reads and writes those folders directly.
 */
package fr.ac6.mcu.firmware.core.script;

import static fr.ac6.mcu.firmware.TestFiles.files;
import static fr.ac6.mcu.firmware.TestFiles.read;
import static fr.ac6.mcu.firmware.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import workspace.StubWorkspace;

public class EntryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void plainCopyOfFileAndFolder() throws Exception {
		File fw = tmp.newFolder("fw");
		write(fw, "src/main.c", "main");
		write(fw, "drv/a.c", "a");
		write(fw, "drv/inc/a.h", "h");
		String projLoc = tmp.newFolder("proj").getPath();

		// A file lands in the parent folder of its destination, under its own name.
		new SFile("src/main.c", "app/Src/renamed.c").processCopy(fw, projLoc);
		// A folder copy keeps its subfolders, so drv/inc/a.h arrives as lib/Drivers/inc/a.h.
		new SDirectory("drv", "lib/Drivers").processCopy(fw, projLoc);

		assertEquals(List.of("app/Src/main.c", "lib/Drivers/a.c", "lib/Drivers/inc/a.h"), files(new File(projLoc)));
		assertEquals("h", read(new File(projLoc), "lib/Drivers/inc/a.h"));
	}

	@Test
	public void fileIntoProjectReplacesInOrderAndKeepsAnExistingFile() throws Exception {
		File fw = tmp.newFolder("fw");
		write(fw, "a.c", "x");
		write(fw, "b.c", "new");
		File projDir = tmp.newFolder("proj");
		write(projDir, "inc/b.c", "old");
		IProject proj = StubWorkspace.getProject(projDir);

		SFile file = new SFile("a.c", "src/a.c");
		file.getListSRemplace().add(new SReplace("x", "y"));
		file.getListSRemplaceAll().add(new SReplaceAll("y", "z"));
		file.getListSRemplaceRegex().add(new SReplaceRegex("z", "ok"));
		// The three kinds run in order, so x becomes y, then z, then ok; running the regex first
		// would end at z instead.
		file.processCopy(fw, proj);
		// The stub's create throws on an existing file, yet no exception reaches the test and
		// inc/b.c keeps its old text.
		new SFile("b.c", "inc/b.c").processCopy(fw, proj);

		assertEquals("ok", read(projDir, "src/a.c"));
		assertEquals("old", read(projDir, "inc/b.c"));
	}

	@Test
	public void severalRootsUseTheFirstThatHoldsTheSource() throws Exception {
		File first = tmp.newFolder("first");
		File second = tmp.newFolder("second");
		for (File root : List.of(first, second))
			for (String path : List.of("f.c", "d/f.c", "t.c"))
				write(root, path, root.getName());
		File projDir = tmp.newFolder("proj");
		// The missing and empty roots come first, so the copy must skip roots lacking the source
		// and stop at first rather than reach second.
		File[] roots = { new File(tmp.getRoot(), "missing"), tmp.newFolder("empty"), first, second };

		for (ISFile entry : List.of(new SFile("f.c", "f.c"), new SDirectory("d", "d"), new STemplate("t.c", "t.c")))
			entry.processCopy(roots, StubWorkspace.getProject(projDir));

		for (String path : List.of("f.c", "d/f.c", "t.c"))
			assertEquals("first", read(projDir, path));
	}

	@Test
	public void missingProjectOrSourceWritesNothing() throws Exception {
		File fw = tmp.newFolder("fw");
		for (String path : List.of("f.c", "d/f.c", "t.c"))
			write(fw, path, path);
		// The folder is never created, so the project does not exist.
		File projDir = new File(tmp.getRoot(), "proj");
		IProject proj = StubWorkspace.getProject(projDir);

		for (ISFile entry : List.of(new SFile("f.c", "f.c"), new SDirectory("d", "d"), new STemplate("t.c", "t.c"))) {
			entry.processCopy(fw, proj);
			entry.processCopy(new File[] { fw }, proj);
		}
		new SRemove("f.c", "project").processRemove(proj);
		assertFalse(projDir.exists());

		projDir.mkdir();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// System.out is restored in finally so a failing copy does not leave output captured for
		// later tests.
		try {
			for (ISFile entry : List.of(new SFile("no.c", "src/no.c"), new SDirectory("no", "src/no"), new STemplate("no.c", "src/no.c"))) {
				entry.processCopy(fw, proj);
				entry.processCopy(new File[] { fw }, proj);
				entry.processCopy(new File[0], proj);
			}
		} finally {
			System.setOut(out);
		}
		assertEquals(0, projDir.list().length);
		// Nine copy calls of sources absent from fw are expected to print not found exactly three
		// times and to leave the project folder empty.
		assertEquals(3, printed.toString().split("not found").length - 1);
	}
}
