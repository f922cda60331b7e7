// Stand-in for the SDK maker's utility library (FileUtils): checks, creates, deletes, reads and
// writes files given by path, with java.io.
package com.solrotra.sdk.library.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /** Deletes a file (not a folder); true if it is gone afterwards. */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Removes any old file at the path, makes the parent folders and creates an empty file. */
    public static boolean createFileByDeleteOldFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** The whole file as text in the given charset; null when it cannot be read. */
    public static String readFile2String(String filePath, String charsetName) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return charsetName == null ? out.toString() : out.toString(charsetName);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes (or appends) the text in the given charset, making parent folders; true on success. */
    public static boolean writeFileFromString(String filePath, String content, boolean append, String charsetName) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(charsetName == null ? content.getBytes() : content.getBytes(charsetName));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
