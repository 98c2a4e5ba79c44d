/*
 * Gives Robolectric tests one way to reach each screen. Every test starts from the package's
 * launcher intent, and each later screen is built from the exact intent the previous activity
 * recorded, so extras travel as they would at run time. The helpers chain: cropScreen launches
 * home, writes a photo, answers the gallery pick and opens the crop screen, and editor crops that
 * photo and opens EditAct. Storage permissions are granted before every test. Native graphics mode
 * makes bitmap pixels and compression real, which the pixel checks rely on.
 */
package com.ixvarex.echomajicmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Starts screens the way the app does: the launcher intent, then the intents the screens start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before each test; a test can deny one again to reach the
        // refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is MainActivity before building it from that
        // intent.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The intent the activity started last, checked to open the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Each call takes one recorded intent off the queue, so a second call sees the next one;
        // with nothing started the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** A photo in external storage: left half red, right half blue. */
    static Uri photo(int width, int height) throws Exception {
        // For width 400, columns 0 to 199 are red and 200 to 399 are blue, which lets rotation
        // checks tell the halves apart.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        // nanoTime gives each call its own file name, so photos from earlier calls are never
        // overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Home's gallery button, then the picker's answer. */
    static void pick(MainActivity home, int resultCode, Uri picked) {
        home.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        // The picker request is also recorded as a plain started activity; consuming it here keeps
        // later started calls from seeing it.
        assertEquals(request.intent, shadowOf(home).getNextStartedActivity());
        // A null picked uri sends a null data intent, as a cancelled picker does.
        shadowOf(home).receiveResult(request.intent, resultCode, picked == null ? null : new Intent().setData(picked));
    }

    Sivraman_CropActivity cropScreen(int width, int height) throws Exception {
        MainActivity home = launch();
        Uri picked = photo(width, height);
        pick(home, Activity.RESULT_OK, picked);
        // Home must have stored the picked uri in Utilsa.seturi before starting the crop screen.
        assertEquals(picked, Utilsa.seturi);
        return open(home, Sivraman_CropActivity.class);
    }

    EditAct editor() throws Exception {
        // A 400 by 300 landscape photo, so the square crop and its resizing are both exercised.
        Sivraman_CropActivity crop = cropScreen(400, 300);
        crop.findViewById(R.id.btncrop).performClick();
        EditAct edit = open(crop, EditAct.class);
        // Runs the pending fragment commit from seteffect, so effect_container holds Collage_2 on
        // return.
        idle();
        return edit;
    }

    /** The file the editor saved last: Utilsa.fpath in the app-named external folder. */
    File savedFile() {
        // Rebuilds the same folder EditAct writes into, with the bare name EditAct left in
        // Utilsa.fpath.
        return new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.app_name), Utilsa.fpath);
    }

    static Bitmap shown(ImageView view) {
        // Fails with a cast error or NullPointerException when the view holds no bitmap drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as fragment commits and posted
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads off the main thread: waits until the view shows a picture. */
    static Bitmap waitForPicture(ImageView view) throws InterruptedException {
        // At most 200 rounds of 10 milliseconds, about two seconds; if no bitmap arrives by then,
        // shown fails.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
            Thread.sleep(10);
        }
        return shown(view);
    }
}
