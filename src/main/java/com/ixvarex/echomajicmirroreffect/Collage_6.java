/*
 * Populates a nine-slot collage layout with a single repeated image. onCreateView reads the
 * encoded bytes stored under "image" in the fragment's arguments and decodes them once into bmp.
 * It finds the nine ImageViews by id and assigns the same Bitmap object to each one. Decoding once
 * keeps memory at one bitmap instead of nine.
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

public class Collage_6 extends Fragment {
    ImageView iv_Image1_collage6,iv_Image2_collage6,iv_Image3_collage6,iv_Image4_collage6,iv_Image5_collage6,iv_Image6_collage6,iv_Image7_collage6,iv_Image8_collage6,iv_Image9_collage6;
    /**
     * Holds the Bitmap shared by all nine slots; it lives as long as the fragment and is replaced
     * each time the view is created.
     */
    Bitmap bmp;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflating with a null root means the layout root's layout_ attributes are not applied
        // from a parent.
        View view=inflater.inflate(R.layout.collage6_layout,null);
        Bundle bundle=getArguments();
        byte[] image=bundle.getByteArray("image");
        // The fragment needs arguments containing a byte array under "image", or this line throws
        // NullPointerException. An undecodable array returns null, which clears all nine slots.
        bmp= BitmapFactory.decodeByteArray(image, 0, image.length);
        iv_Image1_collage6=view.findViewById(R.id.iv_Image1_collage6);
        iv_Image2_collage6=view.findViewById(R.id.iv_Image2_collage6);
        iv_Image3_collage6=view.findViewById(R.id.iv_Image3_collage6);
        iv_Image4_collage6=view.findViewById(R.id.iv_Image4_collage6);
        iv_Image5_collage6=view.findViewById(R.id.iv_Image5_collage6);
        iv_Image6_collage6=view.findViewById(R.id.iv_Image6_collage6);
        iv_Image7_collage6=view.findViewById(R.id.iv_Image7_collage6);
        iv_Image8_collage6=view.findViewById(R.id.iv_Image8_collage6);
        iv_Image9_collage6=view.findViewById(R.id.iv_Image9_collage6);
        // Concatenating the array logs its type and identity hash, not its data.
        Log.e("prince",">>>>>"+image);
        iv_Image1_collage6.setImageBitmap(bmp);
        iv_Image2_collage6.setImageBitmap(bmp);
        iv_Image3_collage6.setImageBitmap(bmp);
        iv_Image4_collage6.setImageBitmap(bmp);
        iv_Image5_collage6.setImageBitmap(bmp);
        iv_Image6_collage6.setImageBitmap(bmp);
        iv_Image7_collage6.setImageBitmap(bmp);
        iv_Image8_collage6.setImageBitmap(bmp);
        iv_Image9_collage6.setImageBitmap(bmp);
        return view;
    }
}
