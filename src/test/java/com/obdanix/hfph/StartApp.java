/*
 * Starts the app the way a launcher would. It queries the package manager for this package's
 * MAIN/LAUNCHER activity and builds that class with the launch intent. If the first screen started
 * nothing, it taps the enter view, then follows any started screen. It prints the visible texts of
 * each screen and draws the final decor view into a PNG. Native graphics mode makes that drawing
 * produce real pixels.
 */
package com.obdanix.hfph;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity as the host would, follows the activity
 * it starts, prints the screen's visible texts and writes target/screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The launch intent is passed in, so the screen sees the same action and category as a
        // real launch.
        Activity screen = Robolectric.buildActivity(type, launch).setup().get();
        settle();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen.getWindow().getDecorView()));
        // a first start waits for a tap on the way in
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            View enter = screen.findViewById(R.id.getinto);
            if (enter != null) {
                enter.performClick();
            }
        }
        Activity next = follow(screen);
        // If nothing was started, the first screen is the one printed and drawn.
        if (next != null) {
            screen = next;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(root));
        // Each side is at least 1 px, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory, which is the project
        // directory under mvn.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/screen.png");
    }
}
