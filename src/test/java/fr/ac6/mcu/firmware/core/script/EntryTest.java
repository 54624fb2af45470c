package fr.ac6.mcu.firmware.core.script;

import static fr.ac6.mcu.firmware.TestFiles.files;
import static fr.ac6.mcu.firmware.TestFiles.read;
import static fr.ac6.mcu.firmware.TestFiles.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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
		new SDirectory("drv", "lib/Drivers").processCopy(fw, projLoc);

		assertEquals(List.of("app/Src/main.c", "lib/Drivers/a.c", "lib/Drivers/inc/a.h"), files(new File(projLoc)));
		assertEquals("h", read(new File(projLoc), "lib/Drivers/inc/a.h"));
	}
}
