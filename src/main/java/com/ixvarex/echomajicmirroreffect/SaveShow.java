/*
 * Shows one saved image from external storage and lets the user delete it, share it, go back to
 * the editor, rate the app or return home. onCreate builds the image's path once into myDir, and
 * the delete and share listeners reuse that same path. The delete, share, home and back-press
 * actions sit inside callbacks handed to loadads.loadintertialads, so each one runs only when that
 * callback is invoked. The back arrow to EditAct and the rate button act at once, and a banner ad
 * is requested at the end of onCreate.
 */
package com.ixvarex.echomajicmirroreffect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvarex.loadads;

import java.io.File;

public class SaveShow extends AppCompatActivity {
    /**
     * myDir holds the full path of the shown image file, not a folder; delete and share both read
     * it.
     */
    String myDir, folder_name;
    Button remind;
    ImageView delete, share, img;
    ImageButton back;
    Animation animation1, pulse;
    private ImageView more2;
    private ImageView home;
    public static Bitmap bit;
    private AdView mAdView3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myworkshow);

        folder_name = getResources().getString(R.string.app_name);

        delete = findViewById(R.id.delete);
        share = findViewById(R.id.share);
        img = findViewById(R.id.img);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);

        // The path joins the external storage root, the app_name string and Utilsa.fpath, so an
        // fpath of img1.jpg gives <external root>/<app_name>/img1.jpg.
        myDir = Environment.getExternalStorageDirectory() + "/" + folder_name + "/" + Utilsa.fpath;
        File compressedImage = new File(myDir);

        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        // The blink animation starts on the empty ImageView before Glide has delivered the
        // picture.
        img.startAnimation(animation1);

        // The cast picks Glide's Activity overload, which ties the load to this activity's
        // lifecycle; the file is decoded off the main thread.
        Glide.with((Activity) SaveShow.this).load(compressedImage).into(img);

        // Sizes are scaled from a 1080x1920 reference screen with integer division, so a 720x1280
        // screen gets 120*720/1080 = 80 by 160*1280/1920 = 106 pixels.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(120 * getResources().getDisplayMetrics().widthPixels / 1080,
                160 * getResources().getDisplayMetrics().heightPixels / 1920);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                // delete and share receive the same LayoutParams object, so both get the same size
                // and centering.
                delete.setLayoutParams(buttonParams);
        share.setLayoutParams(buttonParams);

        back.setOnClickListener(new EditClickListener());
        delete.setOnClickListener(new DeleteClickListener());
        share.setOnClickListener(new ShareClickListener());
        more2 = findViewById(R.id.more2);
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This app's own package name is used, so the link opens its own store listing.
                String app_packagename = SaveShow.this.getPackageName();
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app_packagename)));
                } catch (ActivityNotFoundException anfe) {
                    // When no app handles the market: scheme, startActivity throws
                    // ActivityNotFoundException, and the web store page is opened instead.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + app_packagename)));
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadads.getInstance().loadintertialads(SaveShow.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // MainActivity is started without finishing this activity, so this screen
                        // stays on the back stack.
                        Intent i3=new Intent(SaveShow.this,MainActivity.class);
                        startActivity(i3);
                    }
                });

            }
        });


        mAdView3 = findViewById(R.id.adView3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest3);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does nothing by itself; the screen is left only
        // when the callback starts MainActivity and finishes this activity.
        loadads.getInstance().loadintertialads(this, new loadads.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(SaveShow.this,MainActivity.class));
                finish();
            }
        });

    }

    /**
     * The confirmation dialog is built only inside the ad callback, so no dialog appears until
     * loadads calls callbackCall.
     */
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            loadads.getInstance().loadintertialads(SaveShow.this, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SaveShow.this);
                    // Ask the final question
                    builder.setMessage("Are you sure,You wanted to Delete??");
                    // Set the alert dialog yes button click listener
                    builder.setPositiveButton("YES", new ConfirmDeleteListener());
                    // Set the alert dialog no button click listener
                    builder.setNegativeButton("NO", new CancelDeleteListener());
                    builder.show();
                }
            });

        }

        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // MainActivity opens only when the file was removed; this activity is not finished.
                File deletePicture = new File(myDir);
                // File.delete returns false when the file is missing or cannot be removed; the
                // toast and early return keep the user on this screen.
                if (!deletePicture.delete()) {
                    Toast.makeText(SaveShow.this, "Could not delete", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(SaveShow.this, MainActivity.class));
                Toast.makeText(SaveShow.this, "Delete Succussfully", Toast.LENGTH_SHORT).show();

            }
        }

        class CancelDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }

    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            loadads.getInstance().loadintertialads(SaveShow.this, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(myDir).getAbsolutePath()));
                    // createChooser makes the app picker appear on every share rather than reusing
                    // a default handler.
                    startActivity(Intent.createChooser(share, "Share Image"));
                }
            });

        }
    }

    /**
     * Returns to EditAct and finishes this screen directly, with no ad callback in between.
     */
    class EditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent i1=new Intent(SaveShow.this,EditAct.class);
            startActivity(i1);
            finish();
        }
    }


}
