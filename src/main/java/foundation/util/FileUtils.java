package foundation.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the file or the folder with all it holds. True when nothing is left at path (also
     * when there was nothing); false for an empty path or when deleting fails.
     */
    public static boolean delete(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
