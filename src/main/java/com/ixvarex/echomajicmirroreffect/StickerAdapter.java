/*
 * Supplies a RecyclerView with round thumbnails of asset images under snaps/, one for each name in
 * the static images array. Each bound item loads its asset with Glide, sizes itself from a
 * 1080x1920 reference screen and, when tapped, records its position and calls setfram on the
 * hosting EditAct. The constructor writes the array into a static field, so a newer adapter
 * replaces the list that every instance sees. Taps only work when the context given is an EditAct,
 * because of the cast.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    ArrayList<String> arrlst_images;
    public static int tappedPosition;
    Context activityContext;
    Context context;
    String receipename;
    AssetManager manager;
    public static String[] images;
    Drawable drawable, secondDrawable;
    InputStream inputStream, inputStream2;


    public StickerAdapter(Context activityContext, String[] images) {
        // images is static, so it is shared by all adapters and by other classes that read
        // StickerAdapter.images.
        StickerAdapter.images = images;
        this.activityContext = activityContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickerAdapter.MyViewHolder holder;
        holder = new StickerAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardlayout, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Glide.with(activityContext).load("file:///android_asset/snaps/" + images[position]).into(holder.img_card);
            // 164 on both axes gives 164x164 on 1080x1920 and 109x109 on 720x1280 after integer
            // division.
            RelativeLayout.LayoutParams buttonparams = new RelativeLayout.LayoutParams(164 * activityContext.getResources().getDisplayMetrics().widthPixels / 1080,
                    164 * activityContext.getResources().getDisplayMetrics().heightPixels / 1920);
            holder.img_card.setLayoutParams(buttonparams);


        } catch (Exception e) {
            e.printStackTrace();

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position as it was at bind time.
                Log.e("kevin", "position"   + position);
                // tappedPosition keeps the last tapped position for other classes to read.
                tappedPosition = position;
                ((EditAct) activityContext).setfram(position);

            }
        });
    }




    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView img_card;
        public TextView tvReceipeName;
        public ImageButton next;

        public MyViewHolder(View view) {
            super(view);

            img_card = view.findViewById(R.id.card_img);


        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the static array, so it always matches the most recently
        // constructed adapter's list.
        return images.length;
    }

}
