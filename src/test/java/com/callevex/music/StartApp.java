/*
 * Runs the app headlessly with native graphics and a 360x640 dp screen, so real views can be drawn
 * into bitmaps. run() launches the splash screen and saves it, then passes the permission step
 * through AppRun.allow to reach the main activity and saves that too. Finally it prints the list's
 * adapter count and the titles of the rows that are laid out.
 */
package com.callevex.music;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app under Robolectric on the music folder given by
 * -Dmusic.folder, taps Allow, goes on to the main screen, saves a PNG of each screen in
 * target/screens and prints the rows of the visible list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        // Without -Dmusic.folder the stubs/music folder is used.
        AppRun.useMusicFolder(new File(System.getProperty("music.folder", "stubs/music")));
        ActivityController<SplashScreenActivity> splash = AppRun.launch();
        save(splash.get(), "1-splash.png");
        BusinessActivity main = AppRun.allow(splash);
        save(main, "2-main.png");
        RecyclerView list = main.findViewById(R.id.listMusic);
        // The adapter count covers every row, while the loop visits only attached child views, so
        // it can print fewer titles; a row without txtTitle prints an empty line.
        System.out.println("Visible list: " + list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtTitle);
            System.out.println("  " + (title != null ? title.getText() : ""));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; a view not yet laid out has zero width or
        // height, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name));
    }
}
