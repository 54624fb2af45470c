package workspace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Stands in for the Eclipse workspace, the host program that loads this plug-in: a project is a
 * folder on disk, and its folders and files are the disk's own. Handles answer only the members
 * the project's code calls; any other throws UnsupportedOperationException.
 */
public class StubWorkspace {

	public static IProject getProject(File folder) {
		return (IProject) handle(IProject.class, folder);
	}

	private static Object handle(Class<?> type, File file) {
		return Proxy.newProxyInstance(StubWorkspace.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "exists":
				return file.exists();
			case "getLocation":
				return new Path(file.getAbsolutePath());
			case "getFolder":
				return handle(IFolder.class, new File(file, args[0].toString()));
			case "getFile":
				return handle(IFile.class, new File(file, args[0].toString()));
			case "refreshLocal":
				// The disk is the workspace: nothing to refresh.
				return null;
			case "create":
				create(file, (InputStream) args[0]);
				return null;
			case "equals":
				return type.isInstance(args[0]) && args[0].toString().equals(file.getPath());
			case "hashCode":
				return file.hashCode();
			case "toString":
				return file.getPath();
			default:
				throw new UnsupportedOperationException(method.getName());
			}
		});
	}

	/**
	 * As in the workspace, a file that is already there is an error and stays as it is.
	 */
	private static void create(File file, InputStream contents) throws CoreException {
		try {
			if(file.exists())
				throw new IOException(file + " already exists");
			Files.copy(contents, file.toPath());
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "workspace", e.getMessage(), e));
		}
	}
}
