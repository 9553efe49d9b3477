/*
 * Static helpers for activities: a Play Store rating link, lenient number parsing, keyboard
 * control, one shared progress dialog, a network check and toasts. The progressDialog field is the
 * only shared state: showProgressDialog creates or reuses it, and dismissProgressDialog dismisses
 * and clears it. isActivityAlive guards the dialog and toast helpers against null contexts and
 * finishing activities.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.callevex.music.musicplayer.R;

import app.prefs.PreferenceStore;

public class UiUtils {
    /**
     * Shared by every caller, so only one progress dialog exists at a time, and it keeps a
     * reference to its activity until it is dismissed.
     */
    public static ProgressDialog progressDialog;

    public static void openRateUs(Context context, boolean isRatingClick) {
        String packageName = context.getPackageName();
        try {
            // The market link is tried first. The web page is opened only when no activity handles
            // that link, and a failure there propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Stores clicked_to_rate_us as true only on calls with isRatingClick false; calls with
        // true leave the stored value as it is.
        if (!isRatingClick) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            Log.i(preferenceStore.tag, "setRateUsClick: isRatingClick :- true");
            preferenceStore.editor.putBoolean("clicked_to_rate_us", true);
            preferenceStore.editor.apply();
        }
    }

    public static long parseLongSafe(String value) {
        long result = 0;
        if (value != null && !value.trim().isEmpty()) {
            try {
                // Parsing as a double accepts decimals and exponents: "12.9" gives 12 and "1e3"
                // gives 1000. Null, blank or unparseable text gives 0, and values past the long
                // range clamp to its limits.
                result = Double.valueOf(Double.parseDouble(value)).longValue();
            } catch (NumberFormatException e) {
                Log.i("a", "updateSmallPlayerUI: e :- " + e.getMessage());
            }
        }
        return result;
    }

    public static void hideKeyboardFromActivity(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view, else the focused one, else a new unattached View, so there is
        // always a view to clear and take a token from.
        View currentFocus = view == null ? activity.getCurrentFocus() : view;
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        currentFocus.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void dismissProgressDialog() {
        ProgressDialog currentDialog = progressDialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // Cleared even when no dialog existed, so the next showProgressDialog builds a fresh one.
        progressDialog = null;
    }


    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // From API 29 only Wi-Fi, Ethernet or cellular transports on the active network count, and
        // any other transport returns false. Neither branch checks that the network actually
        // reaches the internet.
        if (Build.VERSION.SDK_INT >= 29) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        // Before API 29 a network that is still connecting also counts as available.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * toggleSoftInput with flag 2, InputMethodManager.SHOW_FORCED, toggles the keyboard, so if it
     * is already open this call closes it.
     */
    public static void showKeyboard(Context context, View view) {
        if (view != null) {
            view.requestFocus();
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 0);
    }

    /**
     * A dialog that is already showing only gets its message updated. Otherwise it is configured
     * and shown. A call from another activity than the dialog's builds a new one for it. Every
     * failure is caught and logged.
     */
    public static void showProgressDialog(Context context, int messageRes) {
        ProgressDialog dialogToShow;
        try {
            if (isActivityAlive(context)) {
                ProgressDialog currentDialog = progressDialog;
                // The dialog's context is the theme wrapper created from the style. Its base
                // context is compared with the caller's context to decide whether the dialog
                // belongs to this activity.
                if (currentDialog == null || ((ContextWrapper) currentDialog.getContext()).getBaseContext() != context) {
                    progressDialog = new ProgressDialog(context, R.style.progressDialog_style);
                    progressDialog.setMessage(context.getString(messageRes));
                    progressDialog.setCancelable(false);
                    // Style 0 is ProgressDialog.STYLE_SPINNER.
                    progressDialog.setProgressStyle(0);
                    dialogToShow = progressDialog;
                } else if (currentDialog.isShowing()) {
                    progressDialog.setMessage(context.getString(messageRes));
                    return;
                } else {
                    progressDialog.setMessage(context.getString(messageRes));
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(0);
                    dialogToShow = progressDialog;
                }
                dialogToShow.setIndeterminate(false);
                progressDialog.show();
            }
        } catch (Throwable th) {
            Log.i("a", "showProgressBar: throwable :- " + th.getMessage());
        }
    }

    public static synchronized void showToast(Context context, int messageRes) {
        if (isActivityAlive(context)) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static synchronized void showToast(Context context, String message) {
        if (isActivityAlive(context)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any non-null context that is not an Activity counts as alive; an Activity counts only while
     * it is not finishing.
     */
    public static boolean isActivityAlive(Context context) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return false;
        }
        return context != null;
    }
}
