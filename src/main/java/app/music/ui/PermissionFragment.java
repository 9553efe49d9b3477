/*
 * Fragment that inflates the permission layout and attaches a PermissionClickListener to the allow
 * text after the view exists. In onCreate it registers an activity-result launcher whose results
 * go to a PopupMenuListener built with this fragment. The launcher is kept in the public
 * filePermission field, and nothing in this class launches it. The context from onAttach and the
 * tracked dialog are the state it shares with the listeners.
 */
package app.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import app.transport.PopupMenuListener;
import callbacks.FragmentCallback;
import com.callevex.music.musicplayer.R;

/**
 * Holds the file-permission launcher and the click target on txtAllow. Any dialog it tracks is
 * dismissed and cleared when onDetach runs.
 */
public class PermissionFragment extends Fragment {

    /**
     * Tag used for this fragment's log lines.
     */
    public static final String TAG = PermissionFragment.class.getSimpleName();
    public FragmentCallback adapterListener;
    public AlertDialog dialog;
    public ActivityResultLauncher<Intent> filePermission;
    public TextView allowText;
    /**
     * Set in onAttach and not cleared in onDetach.
     */
    public Context context;

    public PermissionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        PopupMenuListener resultCallback = new PopupMenuListener(this);
        // AndroidX requires registerForActivityResult to run before the fragment is started, which
        // is why it is called here and not when the user clicks.
        filePermission = registerForActivityResult(contract, resultCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        // Closes any dialog still open so it is not left showing after onDetach.
        dismissDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        // allowText stays null until this runs, and onViewCreated reads it only after this method
        // has returned the view.
        allowText = view.findViewById(R.id.txtAllow);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Depends on allowText having been found in onCreateView.
        allowText.setOnClickListener(new PermissionClickListener(this, 0));
    }

    /**
     * Dismisses the dialog only when it is showing, but drops the reference either way, so a
     * second call does nothing.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
