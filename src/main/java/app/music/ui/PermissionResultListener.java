/*
 * Receives the outcome of a storage permission request on behalf of a PermissionFragment. On a
 * full grant it calls MusicRepository.getInstance with the fragment's context and then sends
 * "permission_granted" to the fragment's adapterListener, if one is set. A plain denial is only
 * logged. A permanent denial inflates a dialog whose cancel text uses ActionClickListener and
 * whose submit text uses PermissionClickListener code 1, which leads to app settings. The dialog
 * is stored on the fragment.
 */
package app.music.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import callbacks.FragmentCallback;
import app.permission.PermissionCallback;
import app.util.MusicRepository;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.WindowUtils;

public class PermissionResultListener implements PermissionCallback {
    public final PermissionFragment owner;
    public PermissionResultListener(PermissionFragment permissionFragment) {
        this.owner = permissionFragment;
    }

    @Override
    public void onAllPermissionGranted() {
        String str = PermissionFragment.TAG;
        Log.i(str, "onAllPermissionGranted: ");
        // The returned instance is not kept, and this runs before the fragment is told that
        // permission was granted.
        MusicRepository.getInstance(this.owner.context);
        FragmentCallback fragmentCallback = this.owner.adapterListener;
        if (fragmentCallback != null) {
            fragmentCallback.onAction("permission_granted");
        }
    }

    @Override
    public void onPermissionDenied() {
        String str = PermissionFragment.TAG;
        Log.i(str, "onPermissionDenied: ");
    }

    @Override
    public void onAnyPermissionPermanentlyDenied() {
        String str = PermissionFragment.TAG;
        Log.i(str, "onAnyPermissionPermanentlyDenied: ");
        PermissionFragment permissionFragment = this.owner;
        View inflate = LayoutInflater.from(permissionFragment.context).inflate(R.layout.permission_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.txtCancel);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txtSubmit);
        textView.setOnClickListener(new ActionClickListener(permissionFragment));
        // Code 1 falls into PermissionClickListener's default branch, which dismisses this dialog
        // and opens the app's settings screen.
        textView2.setOnClickListener(new PermissionClickListener(permissionFragment, 1));
        AlertDialog.Builder builder = new AlertDialog.Builder(permissionFragment.context);
        builder.setView(inflate);
        builder.setCancelable(true);
        // show() both builds and displays the dialog, and the result is kept on the fragment,
        // whose dismissDialog runs before settings opens.
        permissionFragment.dialog = builder.show();
        if (permissionFragment.dialog.getWindow() != null) {
            WindowUtils.setWindowBackgroundColor(0, permissionFragment.dialog.getWindow());
        }
    }
}
