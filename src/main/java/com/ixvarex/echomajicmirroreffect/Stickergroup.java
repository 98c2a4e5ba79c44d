/*
 * Lets the user pick a sticker image from the app's bundled assets and hands the choice back to
 * the activity that started it. onCreate sizes four tab buttons, loads every file in the category1
 * asset folder into a Bitmap array and shows it in a GridView through GalleryAdapter. Each tab
 * handler repeats that load for its own folder, swaps in a new adapter and installs its own item
 * listener. Results travel only through static state shared with other classes: pos, pos2 and
 * Utilsa.pickedSticker are set before finish(), and the caller reads them once this activity
 * returns RESULT_OK.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Sticker picker. It shows one asset folder at a time in a grid and returns a choice either
 * through the static pos/pos2 fields or through Utilsa.pickedSticker, depending on which view
 * receives the tap.
 */
public class Stickergroup extends AppCompatActivity {

    private static final int CAMERA_PIC_REQUEST = 1;
    protected static final int PICK_CONTACT_REQUEST = 2;
    /**
     * pos receives grid positions from the category1 and funny grids, and pos2 from the category2
     * and words grids. As statics they keep their last value across launches of this picker until
     * overwritten, and nothing here records which folder a position came from.
     */
    public static int pos, pos2;
    public static int selectedFlag = 0;
    public static Bitmap bmp;
    int width, twidth;
    GridView gv;
    Context context;
    ArrayList prgmName;
    String[] images1;
    AssetManager assetManager;
    Bitmap[] mBitArray;
    ImageView classicButton, kidsButton, funnyButton, wordsButton, backbtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backbtn = findViewById(R.id.backb);
        classicButton = findViewById(R.id.classic);
        kidsButton = findViewById(R.id.Kids);
        funnyButton = findViewById(R.id.cat3);
        wordsButton = findViewById(R.id.cat4);

        // Sizes scale from a 1080x1920 reference with integer math, multiplying before dividing:
        // on a 720x1280 screen the tabs come out 720*120/1080 = 80 by 1280*160/1920 = 106 pixels.
        int buttonWidth = getResources().getDisplayMetrics().widthPixels * 120 / 1080;
        int buttonHeight = getResources().getDisplayMetrics().heightPixels * 160 / 1920;
        // One LayoutParams object is shared by all four tabs, so any later change to it would
        // resize every tab at once.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        classicButton.setLayoutParams(params1);
        kidsButton.setLayoutParams(params1);
        funnyButton.setLayoutParams(params1);
        wordsButton.setLayoutParams(params1);

        backbtn.setOnClickListener(new BackClickListener());
        classicButton.setOnClickListener(new ClassicCategoryClickListener());
        kidsButton.setOnClickListener(new KidsCategoryClickListener());
        funnyButton.setOnClickListener(new FunnyCategoryClickListener());
        wordsButton.setOnClickListener(new WordsCategoryClickListener());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        twidth = width / 2;


        gv = findViewById(R.id.gridView1);

        assetManager = getAssets();
        try {

            // list returns bare file names, so the folder prefix must be added again when each
            // file is opened below.
            images1 = getResources().getAssets().list("category1");

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            // The array is sized and filled in listing order, so grid position i is the file
            // images1[i]. An exception from any file stops the loop and leaves the remaining slots
            // null, and the grid shows those as empty cells.
            mBitArray = new Bitmap[images1.length];
        /* now to load the assets */
            for (int i = 0; i < images1.length; i++) {
                mBitArray[i] = getBitmapFromAsset("category1/" + images1[i]);
            }
        } catch (Exception e) {
        }

        // The adapter keeps its own reference to this array, so a later reassignment of mBitArray
        // never changes what it shows; each tab handler therefore builds a fresh adapter.
        GalleryAdapter adp = new GalleryAdapter(Stickergroup.this, mBitArray);
        gv.setAdapter(adp);



        // Until a tab is pressed, grid taps go through GridItemClickListener, which writes pos
        // just as the classic tab's listener does.
        gv.setOnItemClickListener(new GridItemClickListener());
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so the result code alone does not tell a back press from a
        // pick; pos, pos2 and pickedSticker simply keep their earlier values.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Paths are relative to the assets root, for example "category1/" plus a listed name. The
     * image is decoded at full size, and decodeStream yields null for data it cannot decode.
     */
    private Bitmap getBitmapFromAsset(String string) throws IOException {

        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(string);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;

    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Routing through onBackPressed gives the on-screen button the same result as the
            // system back key.
            onBackPressed();
        }
    }

    class ClassicCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Each tab handler assigns an image to all four tabs, so the tab images never depend
            // on which tab was tapped before.
            classicButton.setImageResource(R.drawable.classic_presed);
            kidsButton.setImageResource(R.drawable.kids_unpresed);
            funnyButton.setImageResource(R.drawable.funny_unpresed);
            wordsButton.setImageResource(R.drawable.words_unpress);
            try {
                images1 = getResources().getAssets().list("category1");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBitArray = new Bitmap[images1.length];
        /* now to load the assets */
                for (int i = 0; i < images1.length; i++) {
                    mBitArray[i] = getBitmapFromAsset("category1/" + images1[i]);
                }
            } catch (Exception e) {
            }

            GalleryAdapter adp = new GalleryAdapter(Stickergroup.this, mBitArray);

            gv.setAdapter(adp);
            // Replacing the item listener here makes a later cell tap report through this folder's
            // listener instead of GridItemClickListener.
            gv.setOnItemClickListener(new ClassicItemClickListener());

        }

        class ClassicItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the category1 listing. setResult carries no Intent here, so
                // the caller must read the static field after this activity finishes.
                pos = position;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    class KidsCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            classicButton.setImageResource(R.drawable.classic_unpresed);
            kidsButton.setImageResource(R.drawable.kids_presed);
            funnyButton.setImageResource(R.drawable.funny_unpresed);
            wordsButton.setImageResource(R.drawable.words_unpress);
            try {
                // Loads category2; its item listener reports through pos2 instead of pos.
                images1 = getResources().getAssets().list("category2");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBitArray = new Bitmap[images1.length];
            /* now to load the assets */
                for (int i = 0; i < images1.length; i++) {
                    mBitArray[i] = getBitmapFromAsset("category2/" + images1[i]);
                }
            } catch (Exception e) {
            }

            GalleryAdapter adp = new GalleryAdapter(Stickergroup.this, mBitArray);
            gv.setAdapter(adp);
            gv.setOnItemClickListener(new KidsItemClickListener());
        }

        class KidsItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pos2 = position;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    class FunnyCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            classicButton.setImageResource(R.drawable.classic_unpresed);
            kidsButton.setImageResource(R.drawable.kids_unpresed);
            funnyButton.setImageResource(R.drawable.funny_presed);
            wordsButton.setImageResource(R.drawable.words_unpress);
            try {
                // The funny grid reports through pos, the same field as category1.
                images1 = getResources().getAssets().list("funny");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBitArray = new Bitmap[images1.length];
            /* now to load the assets */
                for (int i = 0; i < images1.length; i++) {
                    mBitArray[i] = getBitmapFromAsset("funny/" + images1[i]);
                }
            } catch (Exception e) {
            }

            GalleryAdapter adp = new GalleryAdapter(Stickergroup.this, mBitArray);
            gv.setAdapter(adp);
            gv.setOnItemClickListener(new FunnyItemClickListener());
        }

        class FunnyItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    class WordsCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            classicButton.setImageResource(R.drawable.classic_unpresed);
            kidsButton.setImageResource(R.drawable.kids_unpresed);
            funnyButton.setImageResource(R.drawable.funny_unpresed);
            wordsButton.setImageResource(R.drawable.words_press);
            try {
                images1 = getResources().getAssets().list("words");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBitArray = new Bitmap[images1.length];
            /* now to load the assets */
                for (int i = 0; i < images1.length; i++) {
                    mBitArray[i] = getBitmapFromAsset("words/" + images1[i]);
                }
            } catch (Exception e) {
            }

            GalleryAdapter adp = new GalleryAdapter(Stickergroup.this, mBitArray);
            gv.setAdapter(adp);
            gv.setOnItemClickListener(new WordsItemClickListener());
        }

        class WordsItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos2 = position;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Wraps one Bitmap array for the grid. The count is the array length, and both the item and
     * the id are just the position, so consumers get an index rather than the bitmap.
     */
    public class GalleryAdapter extends BaseAdapter {
        private Bitmap[] mImageArray;
        private Context mContext;

        public GalleryAdapter(Context c, Bitmap[] ImagesArray) {
            mContext = c;
            mImageArray = ImagesArray;

        }

        @Override
        public int getCount() {
            return mImageArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View gridView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.grid_iitem, parent, false);

            final ImageView imageview = view.findViewById(R.id.img1);
            final RelativeLayout box = view.findViewById(R.id.box);
            // Cell size follows the same 1080x1920 reference: on 720x1280 it is 720*230/1080 = 153
            // by 1280*230/1920 = 153 pixels. Cells stay square only on 9:16 screens; 1080x2400
            // gives 230 by 287.
            int width = getResources().getDisplayMetrics().widthPixels * 230 / 1080;
            int height = getResources().getDisplayMetrics().heightPixels * 230 / 1920;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
            params1.gravity = Gravity.CENTER;
            box.setLayoutParams(params1);
            imageview.setImageBitmap(mImageArray[position]);
            // Tapping a sticker hands it to the editor through Utilsa and closes the picker
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored Bitmap is the same object held in the adapter's array, not a
                    // copy. Because this ImageView consumes its own clicks, the grid's item
                    // listener only sees taps on the cell area around the image.
                    Utilsa.pickedSticker = mImageArray[position];
                    // The returned Intent names EditAct but carries no extras; the sticker itself
                    // travels only through Utilsa.
                    setResult(RESULT_OK, new Intent(mContext, EditAct.class));
                    finish();
                }
            });

            return view;
        }
    }

    /**
     * Handles taps on the category1 grid built in onCreate, until a tab handler replaces it.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            pos = position;
            setResult(RESULT_OK);
            finish();
        }
    }


}
