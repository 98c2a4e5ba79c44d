/*
 * Shows one saved image at a time from the app's external storage folder, with previous and next
 * buttons that wrap around the list. The start index comes from the intent. Navigation and display
 * use img, which is rebuilt here by scanning the folder. Share and delete use array, which is
 * built from the list passed in by MyCreation1. Deleting asks for confirmation, removes the file,
 * tells the media scanner and starts MyCreation1 again.
 */
package com.ixvarex.echomajicmirroreffect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyPreview extends AppCompatActivity {
	public static Bitmap resize,bmp;
	int position;
	ImageView imageview,share,prev,next;
	ImageButton remind;
	TextView text,statusCount;
	ArrayList<String> filepath;
	private File[] listFile;
	String[] array;
	ImageView delete;
	ArrayList<String> img;
	Animation pulse,animation1;
	View clickedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ashley_spinner_color_activity_preview);
		Intent intent = getIntent();
		position = intent.getExtras().getInt("position");
		// array copies the passed list and is what share and delete index with the shared position
		// field.
		filepath = intent.getStringArrayListExtra("filepath");
		array=filepath.toArray(new String[filepath.size()]);

		share = findViewById(R.id.share);
		delete = findViewById(R.id.delete);
		prev=findViewById(R.id.prev);
		next=findViewById(R.id.next);
		statusCount=findViewById(R.id.statuscount);

		int screenWidth=getResources().getDisplayMetrics().widthPixels;
		int screenHeight=getResources().getDisplayMetrics().heightPixels;
		RelativeLayout.LayoutParams prevnext =new RelativeLayout.LayoutParams(screenWidth*149/1080,screenHeight*149/1920);
		prevnext.addRule(RelativeLayout.CENTER_IN_PARENT);
		prev.setLayoutParams(prevnext);
		next.setLayoutParams(prevnext);

				imageview = findViewById(R.id.imageView1);
				// Same folder scan and reverse sort as MyCreation1, so the order matches the grid
				// the position came from.
				String path1 = Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name);
				final File file = new File(path1);
				if (file.isDirectory()) {
					listFile = file.listFiles();
					if(listFile != null){
						img  = new ArrayList<String>();
						for (File inFile : listFile) {
							img.add(inFile.getAbsolutePath());
							Collections.sort(img, Collections.reverseOrder());
						}

					}}

		// Counter is one-based, e.g. position 2 of 5 files shows 3/5.
		statusCount.setText((position+1)+"/"+img.size());

		animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
		imageview.startAnimation(animation1);
		Glide.with((Activity) MyPreview.this).load("file://"+img.get(position)).into(imageview);


		RelativeLayout.LayoutParams deletelayout =new RelativeLayout.LayoutParams(screenWidth*120/1080,screenHeight*160/1920);
		deletelayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		delete.setLayoutParams(deletelayout);
		share.setLayoutParams(deletelayout);
		prev.setOnClickListener(new PreviousClickListener());
		next.setOnClickListener(new NextClickListener());
	}

	class NextClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			position++;
			// Wraps from the last image to the first: with 4 files, position 3 becomes 4, equals
			// the size and resets to 0, showing 1/4.
			if(position == img.size()){
				position = 0;
				Glide.with(MyPreview.this).load("file://"+img.get(position)).into(imageview);

				imageview.startAnimation(animation1);

				statusCount.setText((position+1)+"/"+img.size());}
			else{
				Glide.with(MyPreview.this).load("file://"+img.get(position)).into(imageview);

				imageview.startAnimation(animation1);

				statusCount.setText((position+1)+"/"+img.size());}
		}
	}

	class PreviousClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			position--;
			// Wraps from the first image to the last: with 4 files, position 0 becomes -1 and
			// resets to 3, showing 4/4.
			if(position<0)
			{
				position=img.size()-1;
				Glide.with(MyPreview.this).load("file://"+img.get(position)).into(imageview);

				imageview.startAnimation(animation1);

				statusCount.setText((position+1)+"/"+img.size());
			}
			else
			{
				Glide.with(MyPreview.this).load("file://"+img.get(position)).into(imageview);

				imageview.startAnimation(animation1);

				statusCount.setText((position+1)+"/"+img.size());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Same rule as MainActivity: the first permission not granted for request 100 closes the
		// screen.
		if (requestCode == 100) { //Storage Permission.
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
	 * Share and delete act on array[position], the entry under the current index of the passed-in
	 * list.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			shareImage(array[position]);
		} else if (v.getId() == R.id.delete) {
			open(clickedView);

		} else if (v.getId() == R.id.back) {
			startActivity(new Intent(
					getApplicationContext(), MyCreation1.class)
			);
			finish();
		}
	}
	@Override
	public void onBackPressed() {

			startActivity(new Intent(
					getApplicationContext(), MyCreation1.class)
			);
			finish();

	}

	/**
	 * Asks for confirmation before deleting; only the yes button leads to deleteImage.
	 */
	public void open(View v)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("Are you sure,You wanted to Delete??");
		builder.setPositiveButton("yes", new DeleteConfirmListener());
		builder.setNegativeButton("No", new DeleteCancelListener());
		AlertDialog alert=builder.create();
		alert.show();
	}
	class DeleteConfirmListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			deleteImage(array[position]);

		}
	}

	/**
	 * Does nothing, since an AlertDialog button click already dismisses the dialog.
	 */
	class DeleteCancelListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {

		}
	}
	private void deleteImage(String filepath)
	{
		File imagefile = new File(filepath);
		imagefile.delete();
		// From KitKat on, only the deleted file is rescanned; older versions get a media-mounted
		// broadcast for the whole external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(imagefile));
			sendBroadcast(intent);
		}else{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

		}

		// A new MyCreation1 is started after the delete, so its grid rescans the folder and leaves
		// the deleted file out.
		startActivity(
				new Intent(getApplicationContext(), MyCreation1.class)
		);
	}
	public void shareImage(String filepath) {
		String path = "file://" + (new File(filepath)).getAbsolutePath();
		Uri uri = Uri.parse(path);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, "Share image File"));

	}
}
