/*
 * Gives a window a solid background by wrapping the color int in a new ColorDrawable.
 */
package com.callevex.music.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowUtils {
    public static void setWindowBackgroundColor(int c, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(c));
    }
}
