/*
 * Backs a RecyclerView of effect thumbnails. Each item names a file under the assets folder
 * effect/, which Glide loads into a circular image sized as a fixed fraction of the screen.
 * Tapping an item passes its position to the hosting EditAct through seteffect. The names array is
 * static, so each new EffectAdapter replaces the list that every instance binds and counts.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyViewHolder> {
    public static String[] images;
    Context context;
    Context con;

    public EffectAdapter(Context c, String[] img) {
        images = img;
        con = c;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the card's layout_ attributes resolve
        // while leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.cardlayout, parent, false);
        return new MyViewHolder(view);
    }

    AssetManager manager;
    InputStream is;
    Drawable effectDrawable;
    String receipename;
    ArrayList<String> arrlst_images;


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Glide maps the android_asset URL onto the app's assets folder and loads asynchronously,
        // so the thumbnail can appear after binding returns.
        Glide.with(con).load("file:///android_asset/effect/" + images[position]).into(holder.img_card);
        // Scales a 164-pixel size from a 1080 x 1920 reference screen, multiplying before dividing
        // to keep integer precision. On a 720 x 1280 display this gives 720*164/1080 = 109 wide
        // and 1280*164/1920 = 109 high.
        RelativeLayout.LayoutParams mainparams = new RelativeLayout.LayoutParams(con.getResources().getDisplayMetrics().widthPixels * 164 / 1080, con.getResources().getDisplayMetrics().heightPixels * 164 / 1920);
        holder.img_card.setLayoutParams(mainparams);
        // The Context passed to the constructor must be an EditAct, otherwise a click throws
        // ClassCastException. The position reported is the one captured when this holder was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditAct) con).seteffect(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // This reads the static array, so the count reflects whichever adapter was constructed
        // last.
        return images.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CircularImageView img_card;
        public TextView tvReceipeName;
        public ImageButton next;
        public RelativeLayout bordr;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_card = itemView.findViewById(R.id.card_img);
            bordr=itemView.findViewById(R.id.bordr);
        }
    }

}
