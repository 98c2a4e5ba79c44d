/*
 * Shows a grid of the files in the app's folder on external storage, named from the app_name
 * string, newest name first. Tapping a cell sends the whole path list and the tapped index to
 * MyPreview. Back always returns to a fresh MainActivity and closes this screen.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreation1 extends AppCompatActivity {
	int pos;
	GridView grid;
	Bitmap[] mBitArray;
	protected static final int PICK_CONTACT_REQUEST = 2;
	private File[] listFile;
	File file;
	public static Bitmap bmp;
	ArrayList prgmName;
	public static String[] images1;
	Lazyadapter_mycreation adapter;
	ArrayList<String> img;
	Context context;
	AssetManager assetManager;
	ArrayList<String> FileNameStrings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ashley_spinner_color_activity_my_creation);
		grid=findViewById(R.id.grid_view1);

			String path1 = Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name);
			File file = new File(path1);
			if (file.isDirectory()) {
				listFile = file.listFiles();
				if(listFile != null){
					img  = new ArrayList<String>();
					for (File inFile : listFile) {
						img.add(inFile.getAbsolutePath());
						// The list is sorted again after each add; the final order is reverse
						// string order of the absolute paths.
						Collections.sort(img, Collections.reverseOrder());
					}

				}

						// The adapter is set only when the folder exists; otherwise the grid stays
						// empty.
						adapter = new Lazyadapter_mycreation(this, img);
						grid.setAdapter(adapter);
			}

		grid.setOnItemClickListener(new GridItemClickListener());
	}

	class GridItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			Intent intent=new Intent(MyCreation1.this,MyPreview.class);
			// The whole path list goes along, so MyPreview can index it with the same position as
			// the tapped cell.
			intent.putExtra("filepath",img);
			intent.putExtra("position",i);
			startActivity(intent);
		}
	}

	/**
	 * Handles only the view with id back; other ids do nothing.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			startActivity(new Intent(
					getApplicationContext(), MainActivity.class)
			);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
			startActivity(new Intent(
					getApplicationContext(), MainActivity.class)
			);
			finish();
	}

}
