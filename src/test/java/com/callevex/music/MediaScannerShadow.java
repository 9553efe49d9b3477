package com.callevex.music;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The device's media scanner for the tests: Robolectric's own shadow only records the paths, so
 * this runs the framework's scanFile, which asks the media store for each file's row and calls back.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        reflector(Framework.class).scanFile(context, paths, mimeTypes, callback);
    }

    @ForType(MediaScannerConnection.class)
    interface Framework {
        @Static
        @Direct
        void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback);
    }
}
