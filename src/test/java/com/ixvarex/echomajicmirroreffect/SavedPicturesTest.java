/*
 * Covers what happens after a picture is saved: SaveShow shows, shares, deletes and leaves, its
 * rate button picks the market address or the web page, MyCreation1 lists saved pictures, and
 * MyPreview steps through them. Tests either save through the editor or write three solid-colour
 * JPEGs straight into the app folder, and the delete tests answer the confirmation dialog. The
 * listing is expected newest first, so 3000.jpg comes before 2000.jpg and 1000.jpg, and preview
 * positions follow that order. Images load off the main thread, so checks wait for a bitmap first.
 */
package com.ixvarex.echomajicmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SavedPicturesTest extends AppTestBase {
    /**
     * Colours in file order: 1000.jpg red, 2000.jpg green, 3000.jpg blue.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Saved pictures 1000.jpg, 2000.jpg, 3000.jpg, one solid colour each. */
    File[] saved() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
        File[] files = new File[COLOURS.length];
        for (int i = 0; i < files.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            // Names grow with the index, so the highest name, 3000.jpg, holds the last colour.
            files[i] = new File(folder, (i + 1) * 1000 + ".jpg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        return files;
    }

    static void assertShows(int colour, ImageView view) throws Exception {
        Bitmap bitmap = waitForPicture(view);
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // A total channel distance under 30 lets JPEG's colour shift pass while still telling red,
        // green and blue apart.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 30);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static Uri sharedFile(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    SaveShow saveShow() throws Exception {
        EditAct edit = editor();
        edit.findViewById(R.id.save).performClick();
        return open(edit, SaveShow.class);
    }

    MyCreation1 creations() {
        MainActivity home = launch();
        home.findViewById(R.id.mycreate).performClick();
        return open(home, MyCreation1.class);
    }

    MyPreview preview(int position) {
        MyCreation1 creations = creations();
        GridView grid = creations.findViewById(R.id.grid_view1);
        // The grid must already be laid out so the child exists; the position doubles as the row
        // id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return open(creations, MyPreview.class);
    }

    @Test
    public void saveShowShowsSharesAndGoesHomeOrBack() throws Exception {
        SaveShow show = saveShow();
        File file = savedFile();
        Bitmap bitmap = waitForPicture(show.findViewById(R.id.img));
        // One pixel of slack allows for scaling during the image load.
        assertEquals(Utilsa.croppy.getWidth(), bitmap.getWidth(), 1);

        show.findViewById(R.id.share).performClick();
        // Share sends a file uri for the saved file inside a chooser.
        assertEquals(Uri.fromFile(file), sharedFile(shadowOf(show).getNextStartedActivity()));
        // Home starts MainActivity; back then starts EditAct and finishes SaveShow.
        show.findViewById(R.id.home).performClick();
        started(show, MainActivity.class);
        show.findViewById(R.id.back).performClick();
        started(show, EditAct.class);
        assertTrue(show.isFinishing());
    }

    @Test
    public void saveShowSystemBackOpensHome() throws Exception {
        SaveShow show = saveShow();
        show.onBackPressed();
        started(show, MainActivity.class);
        assertTrue(show.isFinishing());
    }

    @Test
    public void saveShowDeleteAsksThenRemovesTheFile() throws Exception {
        SaveShow show = saveShow();
        File file = savedFile();
        show.findViewById(R.id.delete).performClick();
        // Cancel keeps the file and starts nothing.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertNull(shadowOf(show).getNextStartedActivity());

        show.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        started(show, MainActivity.class);
        // The toast text is matched exactly as the screen shows it.
        assertEquals("Delete Succussfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveShowRateOpensMarketOrElseTheWebPage() throws Exception {
        SaveShow show = saveShow();
        // With activity checks on, starting an intent that nothing resolves throws, which is the
        // case the rate button must handle.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String market = "market://details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves here, so the button opens it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        show.findViewById(R.id.more2).performClick();
        assertEquals(web, shadowOf(show).getNextStartedActivity().getDataString());

        // Once the market address resolves too, it is chosen over the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), browser);
        show.findViewById(R.id.more2).performClick();
        assertEquals(market, shadowOf(show).getNextStartedActivity().getDataString());
    }

    @Test
    public void creationsListNewestFirstAndOpenPreview() throws Exception {
        File[] files = saved();
        MyCreation1 creations = creations();
        GridView grid = creations.findViewById(R.id.grid_view1);
        // Three files in the folder give three grid cells, the first showing the blue 3000.jpg.
        assertEquals(3, grid.getAdapter().getCount());
        assertShows(Color.BLUE, (ImageView) grid.getChildAt(0).findViewById(R.id.imageView1));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = started(creations, MyPreview.class);
        // The tapped position and the full newest-first path list travel as extras.
        assertEquals(1, preview.getIntExtra("position", -1));
        ArrayList<String> paths = preview.getStringArrayListExtra("filepath");
        assertEquals(files[2].getAbsolutePath(), paths.get(0));
        assertEquals(files[1].getAbsolutePath(), paths.get(1));
        assertEquals(files[0].getAbsolutePath(), paths.get(2));

        creations.findViewById(R.id.back).performClick();
        started(creations, MainActivity.class);
        assertTrue(creations.isFinishing());
    }

    @Test
    public void previewStepsAndWrapsAtBothEnds() throws Exception {
        saved();
        MyPreview preview = preview(1);
        TextView status = preview.findViewById(R.id.statuscount);
        ImageView picture = preview.findViewById(R.id.imageView1);
        // The counter reads position plus one over the count, so position 1 of 3 shows 2/3.
        assertEquals("2/3", status.getText().toString());
        assertShows(Color.GREEN, picture);
        preview.findViewById(R.id.next).performClick();
        assertEquals("3/3", status.getText().toString());
        // Next at the last picture wraps to the first, the blue 3000.jpg.
        preview.findViewById(R.id.next).performClick();
        assertEquals("1/3", status.getText().toString());
        assertShows(Color.BLUE, picture);
        preview.findViewById(R.id.prev).performClick();
        // Prev at the first picture wraps to the last, the red 1000.jpg.
        assertEquals("3/3", status.getText().toString());
        assertShows(Color.RED, picture);
        preview.findViewById(R.id.prev).performClick();
        assertEquals("2/3", status.getText().toString());
    }

    @Test
    public void previewSharesDeletesAndGoesBack() throws Exception {
        File[] files = saved();
        // Position 0 is the newest file, 3000.jpg.
        MyPreview preview = preview(0);
        preview.findViewById(R.id.share).performClick();
        assertEquals(Uri.fromFile(files[2]), sharedFile(shadowOf(preview).getNextStartedActivity()));

        preview.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[2].exists());
        preview.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[2].exists());
        // Only the file being previewed is deleted, and the screen returns to the creations list.
        assertTrue(files[1].exists());
        started(preview, MyCreation1.class);

        preview.findViewById(R.id.back).performClick();
        started(preview, MyCreation1.class);
        // Back also starts the creations list and finishes the preview.
        assertTrue(preview.isFinishing());
    }
}
