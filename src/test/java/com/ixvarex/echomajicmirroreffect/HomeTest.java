/*
 * Covers the home screen and the small screens it opens: the banner and buttons on start, closing
 * when storage permission is refused, the menu row that toggles with its icon, sharing and rating
 * the app, the policy page, the more-apps pages and the exit dialog. Each test builds home from
 * the launcher intent and checks the intents home records. Sharing always arrives as a chooser
 * wrapping an ACTION_SEND intent whose text is the store page address.
 */
package com.ixvarex.echomajicmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {
    /**
     * Store page address that every share and rate action is expected to carry.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.ixvarex.echomajicmirroreffect";

    static void assertChooserWithStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startShowsHomeWithBanner() {
        MainActivity home = launch();
        assertNotNull(home.findViewById(R.id.adView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mycreate).getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void deniedStoragePermissionClosesHome() {
        // Only read access is denied again; write access stays granted from the base setup.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = launch();
        // Home asks for the permissions with request code 100.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        // One denied entry in the answer is enough for home to finish.
        home.onRequestPermissionsResult(100,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuShowsAndHidesShareRateAndPolicy() {
        MainActivity home = launch();
        View menu = home.findViewById(R.id.mores), row = home.findViewById(R.id.vizy);
        // The menu row starts hidden; each tap on the menu icon flips its visibility and swaps the
        // icon.
        assertEquals(View.GONE, row.getVisibility());
        menu.performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(R.drawable.menu_h, shadowOf(((android.widget.ImageView) menu).getDrawable()).getCreatedFromResId());
        menu.performClick();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(R.drawable.menu, shadowOf(((android.widget.ImageView) menu).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareAndRateTheApp() {
        MainActivity home = launch();
        home.findViewById(R.id.mores).performClick();
        // Share and rate sit in the menu row, so the menu is opened first.
        home.findViewById(R.id.ishare).performClick();
        assertChooserWithStoreLink(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.irate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page through ACTION_VIEW.
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void privacyPolicyLoadsAndBackReturnsHome() {
        MainActivity home = launch();
        home.findViewById(R.id.mores).performClick();
        home.findViewById(R.id.imore).performClick();
        PolicyAct policy = open(home, PolicyAct.class);
        WebView web = policy.findViewById(R.id.wv_privacy_policy);
        assertEquals("https://privacy-policy.example/home", shadowOf(web).getLastLoadedUrl());
        // Back on the policy page starts home again and finishes itself.
        policy.findViewById(R.id.back).performClick();
        started(policy, MainActivity.class);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        MainActivity home = launch();
        home.findViewById(R.id.more).performClick();
        Webview_more more = open(home, Webview_more.class);
        String page = shadowOf((WebView) more.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(page.startsWith("https://play.google.com/store/apps/developer?id="));
        // Webview_last is built with no intent and still loads the same developer page as
        // Webview_more.
        Webview_last last = Robolectric.buildActivity(Webview_last.class).setup().get();
        assertEquals(page, shadowOf((WebView) last.findViewById(R.id.webview_last)).getLastLoadedUrl());
    }

    @Test
    public void exitDialogYesNoAndRate() {
        MainActivity home = launch();
        // Back on home shows the exit dialog instead of finishing.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        // No closes the dialog and starts the share chooser while home stays open.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertChooserWithStoreLink(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Yes in a fresh exit dialog finishes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }
}
