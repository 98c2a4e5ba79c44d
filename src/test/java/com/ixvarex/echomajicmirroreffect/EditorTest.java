/*
 * Drives the path from picked photo to saved picture: the crop screen's rotate, crop, apply, back
 * and camera-result handling, its resizing, then the editor's echo layouts, glare, frame, stickers
 * and save. Tests build each screen through the AppTestBase helpers and read pixels back from
 * shown bitmaps or a snapshot of the picture area. Because views changed after the first layout
 * have no fresh size, list taps and snapshots first lay the view out again. Shared Utilsa fields
 * carry state between screens, so several tests set or clear them to prove which step wrote them.
 */
package com.ixvarex.echomajicmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class EditorTest extends AppTestBase {

    /** Lays the view out again in its own bounds, as the next frame would. */
    static void relayout(View view) {
        // EXACTLY specs at the current size keep the bounds unchanged while children are measured
        // and placed again.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    static void tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // scrollToPosition only records the target; the relayout binds that row so
        // findViewHolderForAdapterPosition returns it instead of null.
        list.scrollToPosition(position);
        relayout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A tap on the effect list ends in a fragment commit, which only takes effect once the
        // looper is idled.
        idle();
    }

    static Bitmap pictureArea(EditAct edit) {
        View picture = edit.findViewById(R.id.picture);
        relayout(picture);
        // Uses the same capture as the save button, so the checks see what would be saved.
        return Sivraman_CropActivity.getScreenShot(picture);
    }

    @Test
    public void pickedPhotoOpensCropScreen() throws Exception {
        Sivraman_CropActivity crop = cropScreen(400, 300);
        Bitmap shown = shown(crop.findViewById(R.id.img1));
        // The crop screen shows the picked 400 by 300 photo at its own size.
        assertEquals(400, shown.getWidth());
        assertEquals(300, shown.getHeight());
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity home = launch();
        // Cleared first so the later null proves the cancelled pick set nothing.
        Utilsa.seturi = null;
        pick(home, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(Utilsa.seturi);
    }

    @Test
    public void cropRotatesAndGivesScreenWideSquare() throws Exception {
        Sivraman_CropActivity crop = cropScreen(400, 300);
        crop.findViewById(R.id.btnleft).performClick();
        Bitmap rotated = shown(crop.findViewById(R.id.img1));
        // Turning 400 by 300 a quarter turn swaps the sides to 300 by 400.
        assertEquals(300, rotated.getWidth());
        assertEquals(400, rotated.getHeight());
        // turned left, the red left half is now the bottom half
        assertEquals(Color.RED, rotated.getPixel(150, 390));
        assertEquals(Color.BLUE, rotated.getPixel(150, 10));

        crop.findViewById(R.id.btncrop).performClick();
        int screenWidth = crop.getResources().getDisplayMetrics().widthPixels;
        // Whatever the photo's shape, the crop comes out as a square as wide as the screen.
        assertEquals(screenWidth, Utilsa.croppy.getWidth());
        assertEquals(screenWidth, Utilsa.croppy.getHeight());
        started(crop, EditAct.class);
        // After starting the editor the crop screen finishes, so back does not return to it.
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropBackGoesBack() throws Exception {
        Sivraman_CropActivity crop = cropScreen(300, 300);
        crop.findViewById(R.id.backy).performClick();
        assertTrue(crop.isFinishing());
        // Back only finishes the screen; no other screen is started.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void applyHandsOnTheCroppedPicture() throws Exception {
        Sivraman_CropActivity crop = cropScreen(300, 300);
        // Nulled so the width check proves btnright set a fresh crop.
        Utilsa.croppy = null;
        crop.findViewById(R.id.btnright).performClick();
        assertEquals(crop.getResources().getDisplayMetrics().widthPixels, Utilsa.croppy.getWidth());
        // btnright returns RESULT_OK to its caller and finishes instead of opening the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    /** A camera's temp.jpg in the external root: a one-pixel black and white checkerboard. */
    static File cameraPhoto() throws Exception {
        // Each pixel differs from all four neighbours; on row 360, even x is black and odd x is
        // white.
        Bitmap board = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 720; x++) {
            for (int y = 0; y < 720; y++) {
                board.setPixel(x, y, (x + y) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            // Written as PNG under a .jpg name; BitmapFactory reads the format from the content,
            // not the name.
            board.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return temp;
    }

    @Test
    public void cameraResultKeepsAGoodCopyInANewFolder() throws Exception {
        Sivraman_CropActivity crop = cropScreen(300, 300);
        File temp = cameraPhoto();
        File folder = new File(Environment.getExternalStorageDirectory(), "Phoenix/default");
        assertFalse(folder.exists());
        // Request code 1000 is sent straight to onActivityResult as the camera's answer, with no
        // data intent.
        crop.onActivityResult(1000, Activity.RESULT_OK, null);
        assertFalse(temp.exists());
        assertEquals(720, Sivraman_CropActivity.bitmap.getWidth());
        // The new folder holds only the one copy, so the first listed file is it.
        Bitmap copy = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        long off = 0;
        for (int x = 0; x < 720; x++) {
            // Sums the red error along row 360 against 0 at even x and 255 at odd x; the integer
            // mean must stay under 3 out of 255.
            off += Math.abs(Color.red(copy.getPixel(x, 360)) - (x % 2 == 0 ? 0 : 255));
        }
        // at the lowest JPEG quality the checkerboard is off by about 20 a pixel
        assertTrue("mean error " + off / 720, off / 720 < 3);
    }

    @Test
    public void cameraResultWithoutAPhotoKeepsTheScreen() throws Exception {
        Sivraman_CropActivity crop = cropScreen(300, 300);
        // A temp.jpg that does not decode, followed by a storage root that does not exist; neither
        // result may finish the screen.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            out.write("not a picture".getBytes());
        }
        crop.onActivityResult(1000, Activity.RESULT_OK, null);
        // storage that cannot be listed
        ShadowEnvironment.setExternalStorageDirectory(new File(Environment.getExternalStorageDirectory(), "gone").toPath());
        crop.onActivityResult(1000, Activity.RESULT_OK, null);
        assertFalse(crop.isFinishing());
    }

    @Test
    public void bitmapResizeFitsTheScreenKeepingTheRatio() throws Exception {
        Sivraman_CropActivity crop = cropScreen(300, 300);
        // w and h are the screen's pixel width and height.
        int w = crop.getResources().getDisplayMetrics().widthPixels, h = crop.getResources().getDisplayMetrics().heightPixels;
        // A 2w by w picture is scaled by half, to w by w/2.
        Bitmap wide = crop.bitmapResize(Bitmap.createBitmap(2 * w, w, Bitmap.Config.ARGB_8888));
        assertEquals(w, wide.getWidth());
        assertEquals(w / 2, wide.getHeight());
        // A w/4 by h/2 picture doubles to fill the height, giving w/2 by h.
        Bitmap tall = crop.bitmapResize(Bitmap.createBitmap(w / 4, h / 2, Bitmap.Config.ARGB_8888));
        assertEquals(w / 2, tall.getWidth());
        assertEquals(h, tall.getHeight());
        // fitted to the height, a 3:4 picture would be wider than this screen: it fits the width
        Bitmap tooWide = crop.bitmapResize(Bitmap.createBitmap(3 * w, 4 * w, Bitmap.Config.ARGB_8888));
        assertEquals(w, tooWide.getWidth());
        // One pixel of slack allows for rounding when 4w/3 is not whole.
        assertEquals(w * 4 / 3, tooWide.getHeight(), 1);
    }

    @Test
    public void effectListSwitchesEchoLayouts() throws Exception {
        EditAct edit = editor();
        for (int position = 0; position < 8; position++) {
            if (position > 0) {
                // Position 0 needs no tap, since onCreate already shows Collage_2.
                tap(edit, R.id.effect_list, position);
            }
            Fragment shown = edit.getSupportFragmentManager().findFragmentById(R.id.effect_container);
            // Position p maps to Collage_(p+2), matching the switch in seteffect.
            assertEquals("Collage_" + (position + 2), shown.getClass().getSimpleName());
            ViewGroup layout = (ViewGroup) shown.getView();
            Bitmap copy = shown((ImageView) layout.findViewById(
                    edit.getResources().getIdentifier("iv_Image1_collage" + (position + 2), "id", edit.getPackageName())));
            // Each layout decodes the shared crop bytes at the crop's width.
            assertEquals(Utilsa.croppy.getWidth(), copy.getWidth());
        }
        // Eight thumbnails, one for each switch case in seteffect.
        assertEquals(8, edit.getAssets().list("effect").length);
    }

    @Test
    public void glareLiesOverThePicture() throws Exception {
        EditAct edit = editor();
        // Sampled a third of the way in; the check relies on the first glare asset changing that
        // pixel.
        int before = pictureArea(edit).getPixel(edit.screenWidth / 3, edit.screenWidth / 3);
        tap(edit, R.id.glare_list, 0);
        assertNotNull(shown(edit.findViewById(R.id.glare)));
        assertNotEquals(before, pictureArea(edit).getPixel(edit.screenWidth / 3, edit.screenWidth / 3));
    }

    @Test
    public void frameLiesOverThePicture() throws Exception {
        EditAct edit = editor();
        tap(edit, R.id.frame_list, 0);
        Bitmap picture = pictureArea(edit);
        // The first frame asset's colour at (2, 2) should show unchanged in the snapshot's corner.
        int frameColour = BitmapFactory.decodeStream(edit.getAssets().open("snaps/" + StickerAdapter.images[0])).getPixel(2, 2);
        assertEquals(frameColour, picture.getPixel(2, 2));
        // the middle stays see-through
        assertNotEquals(frameColour, picture.getPixel(edit.screenWidth / 2, edit.screenWidth / 2));
    }

    @Test
    public void stickerFromACategoryLandsOnThePicture() throws Exception {
        EditAct edit = editor();
        ViewGroup picture = edit.findViewById(R.id.picture);
        // Children counted first, so exactly one added layer can be detected.
        int layers = picture.getChildCount();
        edit.findViewById(R.id.sticker).performClick();
        // The sticker button starts Stickergroup for a result; the recorded request supplies its
        // intent and code.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        Stickergroup stickers = Robolectric.buildActivity(Stickergroup.class, request.intent).setup().get();

        stickers.findViewById(R.id.cat3).performClick();
        // Choosing a category swaps its icon to the pressed drawable and the other tabs to
        // unpressed ones.
        assertEquals(R.drawable.funny_presed, shadowOf(((ImageView) stickers.findViewById(R.id.cat3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.classic_unpresed, shadowOf(((ImageView) stickers.findViewById(R.id.classic)).getDrawable()).getCreatedFromResId());
        GridView grid = stickers.findViewById(R.id.gridView1);
        // The funny category fills the grid with one cell per file in assets/funny.
        assertEquals(stickers.getAssets().list("funny").length, grid.getAdapter().getCount());
        // getView builds cell 1 outside the grid; tapping its image sets Utilsa.pickedSticker and
        // finishes the picker.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.img1).performClick();
        Bitmap chosen = Utilsa.pickedSticker;
        assertNotNull(chosen);
        assertTrue(stickers.isFinishing());

        // Feeds Stickergroup's own result code and intent back to the editor, as returning to it
        // would.
        shadowOf(edit).receiveResult(request.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        assertEquals(layers + 1, picture.getChildCount());
        assertEquals(chosen, shown((ImageView) picture.getChildAt(layers)));
        // The editor clears the shared sticker once it is placed.
        assertNull(Utilsa.pickedSticker);
    }

    @Test
    public void saveWritesJpegAndOpensSaveShow() throws Exception {
        EditAct edit = editor();
        edit.findViewById(R.id.save).performClick();
        File saved = savedFile();
        assertTrue(saved.exists());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which is enough for the MIME type and size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(edit.screenWidth, options.outWidth);
        assertEquals(edit.screenWidth, options.outHeight);
        started(edit, SaveShow.class);
    }
}
