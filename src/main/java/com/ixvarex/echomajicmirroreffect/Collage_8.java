/*
 * Displays one image three times in a three-slot collage layout. onCreateView decodes the byte
 * array stored under "image" in the fragment's arguments, then sets that same Bitmap on all three
 * slot views. The arguments must be supplied before the view is created.
 */
package com.ixvarex.echomajicmirroreffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Collage_8 extends Fragment {
    ImageView iv_Image1_collage8,iv_Image2_collage8,iv_Image3_collage8;
    /**
     * Holds the decoded Bitmap that the three slots share.
     */
    Bitmap bmp;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view=inflater.inflate(R.layout.collage8_layout,null);
        Bundle bundle=getArguments();
        byte[] image=bundle.getByteArray("image");
        // Missing arguments or a missing "image" key cause NullPointerException here. An
        // undecodable array gives null and blank slots.
        bmp= BitmapFactory.decodeByteArray(image, 0, image.length);
        iv_Image1_collage8=view.findViewById(R.id.iv_Image1_collage8);
        iv_Image2_collage8=view.findViewById(R.id.iv_Image2_collage8);
        iv_Image3_collage8=view.findViewById(R.id.iv_Image3_collage8);
        // This logs the array's identity string rather than its bytes.
        Log.e("prince",">>>>>"+image);
        iv_Image1_collage8.setImageBitmap(bmp);
        iv_Image2_collage8.setImageBitmap(bmp);
        iv_Image3_collage8.setImageBitmap(bmp);
        return view;
    }
}
