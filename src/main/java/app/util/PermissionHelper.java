/*
 * Requests a set of storage-related runtime permissions through Dexter and reports the result to a
 * PermissionCallback. Which permissions are asked for depends on the API level. The listener turns
 * Dexter's report into one or two callback calls.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionCallback;

public class PermissionHelper {
    public static final int DEFAULT_FLAG = 0;

    public static void requestStoragePermissions(Context context, final PermissionCallback callback) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Example: API 27 asks for read and write, API 29 for read, foreground service and write,
        // and API 30 and later for read and foreground service.
        if (Build.VERSION.SDK_INT >= 28) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        if (Build.VERSION.SDK_INT <= 29) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Dexter.withContext(context)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing any rationale to the user.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            callback.onAllPermissionGranted();
                        } else {
                            callback.onPermissionDenied();
                        }
                        // This is checked apart from the grant result, so a permanently denied
                        // request calls both onPermissionDenied and
                        // onAnyPermissionPermanentlyDenied.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            callback.onAnyPermissionPermanentlyDenied();
                        }
                    }
                }).withErrorListener(PermissionErrorListener.INSTANCE).check();
    }

}
