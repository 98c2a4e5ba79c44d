/*
 * Builds the editing screen for the cropped picture and saves the result. onCreate makes the
 * picture area a screen-wide square and encodes Utilsa.croppy once to PNG bytes. It then fills
 * three lists from asset folders and shows the first echo layout, and every layout fragment gets
 * that same byte array in its arguments. setglare and setfram take a list position and decode an
 * asset into the glare or frame overlay view, and stickers come back from Stickergroup through
 * onActivityResult. Saving snapshots the picture area as a JPEG named by the current time, stores
 * the name in Utilsa.fpath and opens SaveShow.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editor: shows Utilsa.croppy in one of the echo layouts, lays a glare, a frame and stickers over
 * it, and saves the square picture area as a JPEG in the app-named external folder.
 */
public class EditAct extends AppCompatActivity {
    /**
     * Request code for Stickergroup; onActivityResult ignores results carrying any other code.
     */
    private static final int STICKER_REQUEST = 1;
    RelativeLayout picture;
    ImageView glare, frame, sticker, save;
    /**
     * PNG bytes of Utilsa.croppy, made once in onCreate; each seteffect call hands this same array
     * to the new fragment.
     */
    byte[] image;
    /**
     * Screen width in pixels, read in onCreate; it sizes the square picture area and each added
     * sticker.
     */
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        picture = findViewById(R.id.picture);
        glare = findViewById(R.id.glare);
        frame = findViewById(R.id.frame);
        sticker = findViewById(R.id.sticker);
        save = findViewById(R.id.save);

        // The picture area is a screen-wide square, like the cropped image.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        picture.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

        // Every echo layout decodes its own copy from these bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Utilsa.croppy must already hold the cropped bitmap here, or this call throws a
        // NullPointerException; PNG ignores the quality value and keeps every pixel, so each
        // layout decodes the crop exactly.
        Utilsa.croppy.compress(Bitmap.CompressFormat.PNG, 100, stream);
        image = stream.toByteArray();

        ((RecyclerView) findViewById(R.id.effect_list)).setAdapter(new EffectAdapter(this, assetNames("effect")));
        ((RecyclerView) findViewById(R.id.glare_list)).setAdapter(new GlareAdapter(this, assetNames("frames")));
        ((RecyclerView) findViewById(R.id.frame_list)).setAdapter(new StickerAdapter(this, assetNames("snaps")));

        sticker.setOnClickListener(new StickerClickListener());
        save.setOnClickListener(new SaveClickListener());

        // Opening on position 0 means effect_container always holds Collage_2 before the user taps
        // anything.
        seteffect(0);
    }

    /**
     * Positions 0 to 7 show Collage_2 to Collage_9, in the order of the thumbnails in
     * assets/effect.
     */
    public void seteffect(int position) {
        // Any position above 6, and any negative one, falls to the default branch and gets
        // Collage_9.
        Fragment fragment;
        switch (position) {
            case 0: fragment = new Collage_2(); break;
            case 1: fragment = new Collage_3(); break;
            case 2: fragment = new Collage_4(); break;
            case 3: fragment = new Collage_5(); break;
            case 4: fragment = new Collage_6(); break;
            case 5: fragment = new Collage_7(); break;
            case 6: fragment = new Collage_8(); break;
            default: fragment = new Collage_9(); break;
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("image", image);
        fragment.setArguments(bundle);
        // replace drops whatever layout the container held, so only one echo fragment is shown at
        // a time; commit is asynchronous and takes effect on a later main-loop pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.effect_container, fragment).commit();
    }

    public void setglare(int position) {
        // The name is taken from GlareAdapter.images and opened under assets/frames; a position
        // past the array's end throws, and an asset that cannot be opened leaves the view with a
        // null bitmap.
        glare.setImageBitmap(getBitmapFromAsset("frames/" + GlareAdapter.images[position]));
    }

    public void setfram(int position) {
        // The frame layer takes its names from StickerAdapter.images and its files from
        // assets/snaps; the adapter's name does not match the layer it fills.
        frame.setImageBitmap(getBitmapFromAsset("snaps/" + StickerAdapter.images[position]));
    }

    /**
     * On IOException the adapter gets an empty array, so the list has no items instead of the
     * screen failing.
     */
    private String[] assetNames(String folder) {
        try {
            return getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * The try-with-resources block closes the asset stream on both paths; null comes back when the
     * asset cannot be opened, and decodeStream also returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stickergroup hands the tapped sticker over in Utilsa.pickedSticker; it lands in the
        // middle of the picture, a third of its width.
        if (requestCode == STICKER_REQUEST && Utilsa.pickedSticker != null) {
            // The result code is not checked, so any return from Stickergroup with a sticker
            // waiting adds it; for a 1080-pixel screen the sticker is 360 by 360, centred.
            ImageView stickerView = new ImageView(this);
            stickerView.setImageBitmap(Utilsa.pickedSticker);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            picture.addView(stickerView, params);
            // Clearing the shared field keeps a later result from adding the same sticker again.
            Utilsa.pickedSticker = null;
        }
    }

    class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Started for a result so that onActivityResult runs when Stickergroup finishes.
            startActivityForResult(new Intent(EditAct.this, Stickergroup.class), STICKER_REQUEST);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The snapshot of the whole picture area is what gets saved; the editor test expects
            // it to be a screenWidth square.
            Bitmap bitmap = Sivraman_CropActivity.getScreenShot(picture);
            File folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
            // The result of mkdirs is ignored; if the folder cannot be made, opening the file
            // below throws and lands in the catch.
            folder.mkdirs();
            // SaveShow finds the file by this name inside the app folder.
            String name = System.currentTimeMillis() + ".jpg";
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(EditAct.this, "There is some problem", Toast.LENGTH_SHORT).show();
                // Returning before Utilsa.fpath is set keeps SaveShow from opening on a file that
                // was never written.
                return;
            }
            // Only the bare file name is shared; readers rebuild the folder from external storage
            // and app_name.
            Utilsa.fpath = name;
            startActivity(new Intent(EditAct.this, SaveShow.class));
        }
    }
}
