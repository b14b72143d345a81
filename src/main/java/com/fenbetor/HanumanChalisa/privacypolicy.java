/*
 * An activity that shows a bundled HTML privacy policy in a WebView inside a navigation-drawer
 * layout. onCreate applies the saved theme before inflating, wires the toolbar and drawer, passes
 * drawer item clicks to a Common helper, and colours the screen and the page text from the
 * "NightMode" preference. Back starts MainActivity and finishes this activity.
 */
package com.fenbetor.HanumanChalisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.fenbetor.HanumanChalisa.CommonFunctions.Common;

public class privacypolicy extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Built in onCreate with the banner container, the page name "PrivacyPolicy" and the drawer
     * view; onNavigationItemSelected delegates each drawer click to it.
     */
    Common common;
    private final OnBackPressedCallback onBackPressedCallback =

            new OnBackPressedCallback(/* enabled= */ true) {
                @Override
                public void handleOnBackPressed()
                {
                    // previousActivity() starts MainActivity and finishes this activity first; the
                    // drawer is then closed if it is still open.
                    previousActivity();

                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    if(drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before setContentView so the inflated views use it; a missing
        // "Theme" key falls back to GlobalVariables.MyTheme.
        int theme = sharedvariables.getInt("Theme",GlobalVariables.MyTheme);
        setTheme(theme);
        setContentView(R.layout.privacypolicy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The back button returns to the main activity.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Navigation Drawer and Layouts and View
        LinearLayout banner_container=findViewById(R.id.banner_container);
        NavigationView nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        common = new Common(this,banner_container,"PrivacyPolicy",nav_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        Menu myMenu = nav_view.getMenu();
        MenuItem nightMode = myMenu.findItem(R.id.nightMode);
        // The night-mode item is hidden on this screen, so the drawer cannot switch night mode
        // from here.
        nightMode.setVisible(false);

        nav_view.setNavigationItemSelectedListener(this);

        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system dimension is not found, which leaves the header
        // margin at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        View nav_headerView =nav_view.getHeaderView(0);
        ImageView im = nav_headerView.findViewById(R.id.imageView);

        // Moves the drawer header image down by the status bar height so it is not drawn under the
        // status bar.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) im.getLayoutParams();
        mlp.topMargin = statusBarHeight;
        im.setLayoutParams(mlp);

        WebView wv = findViewById(R.id.webView);
        wv.loadUrl("file:///android_asset/privacypolicyhtml.html");

        // Night Mode: text colour is set by script once the page has loaded
        String MyNightMode = sharedvariables.getString("NightMode","No");
        // JavaScript must be on for the javascript: URLs loaded in onPageFinished below to run.
        wv.getSettings().setJavaScriptEnabled(true);
        // A transparent page background lets the layout colour set further down show through.
        wv.setBackgroundColor(Color.TRANSPARENT);

        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView webview, String s) {
                // The text colour is set only after loading finishes, when the document body
                // exists for the script to style: #c2c2c2 in night mode, black otherwise.
                if(MyNightMode.equals("Yes")) {
                    webview.loadUrl("javascript:document.body.style.setProperty(\"color\", \"#c2c2c2\");");
                }
                else {
                    webview.loadUrl("javascript:document.body.style.setProperty(\"color\", \"black\");");
                }
            }

        });

        // Night Mode colours
        if(MyNightMode.equals("Yes")) {
            CoordinatorLayout mainLayout = findViewById(R.id.mainCoordinateLayout);
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blackColor));
            nav_view.setBackgroundColor(ContextCompat.getColor(this,R.color.blackColor));
            nav_view.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.offWhite)));
            nav_view.setItemIconTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.offWhite)));
        } else {
            nav_view.setBackgroundColor(ContextCompat.getColor(this,R.color.whiteColor));
            nav_view.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            nav_view.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }
    }
    /**
     * Starts a new MainActivity, then finish() removes this activity from the back stack so Back
     * there does not return here.
     */
    void previousActivity()
    {
        Intent Previousactivity  = new Intent(this, MainActivity.class);
        startActivity(Previousactivity);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Common handles the chosen item; the drawer is closed afterwards whatever the item, and
        // returning true marks the item as handled.
        common.onNavigationItemSelected(menuItem);

        // Close the navigation drawer after handling the item
        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, though nothing is inflated into it here.
        return true;
    }
}
