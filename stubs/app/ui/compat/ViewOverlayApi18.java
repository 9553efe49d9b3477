// Stand-in for androidx.transition's package-private ViewOverlayApi18 (wraps the view's overlay).
package app.ui.compat;

import android.view.View;

public class ViewOverlayApi18 implements ViewOverlay {
    public final android.view.ViewOverlay overlay;

    public ViewOverlayApi18(View view) {
        this.overlay = view.getOverlay();
    }
}
