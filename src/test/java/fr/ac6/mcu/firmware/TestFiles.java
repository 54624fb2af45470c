package fr.ac6.mcu.firmware;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Writes and reads the small firmware folders and projects of the tests.
 */
public class TestFiles {

	public static File write(File root, String path, String text) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	public static String read(File root, String path) throws IOException {
		return Files.readString(new File(root, path).toPath());
	}

	/**
	 * The files under root, as sorted paths relative to it.
	 */
	public static List<String> files(File root) throws IOException {
		try (Stream<Path> paths = Files.walk(root.toPath())) {
			return paths.filter(Files::isRegularFile).map(p -> root.toPath().relativize(p).toString().replace(File.separatorChar, '/'))
					.sorted().collect(Collectors.toList());
		}
	}
}
