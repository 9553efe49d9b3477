// Stand-in for androidx.transition's package-private ViewUtilsApi21.
package app.ui.compat;

public class ViewUtilsApi21 extends ViewUtilsApi19 {
}
