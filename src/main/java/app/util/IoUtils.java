/*
 * Static file and text helpers that share no state with each other: stream copying, deletion of a
 * single file or a one-level directory, duration and parent-path formatting, and MIME type lookup
 * by content resolver or file extension.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class IoUtils {

    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Both streams are closed in finally whether or not the copy succeeds. An IOException is
     * logged and swallowed, so the caller cannot tell a partial copy from a full one.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            int i = Build.VERSION.SDK_INT;
            // Before API 29 bytes move through a 1 KB buffer; from API 29 the platform's
            // FileUtils.copy is used.
            if (i < 29) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } else {
                FileUtils.copy(inputStream, outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("b", "copy: error :- " + e.getMessage());
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false for a missing file. Otherwise File.delete decides, and that fails for a
     * directory that still has entries.
     */
    public static boolean deleteFile(File file) {
        if (file.exists()) {
            Log.i("b", "deleteDir: deleteFile dir :- " + file.getAbsolutePath() + " exists");
            return file.delete();
        }
        Log.i("b", "deleteDir: deleteFile not exists dir :- " + file);
        return false;
    }

    /**
     * Only direct children are removed, each through deleteFile. A child directory that is not
     * empty makes this stop and return false, and earlier children stay deleted.
     */
    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            Log.i("b", "deleteDir: deleteFile not exists dir :- " + file);
            return false;
        }
        Log.i("b", "deleteDir: deleteFile dir :- " + file.getAbsolutePath() + " exists");
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String childName : list) {
                    boolean deleted = deleteFile(new File(file, childName));
                    Log.i("b", "deleteDir: deleteFile child deleted success :- " + deleted + " child :- " + childName);
                    if (!deleted) {
                        return false;
                    }
                }
            } else {
                Log.i("b", "deleteDir: deleteFile no child");
            }
        } else {
            Log.i("b", "deleteDir: deleteFile not directory");
        }
        return file.delete();
    }

    /**
     * Example: 3,725,000 ms gives 1 h, 2 min, 5 s and so "01:02:05", while 125,000 ms has no hours
     * and gives "02:05". The int cast wraps values above Integer.MAX_VALUE, about 24.8 days.
     */
    public static String formatDuration(long millis) {
        int totalMillis = (int) millis;
        int hours = totalMillis / 3600000;
        int minutes = (totalMillis / 60000) % 60;
        int seconds = (totalMillis % 60000) / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)) : String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static String getParentPath(String path) {
        // Cuts at the last separator: "/music/a.mp3" gives "/music", "/a.mp3" gives an empty
        // string, and a path with no separator also gives an empty string.
        return (path.isEmpty() || !path.contains(File.separator)) ? "" : path.substring(0, path.lastIndexOf(File.separator));
    }

    public static String getMimeType(Context context, Uri uri) {
        // content URIs ask the ContentResolver. Any other scheme maps the lowercased URL
        // extension, which yields null when the extension is missing or unknown.
        return "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
    }
}
