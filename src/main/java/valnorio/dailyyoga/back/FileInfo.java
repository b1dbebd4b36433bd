package valnorio.dailyyoga.back;

/**
 * A folder or file that the music picker lists.
 */
public class FileInfo {
	public String Name;
	public boolean IsDirectory;

	public FileInfo(String name, boolean isDirectory) {
		Name = name;
		IsDirectory = isDirectory;
	}
}
