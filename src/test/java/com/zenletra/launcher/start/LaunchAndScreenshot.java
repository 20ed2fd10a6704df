/*
 * Renders every launcher entry of the app the way a device would show it, for StartApp to run
 * outside the normal test pass. It registers durations for the intro video and menu music with the
 * shadow media player, looks up all activities matching MAIN/LAUNCHER in this package, and builds
 * each one with that intent. After 4 s of looper time, past the 3 s intro, write renders the
 * window's decor view into a PNG under target/screenshots and saves the texts that are currently
 * shown next to it. collectTexts walks only shown views, so hidden overlays do not add to the text
 * file.
 */
package com.zenletra.launcher.start;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Driven by StartApp: resolves the launcher entries from the MAIN/LAUNCHER intent, starts each, lets the main
 * looper run past the intro, and writes each window as a PNG and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAndScreenshot {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The media the device would decode: a 3 s intro and the menu music
        String resources = "android.resource://" + context.getPackageName() + "/";
        // MediaInfo takes a duration and a preparation delay in milliseconds: the intro runs 3000
        // ms and prepares with no delay, the music runs 60000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resources + R.raw.intro), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resources + R.raw.menu_music), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Every activity the device's launcher would show an icon for, resolved from the MAIN/LAUNCHER intent
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The assert below fails the run if the manifest has no launcher entry, rather than
        // writing nothing.
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("no MAIN/LAUNCHER activity", entries.isEmpty());
        for (ResolveInfo entry : entries) {
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Four seconds of looper time moves past the 3000 ms intro, so the captured window is
            // what follows it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            write(activity, cls.getSimpleName());
        }
    }

    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is the decor view's laid-out size; Bitmap.createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the file is named after the class's
        // simple name, so two entries with the same simple name would overwrite each other.
        File png = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        File txt = new File(png.getParentFile(), name + ".txt");
        Files.write(txt.toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] " + activity.getClass().getName() + ": wrote " + png + " and " + txt + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped in one step.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are dropped so the text file lists only words that appear on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
