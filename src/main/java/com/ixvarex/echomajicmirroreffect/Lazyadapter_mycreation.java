/*
 * Feeds saved image files to an AdapterView. Each row loads, via Glide, the file at the matching
 * entry of filepath and displays it as a centred square about a quarter of the screen width.
 * getView recycles rows by storing a ViewHolder in each view's tag, so inflation and findViewById
 * run only when no convertView is supplied.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Lazyadapter_mycreation extends BaseAdapter {

    private AppCompatActivity activity;
    private ArrayList<String> filepath;
    private ArrayList<String> filename;
    /**
     * Because this field is static, each new adapter overwrites the inflater seen by every
     * instance.
     */
    private static LayoutInflater inflater = null;
    String listString = "";
    String listString1 = "";
    ViewHolder viewHolder;

    public Lazyadapter_mycreation(AppCompatActivity appCompatActivity, ArrayList<String> f) {
        activity = appCompatActivity;

        filepath = f;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is taken from the list passed to the constructor.
        return filepath.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the file path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        viewHolder = null;
        // A new row is inflated and tagged with its holder; a recycled row yields its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.ashley_spinner_color_program_list_select_drawing, parent, false);

            viewHolder.image = vi.findViewById(R.id.imageView1);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }
        Glide.with(activity).load("file:///" + filepath.get(position)).into(viewHolder.image);
        // Both sides are widthPixels / 4 - 20, so the image is square. On a 1080-pixel-wide screen
        // that is 270 - 20 = 250 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels / 4 - 20, activity.getResources().getDisplayMetrics().widthPixels / 4 - 20);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.image.setLayoutParams(layoutParams);
        return vi;
    }

    class ViewHolder {
        public ProgressBar progressBar;
        public ImageView image;

    }
}
