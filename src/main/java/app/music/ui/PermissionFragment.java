package app.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import app.transport.PopupMenuListener;
import callbacks.FragmentCallback;
import com.callevex.music.musicplayer.R;
import contracts.ActivityLaunchContract;

/**
 * Holds the file-permission launcher and the click target on txtAllow. Any dialog it tracks is
 * dismissed and cleared when J runs.
 */
public class PermissionFragment extends Fragment {

    public static final String TAG = PermissionFragment.class.getSimpleName();
    public FragmentCallback adapterListener;
    public AlertDialog dialog;
    public ActivityResultLauncher<Intent> filePermission;
    public TextView allowText;
    public Context context;

    public PermissionFragment() {
        // Required empty public constructor
    }

    @Override
    public void F(@Nullable Bundle savedInstanceState) {
        super.F(savedInstanceState);
        ActivityLaunchContract contract = new ActivityLaunchContract();
        PopupMenuListener resultCallback = new PopupMenuListener(this);
        androidx.fragment.app.o_2 registryProvider = new androidx.fragment.app.o_2(this);
        // As the exception message says, a result launcher may only be registered before the
        // fragment is created, so any r above 1 is rejected.
        if (r > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to "
                    + "registerForActivityResult after being created. Fragments "
                    + "must call registerForActivityResult() before they are "
                    + "created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // The same ref goes to both the observer and the launcher built below, so both work
        // through one shared reference.
        AtomicReference ref = new AtomicReference<>();
        androidx.fragment.app.p_2 observer = new androidx.fragment.app.p_2(this, registryProvider, ref,
                contract, resultCallback);
        // An r of 0 or 1 registers at once. A negative r queues the observer in j0 instead.
        if (r >= 0) {
            // Already created, so register immediately
            observer.a();
        } else {
            j0.add(observer);
        }
        filePermission = (ActivityResultLauncher<Intent>) (ActivityResultLauncher)
                new androidx.fragment.app.q_2(this, ref, contract);
    }

    @Override
    public void J() {
        U = true;
        Log.i(TAG, "onDetach: ");
        // Closes any dialog still open so it is not left showing after J.
        dismissDialog();
    }

    @Override
    public void E(Context context) {
        super.E(context);
        this.context = context;
    }

    @Override
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        allowText = view.findViewById(R.id.txtAllow);
        return view;
    }

    @Override
    public void R(@NonNull View view, @Nullable Bundle savedInstanceState) {
        allowText.setOnClickListener(new PermissionClickListener(this, 0));
    }

    /**
     * Can be called repeatedly. The field is always cleared, but only a dialog still on screen is
     * dismissed.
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
