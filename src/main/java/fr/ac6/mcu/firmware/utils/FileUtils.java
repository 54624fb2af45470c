package fr.ac6.mcu.firmware.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File-system helpers for the script entries. Copies replace files already at the destination.
 */
public class FileUtils {

	/**
	 * Copies the files and sub-folders held by srcFolder into destFolder, which must exist.
	 */
	public static void copyContentFolderInto(File srcFolder, File destFolder) throws IOException
	{
		File[] children = srcFolder.listFiles();
		if(children == null)
			throw new FileNotFoundException(srcFolder.getAbsolutePath() + " is not a folder");

		for (File child : children)
		{
			if(child.isDirectory())
			{
				File destChild = new File(destFolder, child.getName());
				destChild.mkdirs();
				copyContentFolderInto(child, destChild);
			}
			else
				copyFileInto(child, destFolder);
		}
	}

	public static void copyFileInto(File srcFile, File destFolder) throws IOException
	{
		Files.copy(srcFile.toPath(), new File(destFolder, srcFile.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Reads the whole stream with the platform default charset, then closes it. A read error is
	 * thrown unchecked.
	 */
	public static String getStringFromInputStream(InputStream is)
	{
		try (InputStream in = is) {
			return new String(in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns a temporary copy of the file, deleted when the JVM exits.
	 */
	public static File createTmpFile(File srcFile) throws IOException
	{
		File tmpFile = File.createTempFile("firmware", ".tmp");
		tmpFile.deleteOnExit();
		Files.copy(srcFile.toPath(), tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return tmpFile;
	}
}
