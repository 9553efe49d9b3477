// Stand-in for androidx.transition's package-private ViewUtilsApi23.
package app.ui.compat;

public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
