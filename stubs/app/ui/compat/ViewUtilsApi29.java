// Stand-in for androidx.transition's package-private ViewUtilsApi29.
package app.ui.compat;

public class ViewUtilsApi29 extends ViewUtilsApi23 {
}
