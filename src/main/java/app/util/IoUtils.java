package app.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Small file helpers used when saving downloads.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Creates an empty file (and its folder) unless it already exists. */
    public static boolean createFile(File file) throws IOException {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null) {
            createDirs(parent);
        }
        return file.createNewFile();
    }

    /** Deletes the file or folder with everything below it; true when nothing is left. */
    public static boolean deleteRecursive(String path) {
        return path != null && deleteRecursive(new File(path));
    }

    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }
}
