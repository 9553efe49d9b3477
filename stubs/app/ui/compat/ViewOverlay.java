// Stand-in for androidx.transition's package-private ViewOverlayImpl.
package app.ui.compat;

public interface ViewOverlay {
}
