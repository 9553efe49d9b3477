// Stand-in for the device's media store (MediaStore's "media" authority), for the JVM runs under
// Robolectric: it serves MediaStore.Audio.Media rows computed from the audio files of one folder
// and applies the updates and deletes that the app sends. It answers MediaStore's calls for a
// file scan (the row's uri) and for a delete request (a PendingIntent for the confirmation, which
// carries the rows; on approval the system deletes them). Register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class MediaStoreProvider extends ContentProvider {

    /** The folder whose audio files are the device's songs: the system property music.folder. */
    public static File folder() {
        return new File(System.getProperty("music.folder", "music"));
    }

    // A song keeps its id for as long as the process runs, across renames.
    private static final Map<String, Long> ids = new HashMap<>();

    private static long idOf(File file) {
        synchronized (ids) {
            Long id = ids.get(file.getAbsolutePath());
            if (id == null) {
                id = (long) ids.size() + 1;
                ids.put(file.getAbsolutePath(), id);
            }
            return id;
        }
    }

    private static List<File> songs() {
        List<File> found = new ArrayList<>();
        collect(folder(), found);
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (file.getName().matches("(?i).*\\.(wav|mp3|m4a|ogg|flac|aac)")) {
                found.add(file);
            }
        }
    }

    private static File songWithId(long id) {
        for (File file : songs()) {
            if (idOf(file) == id) {
                return file;
            }
        }
        return null;
    }

    private static long durationMs(File file) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            // Only formats Java Sound can read, WAV among them, get a duration; others throw and
            // report 0, unlike the media store, which reads durations of compressed formats too.
            return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }

    private static Object column(String name, File file) {
        File album = file.getParentFile();
        File artist = album == null ? null : album.getParentFile();
        String title = file.getName().replaceFirst("\\.[^.]*$", "");
        switch (name) {
            case "_id": return idOf(file);
            case "_data": return file.getAbsolutePath();
            case "_display_name": return file.getName();
            case "title": return title;
            case "_size": return file.length();
            case "duration": return durationMs(file);
            case "date_added":
            case "date_modified": return file.lastModified() / 1000;
            case "album": return album == null ? null : album.getName();
            // Album and artist ids come from the low 24 bits of the folder path's hash code
            // instead of being assigned by the store.
            case "album_id": return album == null ? 0 : (long) album.getAbsolutePath().hashCode() & 0xffffffL;
            case "artist": return artist == null ? null : artist.getName();
            case "artist_id": return artist == null ? 0 : (long) artist.getAbsolutePath().hashCode() & 0xffffffL;
            case "mime_type": return "audio/" + file.getName().replaceFirst(".*\\.", "").toLowerCase();
            case "is_music": return 1;
            default: return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) {
            projection = new String[]{"_id", "_data", "_display_name", "title", "_size", "duration", "date_added",
                    "date_modified", "album", "album_id", "artist", "artist_id", "mime_type"};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> files = songs();
        if (isItem(uri)) {
            File file = songWithId(ContentUris.parseId(uri));
            files = file == null ? new ArrayList<>() : List.of(file);
        }
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** Files the update or delete means: the one of an item uri, or those whose path is in the "_data = ?" arguments. */
    private static List<File> target(Uri uri, String[] selectionArgs) {
        List<File> files = new ArrayList<>();
        if (isItem(uri)) {
            File file = songWithId(ContentUris.parseId(uri));
            if (file != null) {
                files.add(file);
            }
        } else if (selectionArgs != null) {
            for (File file : songs()) {
                if (Arrays.asList(selectionArgs).contains(file.getAbsolutePath())) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : target(uri, selectionArgs)) {
            File renamed = null;
            if (values.containsKey("_data")) {
                renamed = new File(values.getAsString("_data"));
            } else if (values.containsKey("_display_name")) {
                renamed = new File(file.getParentFile(), values.getAsString("_display_name"));
            }
            if (renamed != null && !renamed.equals(file)) {
                long id = idOf(file);
                if (!file.renameTo(renamed)) {
                    continue;
                }
                synchronized (ids) {
                    ids.remove(file.getAbsolutePath());
                    ids.put(renamed.getAbsolutePath(), id);
                }
            }
            count++;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : target(uri, selectionArgs)) {
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }

    /** A row for a file the store already serves is that file's row; any other insert fails. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        for (File file : songs()) {
            if (file.getAbsolutePath().equals(path)) {
                return ContentUris.withAppendedId(uri, idOf(file));
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        File file = isItem(uri) ? songWithId(ContentUris.parseId(uri)) : null;
        return file == null ? null : (String) column("mime_type", file);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("create_delete_request".equals(method)) {
            Intent confirm = new Intent(method);
            confirm.setClipData((ClipData) extras.getParcelable("clip_data"));
            out.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if ("scan_file".equals(method)) {
            for (File file : songs()) {
                if (file.getAbsolutePath().equals(arg)) {
                    out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, idOf(file)));
                }
            }
        }
        return out;
    }
}
