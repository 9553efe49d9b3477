package app.permission;

/**
 * The outcomes of a storage permission request.
 */
public interface PermissionCallback {

    void onAllPermissionGranted();

    void onAnyPermissionPermanentlyDenied();

    void onPermissionDenied();
}
