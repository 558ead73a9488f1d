/*
 * Byte-level file helpers. readBytes loads a whole file into memory through copy, writeBytes goes
 * through openOutput, which makes missing parent folders before opening, and copy moves data in 8
 * KB chunks. readBytes lets an IOException from opening or closing escape, while writeBytes and
 * copy log failures and return false.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static boolean exists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    public static byte[] readBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static boolean writeBytes(String path, byte[] data) {
        try {
            OutputStream out = openOutput(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Opens the file for writing, making its parent folders first.
     */
    public static OutputStream openOutput(String path) throws IOException {
        // getParentFile is null for a bare file name, and then no folder is made.
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file at this path.
        return new FileOutputStream(path);
    }

    /**
     * Copies to the end of the input; closes neither stream.
     */
    public static boolean copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            // read returns -1 only at the end of the stream, so each pass writes exactly the n
            // bytes just read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }
}
