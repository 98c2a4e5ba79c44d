/*
 * Shows the image named by Utilsa.seturi in a CropImageView locked to a 1:1 square, lets the user
 * rotate it, and hands the result to EditAct through the static Utilsa.croppy. The crop button
 * resizes the cropped square to the screen, starts EditAct and finishes. The apply button reports
 * RESULT_OK and finishes, passing on pickedBitmap when a request-11 result has set it.
 * onActivityResult handles a gallery pick (10) into albumBitmap, a request-11 pick into the crop
 * view, and a camera result (1000) that reads temp.jpg, writes a JPEG copy and keeps a 720x720
 * bitmap in the static bitmap field. The two bitmapResize methods fit a bitmap inside the screen
 * while keeping its aspect ratio.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvarex.loadads;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Sivraman_CropActivity extends AppCompatActivity {
    CropImageView img;
    ImageView btnleft, btncrop, disimg;
    ImageButton btnright, backy;
    public static Bitmap bitmap;
    public static Bitmap cropbit;
    Bitmap rotatebit;
    Bitmap pickedBitmap;
    int screenWidth;
    int screenHeight;
    float angle = 0f;
    Context con;
    /**
     * The public static fields below outlive this activity and are readable from other classes.
     */
    public static Uri selectedImage = null;
    public static Bitmap albumBitmap = null;
    public static final int RESULT_LOAD_IMAGE = 10;
    private static final int CAMERA_REQUEST = 1000;
    RelativeLayout savelay;

    public static boolean check = true;
    public static Bitmap finbit = null;
    private static final int SELECT_PICTURE = 100;
    private static final String TAG = null;

    private AdView mAdView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sivraman_activity_crop);

        con = this;

        img = findViewById(R.id.img1);



        // The crop frame is fixed to a square, so getCroppedImage always returns equal width and
        // height up to rounding.
        img.setFixedAspectRatio(true);
        img.setAspectRatio(1, 1);

        btnleft = findViewById(R.id.btnleft);
        btncrop = findViewById(R.id.btncrop);
        btnright = findViewById(R.id.btnright);
        disimg = findViewById(R.id.disimg);
        backy = findViewById(R.id.backy);


        savelay = findViewById(R.id.laycenter);

        // These screen sizes feed the instance bitmapResize, so they must be set before any crop
        // or apply tap.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // setImageUriAsync loads and decodes the image off the main thread.
        img.setImageUriAsync(Utilsa.seturi);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(120 * getResources().getDisplayMetrics().widthPixels / 1080,
                160 * getResources().getDisplayMetrics().heightPixels / 1920);
        btnleft.setLayoutParams(buttonParams);
        btncrop.setLayoutParams(buttonParams);

        backy.setOnClickListener(new BackClickListener());
        btnleft.setOnClickListener(new RotateLeftListener());
        btncrop.setOnClickListener(new CropClickListener());
        btnright.setOnClickListener(new ApplyClickListener());

        mAdView1 = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);


    }



    /**
     * The result of this pick arrives in onActivityResult under RESULT_LOAD_IMAGE; a failure to
     * start the picker is only logged.
     */
    private void getImageFromAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RESULT_LOAD_IMAGE);
        } catch (Exception exp) {

            Log.i("Error", exp.toString());

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // finish() does not return from this method, so the branches below still run, each guarded
        // by its own request code.
        if (data == null && resultCode != RESULT_OK) {
            finish();
        }
        // The picked image lands in the static albumBitmap, already fitted to the screen.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && data != null) {
            selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }

            try {
                albumBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                // The static bitmapResize is used here because it takes the context explicitly and
                // reads fresh display metrics.
                albumBitmap = bitmapResize(con, albumBitmap);

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // This branch does not check resultCode; a null data Intent or a failed decode falls into
        // the catch, which shows a toast and leaves through onBackPressed.
        if (requestCode == 11) {
            try {
                pickedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        data.getData());

                pickedBitmap = bitmapResize(con, pickedBitmap);
                img.setImageBitmap(pickedBitmap);

                // The square ratio is set again after the new bitmap replaces the view's image.
                img.setFixedAspectRatio(true);
                img.setAspectRatio(1, 1);

            } catch (Exception e) {
                Toast.makeText(con, "There is some problem", Toast.LENGTH_SHORT).show();
                onBackPressed();
                e.printStackTrace();
            }
        }



        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Utilsa.cropEnabled = true;

            // The top level of external storage is scanned for temp.jpg; if it is absent, f stays
            // the root directory and decodeFile yields null.
            File f = new File(Environment.getExternalStorageDirectory().toString());
            File[] files = f.listFiles();
            for (File temp : files != null ? files : new File[0]) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;

                    break;
                }
            }
            try {

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                String path = f.getAbsolutePath();

                bitmap = BitmapFactory.decodeFile(path, bitmapOptions);

                OutputStream fOut = null;
                String foldername = "Phoenix";
                String finalname = "default";
                File folder = new File(Environment.getExternalStorageDirectory() +
                        File.separator + foldername + File.separator + finalname);

                // temp.jpg is deleted right after decoding, before the copy is written.
                f.delete();

                // The copy is named by the millisecond clock, so two shots get the same name only
                // if taken in the same millisecond.
                String temp = String.valueOf(System.currentTimeMillis());
                File imageFile = new File(folder, temp + ".jpg");
                // mkdirs creates Phoenix/default under the external root before the stream is
                // opened; it is harmless when the folders exist.
                folder.mkdirs();

                try {
                    fOut = new FileOutputStream(imageFile);


                    // Quality 100 is the highest JPEG setting, so the copy keeps as much detail as
                    // the format allows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100 , fOut);
                    fOut.flush();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // When writing fails, the bitmap is scaled to 720x720 in memory instead.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);
                } catch (IOException e) {
                    e.printStackTrace();

                    bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);

                } catch (Exception e) {
                    e.printStackTrace();

                    bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);

                } finally {
                    // close runs even after a failed write; an IOException from close goes to the
                    // outer catch.
                    if (fOut != null) {
                        fOut.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            // a decoded photo always ends up scaled to 720x720
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);
            }
        }
    }


    /**
     * Rotates about the origin, and createBitmap sizes the output to the rotated bounds, so
     * 400x300 turned by 90 degrees becomes 300x400; filter=true smooths the result.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * The drawing cache is copied into a new bitmap before caching is turned off, because turning
     * it off releases the cache bitmap.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Example on a 1080x1920 screen: 4000x3000 gives h = 1080*3000/4000 = 810, so 1080x810;
     * 3000x4000 gives w = 1440 > 1080, so h = 1080*1920/1440 = 1440 and the result is 1080x1440,
     * still 3:4. The context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public static Bitmap bitmapResize(Context con, Bitmap bit) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) con).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int w, h;
        int bitHeight = bit.getHeight();
        int bitWidth = bit.getWidth();

        if (bitWidth >= bitHeight) {
            h = (screenWidth * bitHeight) / bitWidth;
            w = screenWidth;
            if (h > screenHeight) {
                w = (screenHeight * screenWidth) / h;
                h = screenHeight;
            }
        } else {
            w = (screenHeight * bitWidth) / bitHeight;
            h = screenHeight;

            if (w > screenWidth) {
                h = (screenWidth * screenHeight) / w;
                w = screenWidth;
            }
        }
        bit = Bitmap.createScaledBitmap(bit, w, h, true);
        return bit;
    }


    /**
     * Same fitting as the static version, but it uses the screenWidth and screenHeight fields;
     * before onCreate sets them they are 0, and createScaledBitmap would throw
     * IllegalArgumentException for a zero size.
     */
    public Bitmap bitmapResize(Bitmap bit) {

        int w, h;
        int bitHeight = bit.getHeight();
        int bitWidth = bit.getWidth();

        if (bitWidth >= bitHeight) {
            h = (screenWidth * bitHeight) / bitWidth;
            w = screenWidth;
            if (h > screenHeight) {
                w = (screenHeight * screenWidth) / h;
                h = screenHeight;
            }
        } else {
            w = (screenHeight * bitWidth) / bitHeight;
            h = screenHeight;

            if (w > screenWidth) {
                h = (screenWidth * screenHeight) / w;
                w = screenWidth;
            }
        }
        bit = Bitmap.createScaledBitmap(bit, w, h, true);
        return bit;
    }

    /**
     * On a 1080x1920 screen an 800x800 crop takes the width-first branch and becomes 1080x1080.
     */
    class CropClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            cropbit = img.getCroppedImage();
            cropbit=bitmapResize(cropbit);

            Utilsa.croppy = cropbit;
            Intent intent = new Intent(getApplicationContext(), EditAct.class);
            startActivity(intent);
            // The crop reaches EditAct only through the static Utilsa.croppy, not through the
            // Intent.
            finish();

        }
    }

    class RotateLeftListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // angle is set to -90 on every tap rather than accumulated, so each tap passes the
            // same -90 degree step to rotateImage.
            angle = -90f;
            img.rotateImage((int) angle);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The back action is deferred into the ad callback, so nothing happens until loadads
            // calls callbackCall.
            loadads.getInstance().loadintertialads(Sivraman_CropActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    onBackPressed();
                }
            });

        }
    }

    class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // pickedBitmap is set only in the request-11 branch; otherwise the view's crop goes.
            Utilsa.croppy = pickedBitmap != null ? pickedBitmap : bitmapResize(img.getCroppedImage());
            Intent intent = new Intent(getApplicationContext(), EditAct.class);
            // The caller only receives RESULT_OK here; the bitmap travels through Utilsa.croppy.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows super.onBackPressed(), so this activity also closes when the superclass
        // handles the key in some other way.
        super.onBackPressed();
        finish();
    }

}
