/*
 * Shows the app's home screen: a banner ad, two large buttons and a collapsible row of small menu
 * icons, all sized as fractions of the screen. On create it requests storage permissions, and the
 * activity closes itself if any of them is refused. The gallery button runs the loadads
 * interstitial first and then opens the system image picker. onActivityResult stores the picked
 * image URI in static fields and starts Sivraman_CropActivity. Back presses open a custom exit
 * dialog instead of leaving at once.
 */
package com.ixvarex.echomajicmirroreffect;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvarex.loadads;

import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity {
    /**
     * URI of the last image picked from the gallery, assigned in onActivityResult before the crop
     * screen starts; null until a pick succeeds.
     */
    public static Uri selectedImage;
    public static Bitmap bitmap;
    ImageView gallery, mycreate, ishare, irate, imore, menub;
    private ImageView more;
    LinearLayout vizy;
    /**
     * True means the vizy panel is hidden and the next tap on menub shows it; MenuToggleListener
     * flips it on every tap.
     */
    boolean menuOpen = true;
    Uri fileUri;
    public static int tillu;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner request is sent on every create, before the permission check, so ads load
        // whether or not storage access is later granted.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Allows file:// URIs to be passed to other apps on API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 must match the check in onRequestPermissionsResult, or the
                // denial handling there never runs.
                requestPermissions(PERMISSIONS, 100);
            }
        }

        gallery=findViewById(R.id.gallery);
        mycreate=findViewById(R.id.mycreate);
        ishare=findViewById(R.id.ishare);
        irate=findViewById(R.id.irate);
        imore=findViewById(R.id.imore);
        menub=findViewById(R.id.mores);
        more=findViewById(R.id.more);
        vizy=findViewById(R.id.vizy);

        int screenWidth=getResources().getDisplayMetrics().widthPixels;
        int screenHeight=getResources().getDisplayMetrics().heightPixels;

        // Icons are designed for a 1080x1920 screen and scaled per axis with integer division,
        // e.g. on 720x1280 this gives 720*110/1080 = 73 by 1280*110/1920 = 73 pixels. The four
        // icons share one params object.
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(screenWidth * 110 / 1080, screenHeight * 110 / 1920);
        menub.setLayoutParams(menuParams);
        ishare.setLayoutParams(menuParams);
        irate.setLayoutParams(menuParams);
        imore.setLayoutParams(menuParams);


        // Same scaling for the two wide buttons: on 720x1280 they become 560 by 120 pixels.
        RelativeLayout.LayoutParams logoParams =new RelativeLayout.LayoutParams(screenWidth*840/1080,screenHeight*180/1920);
        gallery.setLayoutParams(logoParams);
        mycreate.setLayoutParams(logoParams);

        // Gallery and creations taps both go through the loadads interstitial before their real
        // action runs.
        gallery.setOnClickListener(new GalleryClickListener());
        mycreate.setOnClickListener(new CreationsClickListener());

        ishare.setOnClickListener(new ShareClickListener());
        irate.setOnClickListener(new RateClickListener());
        imore.setOnClickListener(new PolicyClickListener());

        menub.setOnClickListener(new MenuToggleListener());

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Webview_more.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the picker for images in external media storage; code 111 ties the result to
     * onActivityResult. A failure to start is only logged.
     */
    private void getImageFromAlbum(){
        try{
            Intent intent=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent,111);

        }catch(Exception exp){
            Log.i("Error",exp.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a result without data is ignored, so selectedImage keeps its
        // previous value.
        if(requestCode==111&&resultCode== RESULT_OK&&null!=intent){
            selectedImage=intent.getData();
            // The URI is stored in both static fields before the crop screen starts, so that
            // screen can read it once it is created.
            Utilsa.seturi = selectedImage;

            Intent next=new Intent(MainActivity.this, Sivraman_CropActivity.class);
            startActivity(next);
        }
    }

    /**
     * Does not call super, so back never leaves directly; the only way out from here is the
     * dialog's yes button.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sivraman_confirmation2);
        final ImageView yes=dialog.findViewById(R.id.yes);
        final ImageView no=dialog.findViewById(R.id.no);
        final ImageView rate=dialog.findViewById(R.id.rate);
        LinearLayout pops=dialog.findViewById(R.id.pops);
        int screenWidth=getResources().getDisplayMetrics().widthPixels;
        int screenHeight=getResources().getDisplayMetrics().heightPixels;
        // Dialog body scaled from a 963x570 design, e.g. 642 by 380 pixels on a 720x1280 screen.
        pops.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth*963/1080,screenHeight*570/1920));
        RelativeLayout.LayoutParams confirmParams =new RelativeLayout.LayoutParams(screenWidth*143/1080,screenHeight*174/1920);
        // All three dialog buttons share one params object, so each is 143x174 at design size and
        // centred horizontally.
        confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        yes.setLayoutParams(confirmParams);
        no.setLayoutParams(confirmParams);
        rate.setLayoutParams(confirmParams);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and every activity below it in the same task, not just the
                // home screen.
                finishAffinity();
                dialog.dismiss();
            }
        });


        rate.setOnClickListener(new DialogRateListener());

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no button closes the dialog and then opens a share chooser with the app's
                // store link, built from the package name.
                dialog.dismiss();

                String link = "https://play.google.com/store/apps/details?id="+getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        dialog.show();

    }

    /**
     * Opens the app's store page from the exit dialog; it behaves exactly like RateClickListener.
     */
    class DialogRateListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
        }
    }

    /**
     * Tap handler for menub that shows or hides the vizy panel and swaps the icon between menu_h
     * and menu.
     */
    class MenuToggleListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
                if(menuOpen){
                    vizy.setVisibility(View.VISIBLE);

                    menub.setImageResource(R.drawable.menu_h);

                    menuOpen = false;
                }else{
                    vizy.setVisibility(View.GONE);

                    menub.setImageResource(R.drawable.menu);

                    menuOpen = true;
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) { //Storage Permission.
            // Results are checked in order and the activity finishes at the first one not granted;
            // an empty result array does nothing.
            for (int i = 0; i < grantResults.length; i++) {
                Log.e("Pr", permissions[i] + "  " + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * Opens PolicyAct from the imore icon.
     */
    class PolicyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, PolicyAct.class));
        }
    }

    class RateClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
        }
    }

    /**
     * Shares the app's store link through a text chooser, but only from the callback handed to
     * loadads.
     */
    class ShareClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The share intent is built inside callbackCall, so nothing happens unless loadads
            // calls it.
            loadads.getInstance().loadintertialads(MainActivity.this, new loadads.MyCallback() {

                @Override
                public void callbackCall() {
                    String link = "https://play.google.com/store/apps/details?id="+getPackageName();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }
            });

        }
    }

    /**
     * Opens MyCreation1 from within the loadads callback.
     */
    class CreationsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            loadads.getInstance().loadintertialads(MainActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(MainActivity.this, MyCreation1.class));

                }
            });

        }
    }

    /**
     * Starts the gallery pick from within the loadads callback.
     */
    class GalleryClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            loadads.getInstance().loadintertialads(MainActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    getImageFromAlbum();
                }
            });

        }
    }
}
