/*
 * Click handler for PermissionFragment that picks its behavior from an action code. Code 0 starts
 * the storage permission request, with results going to a new PermissionResultListener. Any other
 * code closes the fragment's dialog and opens the system app-details settings screen through the
 * fragment's filePermission launcher. PermissionResultListener uses code 1 for its dialog's submit
 * button.
 */
package app.music.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.util.PermissionHelper;

public final class PermissionClickListener implements View.OnClickListener {

    public final PermissionFragment fragment;
    public final int action;

    public PermissionClickListener(PermissionFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PermissionFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                String str = PermissionFragment.TAG;
                Log.i(PermissionFragment.TAG, "requestPermissions: ");
                PermissionHelper.requestStoragePermissions(fragment.context, new PermissionResultListener(fragment));
                return;
            default:
                fragment.dismissDialog();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The app-details settings action finds the app through a "package" URI built from
                // this app's package name.
                intent.setData(Uri.fromParts("package", fragment.context.getPackageName(), null));
                fragment.filePermission.launch(intent, null);
                return;
        }
    }
}
