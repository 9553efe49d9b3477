package app.ui.compat;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for layout code.
 */
public class DimensionUtils {

    /**
     * Converts dp to pixels for the context's display density.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
