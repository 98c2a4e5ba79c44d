/*
 * Holds process-wide static Bitmaps, a path, a Uri and flags that activities read and write
 * directly. Stickergroup, for one, sets pickedSticker before it finishes.
 */
package com.ixvarex.echomajicmirroreffect;

import android.graphics.Bitmap;
import android.net.Uri;

public class Utilsa {
    public static Bitmap newbittu;
    public static Bitmap bitCrop;
    public static Bitmap croppy;
    public static Bitmap finalbit;
    public static Bitmap gangs;

    public static String fpath;

    public static boolean cropEnabled = false;
    public static Bitmap pickedSticker;
    public static Bitmap bittus;
    public static int opacity_flag;
    public static Bitmap tempbit;
    public static Uri seturi;
}
