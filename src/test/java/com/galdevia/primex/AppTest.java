/*
 * Robolectric tests that drive website4 and the two small screens through their UI, then check the
 * intents, transitions, toasts, dialogs and WebView calls that follow. Each test gets a new
 * website4, built through setup(), together with its WebView and the client installed on it.
 * Helpers drain the main looper before reading the next started intent, so posted work runs first.
 */
package com.galdevia.primex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.galdevia.primex";
    /**
     * JUnit makes a new test instance for each method, so these initializers give every test its
     * own activity.
     */
    final website4 activity = Robolectric.buildActivity(website4.class).setup().get();
    final WebView web = activity.findViewById(R.id.webView1);
    /**
     * The client website4 installed, read from the shadow so tests can call its callbacks
     * directly.
     */
    final WebViewClient client = shadowOf(web).getWebViewClient();

    /**
     * Each call takes one started intent off the shadow's queue, so the next call returns a later
     * start or null.
     */
    Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Checks the target screen, the pair given to overridePendingTransition, and that website4
     * finished itself.
     */
    void assertLeftFor(Class<?> screen, int enter, int exit) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
        assertEquals(enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        assertTrue(activity.isFinishing());
    }

    /**
     * A dynamic proxy answers every WebResourceRequest call with the parsed Uri, so it suits only
     * code that asks for getUrl(). The result tells whether the client took over the load.
     */
    boolean link(String url) {
        return client.shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url)));
    }

    @Test
    public void launcherOpensSiteAndHomeItemComesBack() throws Exception {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(website4.class.getName(), next(home).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertLeftFor(MainActivity.class, R.anim.fade_forward, R.anim.slide_out_right);
    }

    @Test
    public void loadsSiteWithJavaScriptInOwnClient() {
        assertEquals("http://www.school.example/cbt/ncee/index.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(client instanceof website4.CustomWebViewClient);
    }

    @Test
    public void shareOffersTextInChooser() {
        activity.findViewById(R.id.fab_share).performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Jamb cbt practice  App for Android ", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" - " + STORE));
    }

    @Test
    public void moreAndRateOpenStorePages() {
        activity.findViewById(R.id.fab_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Primex+Technologies", next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(STORE, next(activity).getDataString());
        assertNull(ShadowToast.getLatestToast());
        activity.findViewById(R.id.fab_rate).performClick();
        assertEquals(STORE, next(activity).getDataString());
        assertEquals("Rate 5 Star", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expandedMenuDimsPageUntilTouched() {
        FrameLayout frame = activity.findViewById(R.id.frame_layout);
        activity.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
        assertEquals(240, frame.getBackground().getAlpha());
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0, frame.getBackground().getAlpha());
        assertNull(shadowOf(frame).getOnTouchListener());
    }

    @Test
    public void linksLoadInOwnViewListedPagesWithNotice() {
        String page = "http://pages.example/KIDSHAIRSTYLES/website4ii.html";
        assertTrue(link(page));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please wait ...loading", ShadowToast.getTextOfLatestToast());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("going to: " + page, snackbar.getText().toString());
        ShadowToast.reset();
        assertTrue(link("http://other.example/"));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("http://other.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loadErrorBlanksPageAndDialogReconnectsOrCloses() {
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", STORE);
        assertEquals("<html><body bgcolor='#FFFFFF'></body></html>", shadowOf(web).getLastLoadData().data);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CONNECTION ERROR", shadowOf(dialog).getTitle());
        assertEquals(R.drawable.connect, shadowOf(dialog).getIconId());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertLeftFor(website4.class, -1, -1); // with no transition
        assertEquals("Requires network connection", ShadowToast.getTextOfLatestToast());
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", STORE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLeftFor(website4.class, R.anim.fade_forward, R.anim.slide_out_right);
    }

    @Test
    public void backGoesBackInPageElseHome() {
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertLeftFor(MainActivity.class, R.anim.slide_in_right, R.anim.fade_back);
    }

    @Test
    public void aboutItemShowsAboutDialog() {
        // Filling a PopupMenu's menu here only counts the items website4 adds.
        Menu menu = new PopupMenu(activity, web).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("About", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void policyItemOpensPolicyScreen() {
        shadowOf(activity).clickMenuItem(R.id.action_policy);
        assertLeftFor(policy.class, R.anim.fade_forward, R.anim.slide_out_right);
        // Builds policy on its own to read its single content child.
        Activity screen = Robolectric.buildActivity(policy.class).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Privacy Policy"));
    }
}
