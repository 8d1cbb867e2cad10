/*
 * Hosts a web page in a WebView and keeps each link the user follows inside that view through
 * CustomWebViewClient. That client also shows loading notices for a few fixed pages. On a load
 * error it blanks the page and shows a blocking dialog whose buttons restart this activity. A
 * floating action menu offers share, more-apps and rate buttons; while it is expanded, an overlay
 * collapses the menu on any touch. Back walks the WebView history first, then returns to
 * MainActivity with an ad, and the options menu opens about, home, rate and policy screens.
 */
package com.galdevia.primex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.StartAppAd;

public class website4 extends AppCompatActivity {
    /**
     * Shared by onCreate, the inner client (which loads each followed link through
     * website4.this.webView) and onBackPressed.
     */
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView1);
        // The client is installed before the first loadUrl so that the start page and every later
        // link go through it.
        webView.setWebViewClient(new CustomWebViewClient ());
        webView.loadUrl("http://www.school.example/cbt/ncee/index.php");

       WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        View fab;
        // The same variable is reused for three buttons; each listener is attached right after its
        // lookup, so reassigning it later does not affect earlier buttons.
        fab = findViewById(R.id.fab_share);
        fab.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A plain-text ACTION_SEND wrapped in createChooser, so the user picks the sharing
                // app each time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Jamb cbt practice  App for Android ");
                share.putExtra(Intent.EXTRA_TEXT, "Jamb cbt practice  App on Google Play Store. - https://play.google.com/store/apps/details?id=com.galdevia.primex");
                startActivity(Intent.createChooser(share, "Share with friends"));
            }
        });
        //more

        fab = findViewById(R.id.fab_more);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(website4.this );
                // Opens the store developer listing in whatever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Primex+Technologies")));
                dialog.dismiss();
            }
        });

        // rate

        fab = findViewById(R.id.fab_rate);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(website4.this, "Rate 5 Star", Toast.LENGTH_LONG).show();
                // The toast is shown first, then the store page for this app opens over this
                // activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galdevia.primex")));
            }
        });

        final FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // The layout must give frame_layout a background, since its alpha is changed here. Alpha
        // runs from 0 to 255: 0 hides the overlay while the menu is collapsed, and 240 makes it
        // nearly opaque when the menu expands.
        frameLayout.getBackground().setAlpha(0);

        final FloatingActionsMenu fabMenu = findViewById(R.id.fab_menu);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                frameLayout.getBackground().setAlpha(240);

                // The touch listener exists only while the menu is expanded. Returning true
                // consumes each touch, so it collapses the menu instead of reaching the views
                // beneath.
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                                                   @Override
                                                   public boolean onTouch(View view, MotionEvent motionEvent) {
                                                       fabMenu.collapse();
                                                       return true;
                                                   }
                                               }
                );
            }

            @Override
            public void onMenuCollapsed() {
                frameLayout.getBackground().setAlpha(0);
                // Removing the listener lets touches pass through the invisible overlay again.
                frameLayout.setOnTouchListener(null);
            }
        });
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

       // The next setCacheMode call replaces this one, and the last mode set is the one the
       // WebView uses.
       webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // prefer the cache, fall back to the network
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }
    // START CLASS CUSTOMWEBVIEWBROWSER
    // this will prevent your from being redirected
    // to the deafult browser to load a link.
    public class CustomWebViewClient extends WebViewClient {
        /**
         * This request-based overload forwards the URL string to the String overload, so both
         * callback paths share one body.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
            return shouldOverrideUrlLoading(webview, request.getUrl().toString());
        }

        /**
         * After any matching notice, this method loads the URL into the activity's WebView itself
         * and returns true, so the WebView does not also handle the navigation.
         */
        public boolean shouldOverrideUrlLoading ( WebView webView,String url) {
            // this set of ifs will add toast messages on the different pages loading.
            if (url.equals("http://pages.example/KIDSHAIRSTYLES/website4i.html")) {
                Toast.makeText(website4.this, "Please wait ...loading", Toast.LENGTH_LONG).show();

            }
            else if (url.equals("http://pages.example/KIDSHAIRSTYLES/website4i.html")) {
                Toast.makeText(website4.this, "Please wait ...loading", Toast.LENGTH_LONG).show();

            }
            if (url.equals("http://pages.example/KIDSHAIRSTYLES/website4ii.html")) {
                // Here webView is the callback parameter, which shadows the field, so the Snackbar
                // is anchored to the view that raised the callback.
                Snackbar.make(webView, "going to: " + url, Snackbar.LENGTH_LONG).show();

                Toast.makeText(website4.this, "Please wait ...loading", Toast.LENGTH_LONG).show();

            }
            if (url.equals("http://pages.example/KIDSHAIRSTYLES/website4iii.html")) {
                Toast.makeText(website4.this, "Please wait ...loading", Toast.LENGTH_LONG).show();

            }
            if (url.equals("http://pages.example/KIDSHAIRSTYLES/website4iv.html")) {
                Toast.makeText(website4.this, "Please wait ...loading", Toast.LENGTH_LONG).show();

            }
            // load every link in the activity's own web view
            website4.this.webView.loadUrl(url);

            // Returning true reports the navigation as handled here; the explicit loadUrl above is
            // what actually loads it.
            return true;
        }

        /**
         * The failed content is replaced with an empty white page, and then a dialog the user must
         * answer appears.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Prepare custom html
            view.loadData("<html><body bgcolor='#FFFFFF'></body></html>", "text/html", null);
            // AlertDialog code here
            AlertDialog.Builder builder = new AlertDialog.Builder(website4.this);
            builder.setIcon(R.drawable.connect); //icon image
            builder.setCancelable(false); // if you press the Back button, there will be no action
            builder.setTitle("CONNECTION ERROR");
            builder.setMessage("You have no internet connection");

            // RECONNECT starts a fresh website4 and finishes this one, so onCreate runs again and
            // reloads the start URL. The toast uses the application context because this activity
            // is finishing.
            builder.setNegativeButton("RECONNECT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent mintent = new Intent(getApplicationContext(), website4.class);
                    startActivity(mintent);
                    finish();
                    Toast.makeText(getApplicationContext(), "Requires network connection", Toast.LENGTH_LONG).show();
                }
            });
            builder.setPositiveButton
                    ("CLOSE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // CLOSE also starts a fresh website4 and finishes this one, but with
                            // the slide-out animation.
                            Intent mintent = new Intent(getApplicationContext(), website4.class);
                            startActivity(mintent);
                            // overridePendingTransition has to follow startActivity or finish
                            // directly to affect that transition.
                            slideOutTransition();
                            finish();
                        }
                    });
            builder.show();

        }
    }

    // transitional animations for activities
    protected
    void slideInTransition() {
        // The incoming screen slides in from the right while the current one fades back.
        overridePendingTransition ( R.anim.slide_in_right, R.anim.fade_back );

    }

    protected
    void slideOutTransition() {
        overridePendingTransition ( R.anim.fade_forward, R.anim.slide_out_right );

    }


    /**
     * When the WebView has no history left, this activity is replaced by MainActivity and a
     * StartAppAd is shown. finish() keeps this activity off the back stack.
     */
    public void onBackPressed() {
        // Check if there is history in webview that can be backed through
        if ( webView.canGoBack() ) {
            webView.goBack();
            slideOutTransition();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            slideInTransition();
            StartAppAd.showAd(this);
            finish();
        }

    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The checks are separate ifs, but an id matches at most one of them. Whichever action
        // runs, the item is still passed to the superclass afterwards.
        if (id == R.id.action_about) { About();

        }

        if (id == R.id.action_home) { Home();

        }

        if (id == R.id.action_rate) { Rate();

        }
        if (id == R.id.action_policy) { Policy();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Policy and Home each replace this activity: start the target, set the animation, then
     * finish.
     */
    public void Policy() {
        startActivity(new Intent (getApplicationContext (), policy.class));
        slideOutTransition();
        finish();
    }
    //Home

    public void Home() {
        startActivity(new Intent (getApplicationContext (), MainActivity.class));
        slideOutTransition();
        finish();

    }
    public void About() {
        // Shows the about layout in a plain Dialog, which the user dismisses.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.about);
        dialog.setTitle("About");
        dialog.show();
    }
    //Rate
    public void Rate() {
        Dialog dialog = new Dialog(this);
        // Opens the store listing for this app.
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.galdevia.primex")));
        dialog.dismiss();
    }
}
