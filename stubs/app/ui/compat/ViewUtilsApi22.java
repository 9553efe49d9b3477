// Stand-in for androidx.transition's package-private ViewUtilsApi22.
package app.ui.compat;

public class ViewUtilsApi22 extends ViewUtilsApi21 {
}
