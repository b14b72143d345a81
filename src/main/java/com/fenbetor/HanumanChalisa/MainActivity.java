/*
 * Hosts a twelve-page swipe reader with a bottom toolbar that controls one shared audio track,
 * plus a drawer, an options menu and several dialogs. The player, the seek bar, the time labels
 * and the isPlaying/isPaused/isStopped flags live in GlobalVariables, so they outlive this screen,
 * and onCreate reads the flags to restore the toolbar and seek bar. A one-second Runnable on the
 * main Handler copies the player position into the seek bar, the label and the "PathTime"
 * preference. Play, Pause, Stop, PlayPath and the end-of-track branches each change the three
 * flags together. Audio focus changes and, below API level S, call state changes feed Play, Pause
 * and Stop, and the page number, font size, positions and theme persist in default
 * SharedPreferences.
 */
package com.fenbetor.HanumanChalisa;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenbetor.HanumanChalisa.CommonFunctions.Common;
import com.fenbetor.HanumanChalisa.CommonFunctions.GoogleMobileAdsConsentManager;
import com.fenbetor.HanumanChalisa.CommonFunctions.ZoomOutPageTransformer;

import java.util.Objects;

import static com.fenbetor.HanumanChalisa.GlobalVariables.MyTheme;
import static com.fenbetor.HanumanChalisa.GlobalVariables.PathTime;
import static com.fenbetor.HanumanChalisa.GlobalVariables.fontsize;
import static com.fenbetor.HanumanChalisa.GlobalVariables.isPaused;
import static com.fenbetor.HanumanChalisa.GlobalVariables.isPlaying;
import static com.fenbetor.HanumanChalisa.GlobalVariables.isStopped;
import static com.fenbetor.HanumanChalisa.GlobalVariables.pathEngHindi;
import static com.fenbetor.HanumanChalisa.GlobalVariables.seekbar_drawable;
import static com.fenbetor.HanumanChalisa.GlobalVariables.textSizeChanged;

public class MainActivity
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
	/**
	 * Supplies the pager with exactly twelve pages, each built by page1.newInstance with its
	 * zero-based position.
	 */
	public static class ViewPagerAdapter
			extends FragmentStateAdapter
	{
		public ViewPagerAdapter(FragmentActivity fa)
		{
			super(fa);
		}

		@NonNull
		@Override
		public Fragment createFragment(int position) { return page1.newInstance(position); }

		@Override
		public int getItemCount()
		{
			// This count must match the "/12" tab labels set up in onCreate.
			return 12;
		}
	}

	/**
	 * Replaces the default back action. It sets SavePathTime to "No" so that onDestroy skips its
	 * own position save, clears full screen, and stores the player position under both PathTime
	 * and PathTimeWhenStopped when a track is playing or paused. It then opens landingpage and
	 * finishes.
	 */
	private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true)
	{
		@Override
		public void handleOnBackPressed()
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			SharedPreferences.Editor yp = sp.edit();
			yp.putString("SavePathTime", "No");
			yp.putString("isFullScreen", "No");
			// The position is read only when a track is playing or paused; in the stopped state
			// nothing is written for it.
			if (GlobalVariables.isPlaying || GlobalVariables.isPaused)
			{
				yp.putInt("PathTime", GlobalVariables._player.getCurrentPosition());
				yp.putInt("PathTimeWhenStopped", GlobalVariables._player.getCurrentPosition());
			}
			yp.apply();
			// The finish inside previousActivity later triggers onDestroy, which sees SavePathTime
			// already "No" because apply updates the in-memory preferences at once.
			previousActivity();
		}
	};

	private AppBarLayout appBarLayout;
	private FloatingActionButton fab;
	private TabLayout _tabs;
	private ViewPager2 viewPager;
	private Toolbar _toolbarBottom;
	Common common;
	LinearLayout bannerAdContainer;
	AudioManager audioManager;
	AudioManager.OnAudioFocusChangeListener afChangeListener;
	// Set when a loss of audio focus paused playback, which alone regaining focus resumes.
	boolean pausedByFocusLoss;
	/**
	 * Registered in onCreate and unregistered in onDestroy, and only on API levels below S.
	 */
	ListenToPhoneState CallListener;
	TelephonyManager telephonyManager;

	/**
	 * Built when the activity is constructed on the main thread, so it uses that thread's looper
	 * and progressUpdater may touch views directly.
	 */
	Handler handler = new Handler();
	/**
	 * Each run reposts itself one second later, so the chain continues until removeCallbacks.
	 * Play, PlayPath and the Play menu case remove it before posting, which keeps one chain per
	 * activity. It reposts after the end branch too, and then reads the fresh unstarted player.
	 */
	final Runnable progressUpdater = new Runnable()
	{
		@Override
		public void run()
		{
			// Saving the position on every tick is what lets showResumePathAlert offer a resume
			// point later.
			PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putInt("PathTime", GlobalVariables._player.getCurrentPosition()).apply();
			//Update seekbar
			GlobalVariables.seekbar1.setProgress(GlobalVariables._player.getCurrentPosition());
			GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
			// Playback counts as ended when the progress equals the player duration exactly, or
			// when the current-time label reads "09:42".
			if (GlobalVariables.seekbar1.getProgress() == GlobalVariables._player.getDuration() || GlobalVariables._songCurrentDurationLabel.getText().equals("09:42"))
			{
				// Zeroing both stored positions first means the next Play finds nothing to resume
				// and starts from 0 without the dialog.
				setPathTime();
				GlobalVariables.seekbar1.setProgress(0);
				GlobalVariables.seekbar1.setVisibility(View.GONE);
				GlobalVariables._songCurrentDurationLabel.setVisibility(View.GONE);
				GlobalVariables._songTotalDurationLabel.setVisibility(View.GONE);
				GlobalVariables._player.stop();
				GlobalVariables._player.release();
				// The finished player is released and replaced by a new, unstarted one on the same
				// raw track, so Play and PrepareSeekbar still have a player to read.
				GlobalVariables._player = MediaPlayer.create(GlobalVariables.seekbar1.getContext(), R.raw.audiofile);
				_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
				_toolbarBottom.getMenu().getItem(0).setTitle("Play");
				GlobalVariables.isStopped = true;
				GlobalVariables.isPlaying = false;
				GlobalVariables.isPaused = false;
				GlobalVariables.showSeekbar = false;
				// Focus is given back, since nothing is playing any more.
				audioManager.abandonAudioFocus(afChangeListener);
				Toast.makeText(GlobalVariables.seekbar1.getContext(), "Path is Stopped", Toast.LENGTH_SHORT).show();
				// After the track ends, an interstitial ad from GlobalVariables is shown. The
				// Google one is used if present; otherwise the Facebook one is used, and only when
				// it reports itself loaded.
				if (GlobalVariables.googleInterstitialAd != null)
					GlobalVariables.googleInterstitialAd.show(MainActivity.this);
				else
				if (GlobalVariables.facebookInterstitialAdFacebook != null)
				{
					if (GlobalVariables.facebookInterstitialAdFacebook.isAdLoaded())
						GlobalVariables.facebookInterstitialAdFacebook.show();
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences  sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor yp = sp.edit();
		// The theme must be set before setContentView so that the inflated views use it. The saved
		// "Theme" id takes precedence over the MyTheme default.
		setTheme(sp.getInt("Theme", MyTheme));
		setContentView(R.layout.main);
		// This can show an update dialog before the rest of the setup runs; see
		// GetAppVersionAndCheck.
		GetAppVersionAndCheck();
		// Keeps the display awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

		// Passing this activity as the lifecycle owner ties the callback to it, so it is removed
		// when the activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
		bannerAdContainer     = findViewById(R.id.banner_container);
		RelativeLayout   RLToolBar        = findViewById(R.id.RelativeLayout_toolbar);
		RelativeLayout   RLadView         = findViewById(R.id.RLadView);
		RelativeLayout   RLTimeDisplay    = findViewById(R.id.timerDisplay);
		RelativeLayout   RLSeekBar	      = findViewById(R.id.relativeSeekbar);

		_tabs = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.viewpager);
		// Initialize the components
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this);
		viewPager.setAdapter(viewPagerAdapter);

		// Tab labels are one-based: position 0 shows "1/12" and position 11 shows "12/12".
		new TabLayoutMediator(_tabs, viewPager, (tab, position) ->
tab.setText((position+1)+"/12")).attach();

		viewPager.setPageTransformer(new ZoomOutPageTransformer());
		// Three pages on each side stay attached, so findViewWithTag can reach pages next to the
		// current one as well.
		viewPager.setOffscreenPageLimit(3);
		// Restores the last saved page without animation; position 0 is used when nothing is
		// saved.
		viewPager.setCurrentItem(sp.getInt("PageNumberHanumanChalisa", 0), false);

		// The language is read once here and written back unchanged by saveLanguage on every page
		// event.
		String language = sp.getString("Language", "hi");
		// Register a callback to handle page change events
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			// This fires many times during one swipe, so the font is reapplied and the language
			// preference rewritten repeatedly per gesture; setPageFont loads the typeface from
			// assets on each call.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Pages are found by the tag "myview" plus their index. The view is null when that
				// page is not attached, and setPageFont skips null.
				View view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
				setPageFont(view, sp.getFloat("fontsize", fontsize));
				saveLanguage(language);
			}

			// Uses the editor yp created in onCreate, which is shared with the Meaning menu case.
			@Override
			public void onPageSelected(int position) {
				View view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
				setPageFont(view, sp.getFloat("fontsize", fontsize));
				yp.putInt("PageNumberHanumanChalisa", position);
				yp.apply();
				// The read returns position, because apply has already updated the in-memory
				// value, so setCurrentItem receives the page that was just selected.
				viewPager.setCurrentItem(sp.getInt("PageNumberHanumanChalisa", position));
				saveLanguage(language);
			}
		});

		NavigationView navView = findViewById(R.id.nav_view);
		navView.setNavigationItemSelectedListener(this);

		// Common receives the layout pieces it changes itself and later handles drawer selections
		// first. Both interstitial ads are loaded now so that an end-of-track branch can show one.
		common = new Common(this, bannerAdContainer,"MainActivity", RLadView, RLTimeDisplay, RLSeekBar,  _tabs,  RLToolBar, navView);
		common.loadGoogleInterstitialAd();
		common.LoadFacebookInterstitialAd();

		appBarLayout  = findViewById(R.id.appbar);
		Toolbar toolBar = findViewById(R.id.toolbar);
		this.setSupportActionBar(toolBar);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Links the drawer to the toolbar's navigation icon; syncState matches that icon to the
		// drawer's current open state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolBar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		CoordinatorLayout  MainCl=  findViewById(R.id.main_coordinatelayout);
		_toolbarBottom = findViewById( R.id.toolbar_bottom );
		_toolbarBottom.inflateMenu(R.menu.player_menu_items);


		// change toolbar items color
		if (sp.getString("NightMode", "No").equals("Yes"))
		{
			// Night mode paints the background and the drawer black, uses off-white drawer items
			// and gives the toolbar a dark popup theme. The else branch is the light counterpart
			// with white and black.
			MainCl.setBackgroundColor(ContextCompat.getColor(this, R.color.blackColor));
			navView.setBackgroundColor(ContextCompat.getColor(this, R.color.blackColor));
			navView.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.offWhite)));
			navView.setItemIconTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.offWhite)));
			toolBar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
		}
		else
		{
			MainCl.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteColor));
			navView.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteColor));
			navView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
			navView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
			toolBar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
		}

		//Push the header image below the status bar
		int statusBarHeight = 0;
		// The platform's status_bar_height dimen is looked up by name. When it is absent the id is
		// 0 and the margin stays 0.
		int resourceId		= getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		// Header view 0 is the drawer header, and its image gets a top margin equal to the status
		// bar height.
		ImageView imageView = navView.getHeaderView(0).findViewById(R.id.imageView);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
		layoutParams.topMargin = statusBarHeight;
		imageView.setLayoutParams(layoutParams);

		// These views are stored in GlobalVariables again on every creation, because the old views
		// go with the previous activity while the player carries on.
		GlobalVariables._songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
		GlobalVariables._songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
		GlobalVariables.seekbar1 = findViewById(R.id.seekBar1);
		// The seek bar background follows the saved theme drawable and defaults to
		// seekbar_drawable.
		int seekBardrawable = sp.getInt("SeekbarTheme", seekbar_drawable);
		GlobalVariables.seekbar1.setBackgroundResource(seekBardrawable);
		// Initialize player for the first time
		if (GlobalVariables.isPlaying)
		{
			// A playing track is restored here: toolbar item 0 becomes Pause, and the seek bar and
			// both labels show the live position and total length.
			_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_pause_white);
			_toolbarBottom.getMenu().getItem(0).setTitle("Pause");
			GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
			GlobalVariables._songTotalDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getDuration()));
			// The screen that was playing took its tick away when it was destroyed.
			handler.postDelayed(progressUpdater, 1000);
		}
		else 
		if (GlobalVariables.isPaused)
		{
			// A paused track keeps its player and position. Item 0 shows Play, and no tick is
			// posted until Play resumes it.
			_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
			_toolbarBottom.getMenu().getItem(0).setTitle("Play");
			GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
			GlobalVariables._songTotalDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getDuration()));
		}
		else
		{
			// With neither flag set, the player is created here so that PrepareSeekbar below can
			// read its duration. The seek bar stays hidden until playback starts.
			GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
			GlobalVariables.seekbar1.setVisibility(View.GONE);
			GlobalVariables._songCurrentDurationLabel.setVisibility(View.GONE);
			GlobalVariables._songTotalDurationLabel.setVisibility(View.GONE);
		}
		// Each branch above leaves GlobalVariables._player set, and PrepareSeekbar reads it for
		// the bar's maximum and the total label.
		PrepareSeekbar();

		GlobalVariables.seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Only drags by the user move the player. Calls to setProgress from the tick also
				// arrive here, with fromUser false.
				if (fromUser)
				{
					GlobalVariables._player.seekTo(seekBar.getProgress());
					GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
				}

				// The label is refreshed on every change, whether it comes from a drag or from the
				// tick.
				GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
				// This is the same end test as in progressUpdater, so dragging to the end stops
				// the track just as completion does. The block below repeats the tick's end steps,
				// and the two must be changed together.
				if (seekBar.getProgress() == GlobalVariables._player.getDuration() || GlobalVariables._songCurrentDurationLabel.getText().equals("09:42"))
				{
					setPathTime();
					seekBar.setProgress(0);
					seekBar.setVisibility(View.GONE);
					GlobalVariables._songCurrentDurationLabel.setVisibility(View.GONE);
					GlobalVariables._songTotalDurationLabel.setVisibility(View.GONE);
					GlobalVariables._player.stop();
					GlobalVariables._player.release();
					GlobalVariables._player = MediaPlayer.create(seekBar.getContext(), R.raw.audiofile);
					_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
					_toolbarBottom.getMenu().getItem(0).setTitle("Play");
					GlobalVariables.isStopped = true;
					GlobalVariables.isPlaying = false;
					GlobalVariables.isPaused = false;
					GlobalVariables.showSeekbar = false;
					audioManager.abandonAudioFocus(afChangeListener);
					Toast.makeText(seekBar.getContext(), "Path is Stopped", Toast.LENGTH_SHORT).show();
					if (GlobalVariables.googleInterstitialAd != null)
						GlobalVariables.googleInterstitialAd.show(MainActivity.this);
					else
					if (GlobalVariables.facebookInterstitialAdFacebook != null)
					{
						if (GlobalVariables.facebookInterstitialAdFacebook.isAdLoaded())
							GlobalVariables.facebookInterstitialAdFacebook.show();
					}
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		//Disable or enable fontsize menu
		SharedPreferences.Editor ypFontSize = sp.edit();
		// Font sizes are bounded by 14 and 50 and move in steps of 2. Toolbar item 3 (ZoomIn) is
		// disabled and greyed at 50, and item 4 (ZoomOut) at 14; both are compared as exact float
		// values.
		float fs = sp.getFloat("fontsize", fontsize);
		if (fs == 50)
		{
			_toolbarBottom.getMenu().getItem(3).setEnabled(false);
			Objects.requireNonNull(_toolbarBottom.getMenu().getItem(3).getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		else
		{
			_toolbarBottom.getMenu().getItem(3).setEnabled(true);
			Objects.requireNonNull(_toolbarBottom.getMenu().getItem(3).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		}

		if (fs == 14)
		{
			_toolbarBottom.getMenu().getItem(4).setEnabled(false);
			Objects.requireNonNull(_toolbarBottom.getMenu().getItem(4).getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		else
		{
			_toolbarBottom.getMenu().getItem(4).setEnabled(true);
			Objects.requireNonNull(_toolbarBottom.getMenu().getItem(4).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

		}

		// Get Audio Manager
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		//listen to system audio events
		afChangeListener = focusChange -> {
			// A duckable loss also pauses instead of lowering the volume. Regaining focus calls
			// Play() only after such a pause, so a pause of the user's own stays.
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
			{
				// Permanent loss of audio focus
				Stop();
			}
			else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
			{
				// Pause playback
				pausedByFocusLoss = isPlaying;
				// isPlaying is read before Pause() runs, because Pause clears it; reading it
				// afterwards would always give false.
				Pause();
			}
			else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
			{
				// Pause playback
				pausedByFocusLoss = isPlaying;
				// Same order as the transient case, so a duck request is handled as a full pause.
				Pause();
			}
			else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
			{
				// Audio focus granted again, resume playback
				if (pausedByFocusLoss) Play();
				// Cleared on every gain, so an old focus loss cannot resume a pause the user makes
				// later.
				pausedByFocusLoss = false;
			}
		};

		//Handle bottom toolbar event
		Toolbar.OnMenuItemClickListener listener = menuItem -> {
			FragmentTransaction  ft;

			// Items are matched by their current title, not by id. Item 0 switches its title
			// between "Play" and "Pause", which is how one button reaches two cases. A null title
			// makes requireNonNull throw.
			switch (Objects.requireNonNull(menuItem.getTitle()).toString())
			{

				case "Meaning":
					ft =  getSupportFragmentManager().beginTransaction();
					// Any fragment already tagged "dialog" is removed in the same transaction, and
					// the transaction goes on the back stack, so back closes the dialog first.
					Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
					if (prev != null)
						ft.remove(prev);
					ft.addToBackStack(null);
					// Create and show the dialog.
					DialogFragment newFragment = PageMeaning.newInstance(null);
					newFragment.show(ft, "dialog");
					// Records the tab the meaning dialog was opened from, under
					// SelectedMeaningPage.
					yp.putInt("SelectedMeaningPage", _tabs.getSelectedTabPosition());
					yp.apply();
				return true;

				// Resuming from pause skips the focus request and the resume dialog; the steps
				// match Play().
				case "Play":
					if (isPaused)
					{
						PrepareSeekbar();
						GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
						GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
						GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
						GlobalVariables._player.start();
						// Removing the callback before posting keeps a single tick chain.
						handler.removeCallbacks(progressUpdater);
						handler.postDelayed(progressUpdater, 1000);
						menuItem.setIcon(R.drawable.ic_pause_white);
						menuItem.setTitle("Pause");
						isPlaying = true;
						isPaused  = false;
						isStopped = false;
						GlobalVariables.showSeekbar=true;
						Toast.makeText(this, "Path is Playing", Toast.LENGTH_SHORT).show();

					}
					else
					{
						// Request audio focus for playback
						int result = audioManager != null ? audioManager.requestAudioFocus(afChangeListener,
								// Use the music stream.
								AudioManager.STREAM_MUSIC,
								// Request permanent focus.
								AudioManager.AUDIOFOCUS_GAIN) : 0;
						// A granted request returns 1. Here Play() only acts when isPaused is set,
						// which this else branch has already ruled out.
						if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
							Play();
						else
							if (result == AudioManager.AUDIOFOCUS_LOSS)
								Pause();
							else
								if (result == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
									Pause();
							else
								if (result == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
									Pause();

						// Play() only acts from the paused state, so from stopped the track
						// actually starts through this dialog or PlayPath, once focus is granted.
						if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
							showResumePathAlert(menuItem);
					}
				return true;

				case "Pause":
					// Acts only when the flag and the player agree that audio is running.
					// Otherwise the tap changes nothing but is still reported as handled.
					if (isPlaying && GlobalVariables._player.isPlaying())
					{
						//Pause Path at current time
						GlobalVariables._player.pause();
						menuItem.setIcon(R.drawable.ic_play_white);
						menuItem.setTitle("Play");
						isPaused  = true;
						isPlaying = false;
						isStopped = false;
						GlobalVariables.showSeekbar=true;
						Toast.makeText(this, "Path is Paused", Toast.LENGTH_SHORT).show();
					}
				return true;

				case "Stop":
					// The steps match Stop(). PathTime is copied into PathTimeWhenStopped so that
					// the next Play can offer the point where playback stopped.
					if (GlobalVariables._player != null)
					{
						if (GlobalVariables._player.isPlaying() || isPaused)
						{
							SharedPreferences  sp1      = PreferenceManager.getDefaultSharedPreferences(this);
							int PathTimeWhenStopped     = sp1.getInt("PathTime", PathTime);
							SharedPreferences.Editor ypb= sp1.edit();
							ypb.putInt("PathTimeWhenStopped", PathTimeWhenStopped);
							ypb.apply();
							GlobalVariables.seekbar1.setProgress(0);
							GlobalVariables.seekbar1.setVisibility(View.GONE);
							GlobalVariables._songCurrentDurationLabel.setVisibility(View.GONE);
							GlobalVariables._songTotalDurationLabel.setVisibility(View.GONE);
							GlobalVariables._player.stop();
							GlobalVariables._player.release();
							// The tick is not removed here, so its next run writes the new
							// player's position, 0, into PathTime. The copy in PathTimeWhenStopped
							// is what keeps the stop point.
							GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
							_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
							_toolbarBottom.getMenu().getItem(0).setTitle("Play");
							isStopped=true;
							isPlaying=false;
							isPaused =false;
							GlobalVariables.showSeekbar=false;
							audioManager.abandonAudioFocus(afChangeListener);
							Toast.makeText(this, "Path is Stopped", Toast.LENGTH_SHORT).show();
						}
						else Toast.makeText(this, "Path is not Playing", Toast.LENGTH_SHORT).show();
					}
					else Toast.makeText(this, "Path is not Playing", Toast.LENGTH_SHORT).show();
				return true;

				case "Shankh":
					// Each tap creates a new player, so repeated taps can overlap; each is released
					// when its sound ends.
					GlobalVariables.shankh_player = MediaPlayer.create(this, R.raw.shankhsound);
					// Releasing on completion frees each player when its sound ends; the field
					// holds only the most recent one.
					GlobalVariables.shankh_player.setOnCompletionListener(MediaPlayer::release);
					GlobalVariables.shankh_player.start();
				return true;

				case "Bell":
					// Works the same way as the Shankh case: a new player for each tap, released
					// when it completes.
					GlobalVariables.bell_player = MediaPlayer.create(this, R.raw.bell);
					GlobalVariables.bell_player.setOnCompletionListener(MediaPlayer::release);
					GlobalVariables.bell_player.start();
				return true;

				case "ZoomIn":
				{
					// Trace: from 46 the size is not 48 and is below 50, so it becomes 48 and
					// ZoomOut is enabled. From 48 this item disables itself and the size becomes
					// 50. At 50 the item is only disabled again.
					float fontsize = sp.getFloat("fontsize", GlobalVariables.fontsize);
					if (fontsize == 48f)
					{
						menuItem.setEnabled(false);
						_toolbarBottom.getMenu().getItem(4).setEnabled(true);
						Objects.requireNonNull(_toolbarBottom.getMenu().getItem(4).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

						Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
						fontsize = fontsize + 2f;
						ypFontSize.putFloat("fontsize", fontsize);
					}
					else
					{
						if (fontsize < 50f)
						{
							_toolbarBottom.getMenu().getItem(4).setEnabled(true);
							Objects.requireNonNull(_toolbarBottom.getMenu().getItem(4).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							fontsize = fontsize + 2f;
							ypFontSize.putFloat("fontsize", fontsize);
						}
						else
						{
							if (fontsize >= 50f)
							{
								menuItem.setEnabled(false);
								Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
							}
						}
					}
					// Only the page in view is resized here; other pages get the stored size when
					// a later page event reapplies it.
					setPageFont(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), fontsize);
					// ypFontSize is created once in onCreate and reused on every tap. apply also
					// runs when nothing was put.
					ypFontSize.apply();
				}
				return true;
			case "ZoomOut":
				{
					// Trace: from 18 the size drops to 16. From 16 this item disables itself and
					// the size drops to 14. At 14 nothing changes. Any step re-enables ZoomIn.
					float fontsize = sp.getFloat("fontsize", GlobalVariables.fontsize);
					if (fontsize == 16f)
					{
						menuItem.setEnabled(false);
						_toolbarBottom.getMenu().getItem(3).setEnabled(true);
						Objects.requireNonNull(_toolbarBottom.getMenu().getItem(3).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
						Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
						fontsize = fontsize - 2f;
						ypFontSize.putFloat("fontsize", fontsize);
					}
					else
						if (fontsize != 14f)
						{
							_toolbarBottom.getMenu().getItem(3).setEnabled(true);
							Objects.requireNonNull(_toolbarBottom.getMenu().getItem(3).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							fontsize = fontsize - 2f;
							ypFontSize.putFloat("fontsize", fontsize);
						}
					setPageFont(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), fontsize);
					ypFontSize.apply();
				}
				return true;
			}
			// A title that matches no case is also reported as handled.
			return true;
		};

		_toolbarBottom.setOnMenuItemClickListener(listener);

		// The language and the localechanged flag are also written once at startup.
		saveLanguage(language);
		// The launch count goes up on each creation of this activity, including the restart done
		// by setNightMode, and the rating check reads it straight afterwards.
		AppPreferences.getInstance(getApplicationContext()).incrementLaunchCount();
		showRateAppDialogIfNeeded();

		fab = findViewById( R.id.fab );
		// The floating button brings the bars back from full screen. It starts hidden, and
		// Enter_FullScreen shows it.
		fab.setOnClickListener(view -> Exit_FullScreen());
		fab.setVisibility(View.INVISIBLE);

		// Pause Path on Phone call
		CallListener = new ListenToPhoneState(this);
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Register the listener wih the telephony manager
		if (telephonyManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			telephonyManager.listen(CallListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	void previousActivity()
	{
		// Passes "MainActivity" as PreviousActivityName to landingpage, then finishes so this
		// screen leaves the back stack.
		Intent fP = new Intent(MainActivity.this, landingpage.class);
		fP.putExtra("PreviousActivityName", "MainActivity");
		startActivity(fP);
		finish();
	}

	public void Play()
	{
		// Resumes only from the paused state. From playing or stopped it does nothing, so
		// call-idle and focus-gain events never start a track from the beginning.
		if (isPaused)
		{
			PrepareSeekbar();
			GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._player.start();
			handler.removeCallbacks(progressUpdater);
			handler.postDelayed(progressUpdater, 1000);
			_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_pause_white);
			_toolbarBottom.getMenu().getItem(0).setTitle("Pause");
			isPlaying = true;
			isPaused  = false;
			isStopped = false;
			GlobalVariables.showSeekbar=true;
			Toast.makeText(this, "Path is Playing", Toast.LENGTH_SHORT).show();
		}
	}

	public void Pause()
	{
		// Acts only while both the flag and the player report playing, so a repeated ringing event
		// or a second focus loss does nothing.
		if (isPlaying && GlobalVariables._player.isPlaying())
		{
			//Pause
			GlobalVariables._player.pause();
			_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
			_toolbarBottom.getMenu().getItem(0).setTitle("Play");
			isPaused  = true;
			isPlaying = false;
			isStopped = false;
			GlobalVariables.showSeekbar=true;
			Toast.makeText(this, "Path is Paused", Toast.LENGTH_SHORT).show();
		}
	}

	public void Stop()
	{
		// Reached on permanent focus loss. It does nothing unless the player is playing or flagged
		// paused, and its steps match the Stop menu case, including copying PathTime before the
		// player is replaced.
		if (GlobalVariables._player != null)
		{
			if (GlobalVariables._player.isPlaying() || isPaused)
			{
				SharedPreferences  sp1      = PreferenceManager.getDefaultSharedPreferences(this);
				int PathTimeWhenStopped     = sp1.getInt("PathTime", PathTime);
				SharedPreferences.Editor ypb= sp1.edit();
				ypb.putInt("PathTimeWhenStopped", PathTimeWhenStopped);
				ypb.apply();
				GlobalVariables.seekbar1.setProgress(0);
				GlobalVariables.seekbar1.setVisibility(View.GONE);
				GlobalVariables._songCurrentDurationLabel.setVisibility(View.GONE);
				GlobalVariables._songTotalDurationLabel.setVisibility(View.GONE);
				GlobalVariables._player.stop();
				GlobalVariables._player.release();
				GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
				_toolbarBottom.getMenu().getItem(0).setIcon(R.drawable.ic_play_white);
				_toolbarBottom.getMenu().getItem(0).setTitle("Play");
				isStopped=true;
				isPlaying=false;
				isPaused =false;
				GlobalVariables.showSeekbar=false;
				audioManager.abandonAudioFocus(afChangeListener);
				Toast.makeText(this, "Path is Stopped", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void Enter_FullScreen()
	{
		SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor yp1 = sp1.edit();
		// INVISIBLE, used below rather than GONE, keeps the hidden bars' layout space. The fab is
		// then shown as the way back out.
		yp1.putString("isFullScreen", "Yes");
		yp1.apply();
		appBarLayout.setVisibility(View.INVISIBLE);
		_tabs.setVisibility(View.INVISIBLE);
		_toolbarBottom.setVisibility(View.INVISIBLE);
		bannerAdContainer.setVisibility(View.INVISIBLE);
		GlobalVariables.seekbar1.setVisibility(View.INVISIBLE);
		GlobalVariables._songCurrentDurationLabel.setVisibility(View.INVISIBLE);
		GlobalVariables._songTotalDurationLabel.setVisibility(View.INVISIBLE);
		fab.setVisibility(View.VISIBLE);
		if (sp1.getString("NightMode", "No").equals("Yes"))
		{
			fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.whiteColor)));
			fab.setImageResource(R.drawable.ic_fullscreen_exit_black);
		}
		else
		{
			// The fab gets a contrasting tint: white with a black icon in night mode, and
			// otherwise the saved text colour with a white icon. Color.parseColor throws
			// IllegalArgumentException if the stored string is not a valid colour.
			fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sp1.getString("txtViewTextColor", GlobalVariables.txtView_TextColor))));
			fab.setImageResource(R.drawable.ic_fullscreen_exit_white);
		}
	}

	public void Exit_FullScreen()
	{
		SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor yp2 = sp2.edit();
		yp2.putString("isFullScreen", "No");
		yp2.apply();
		appBarLayout.setVisibility(View.VISIBLE);
		_tabs.setVisibility(View.VISIBLE);
		_toolbarBottom.setVisibility(View.VISIBLE);
		bannerAdContainer.setVisibility(View.VISIBLE);
		// The seek bar and labels come back only when a track is playing or paused, matching what
		// onCreate shows.
		if (GlobalVariables.isPlaying || GlobalVariables.isPaused)
		{
			GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
			GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
			GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
		}
		fab.setVisibility(View.INVISIBLE);
	}

	public void PlayPath(MenuItem menuItem, int duration)
	{
		// Starts the track at duration milliseconds, where 0 means the beginning. The seek is done
		// before start, and the flags are set last. Its only caller, showResumePathAlert, is
		// reached after audio focus has been granted.
		Toast.makeText(this, "Path is Playing", Toast.LENGTH_SHORT).show();
		GlobalVariables.seekbar1.setProgress(duration);
		GlobalVariables._player.seekTo(duration);
		GlobalVariables._songCurrentDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getCurrentPosition()));
		GlobalVariables._player.start();
		handler.removeCallbacks(progressUpdater);
		handler.postDelayed(progressUpdater, 1000);
		PrepareSeekbar();
		GlobalVariables.seekbar1.setVisibility(View.VISIBLE);
		GlobalVariables._songCurrentDurationLabel.setVisibility(View.VISIBLE);
		GlobalVariables._songTotalDurationLabel.setVisibility(View.VISIBLE);
		menuItem.setIcon(R.drawable.ic_pause_white);
		menuItem.setTitle("Pause");
		isPlaying = true;
		isPaused  = false;
		isStopped = false;
		GlobalVariables.showSeekbar=true;
	}

	//region Resume Path Alert
	private void showResumePathAlert(final MenuItem menuItem)
	{
		// Picks the resume point from the two stored positions: if only one is nonzero it wins,
		// and otherwise the larger is used. Example: 0 and 65000 give 65000; 30000 and 65000 give
		// 65000; both 0 give 0, which skips the dialog and starts at 0.
		SharedPreferences sp1                       = PreferenceManager.getDefaultSharedPreferences(this);
		int               PathTemp                  = sp1.getInt("PathTime", GlobalVariables.PathTime);
		int               PathTimeWhenStopped       = sp1.getInt("PathTimeWhenStopped", GlobalVariables.PathTime);

		if (PathTemp == 0 && PathTimeWhenStopped != 0)			PathTemp = PathTimeWhenStopped;
		else if (PathTemp != 0 && PathTimeWhenStopped == 0)		PathTemp = PathTemp;
		else PathTemp = Math.max(PathTemp, PathTimeWhenStopped);

		// The chosen point is kept in GlobalVariables.PathTime, which the Resume button reads when
		// it is clicked.
		GlobalVariables.PathTime = PathTemp;
		if (GlobalVariables.PathTime != 0)
		{
			TextView message = new TextView(this);
			final SpannableString s = new SpannableString(getString(R.string.resumePlay_Message));
			Linkify.addLinks(s, Linkify.WEB_URLS);
			message.setText(s);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			message.setTextColor(Color.parseColor("#468ED0"));
			message.setPadding(70, 20, 20, 20);

			TextView tv1 = new TextView(this);
			tv1.setText(getString(R.string.resumePlay_Title));
			tv1.setPadding(70, 30, 20, 30);
			tv1.setTextSize(20f);

			AlertDialog.Builder myAlertDialog;
			if (sp1.getString("NightMode", "No").equals("Yes"))
			{
				myAlertDialog=new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
				tv1.setTextColor(Color.WHITE);
			}
			else
			{
				myAlertDialog=new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
				tv1.setTextColor(Color.BLACK);
			}

			// Resume plays from the chosen point and the neutral button from 0. Dismissing the
			// dialog plays nothing and leaves the flags as they were.
			myAlertDialog.setPositiveButton(getString(R.string.resumePlay_btnResume),
					(arg0, arg1) -> PlayPath(menuItem, GlobalVariables.PathTime));

			myAlertDialog.setNeutralButton(getString(R.string.resumePlay_btnNew),
					(arg0, arg1) -> PlayPath(menuItem, 0));

			myAlertDialog.setView(message);
			myAlertDialog.setCustomTitle(tv1);

			myAlertDialog.create();
			myAlertDialog.show();
		}
		else
			PlayPath(menuItem, 0);
	}

	// Night Mode
	public void setNightMode(String status)
	{
		// Writes the whole dark or light set of theme values, then NightMode, and restarts this
		// activity so that onCreate applies the theme before inflating. A status other than "Yes"
		// or "No" saves only NightMode.
		SharedPreferences  sp1      	= PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ypb	= sp1.edit();

		if (status.equals("Yes"))
		{
			// This setTheme affects only the instance that finishes below; the restarted instance
			// reads Theme from preferences.
			setTheme(R.style.Theme_DarkMode);
			GlobalVariables.MyTheme=R.style.Theme_DarkMode;
			GlobalVariables.seekbar_drawable=R.drawable.seekbarprogress_darkmode;
			GlobalVariables.button_drawable=R.drawable.button_style_darkmode;
			GlobalVariables.txtView_TextColor="#778899";

			ypb.putInt("Theme",R.style.Theme_DarkMode);
			ypb.putInt("SeekbarTheme",R.drawable.seekbarprogress_darkmode);
			ypb.putInt("ButtonDrawable",R.drawable.button_style_darkmode);
			ypb.putString("txtViewTextColor","#778899");

			ypb.putString("PrimaryColor1", "#23282d");
			ypb.putString("PrimaryColor2", "#47515b");
			ypb.putString("PrimaryColor3", "#778899");
			ypb.apply();
		}

		if (status.equals("No"))
		{
			setTheme(R.style.Theme_Yellow);
			GlobalVariables.MyTheme=R.style.Theme_Yellow;
			GlobalVariables.seekbar_drawable=R.drawable.seekbarprogress_yellow;
			GlobalVariables.button_drawable=R.drawable.button_style_yellow;
			GlobalVariables.txtView_TextColor="#d57401";

			ypb.putInt("Theme",R.style.Theme_Yellow);
			ypb.putInt("SeekbarTheme",R.drawable.seekbarprogress_yellow);
			ypb.putInt("ButtonDrawable",R.drawable.button_style_yellow);
			ypb.putString("txtViewTextColor","#d57401");

			ypb.putString("PrimaryColor1", "#b26b00");
			ypb.putString("PrimaryColor2", "#4c2e00");
			ypb.putString("PrimaryColor3", "#FF9A00");
			ypb.apply();
		}

		// Uses the same editor as the branches above; this apply commits NightMode.
		ypb.putString ("NightMode",status);
		ypb.apply();

		Intent intent = new Intent(this, MainActivity.class);
		// The player lives in GlobalVariables, so a playing track carries on, and the new instance
		// rebinds its seek bar and labels in onCreate.
		startActivity(intent);
		finish();
	}

	public void showNightModePopup()
	{
		TextView tv1;
		AlertDialog.Builder myAlertDialog;
		// Hides the keyboard before showing the dialog. The offer flips with the current setting:
		// in light mode Yes switches to dark, and in dark mode Yes switches to light. The neutral
		// button only dismisses.
		InputMethodManager imm=  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		String SpfNightMode = PreferenceManager.getDefaultSharedPreferences(this).getString("NightMode","No");

		TextView message = new TextView(this);

		if (SpfNightMode.equals("No"))
		{
			final SpannableString s = new SpannableString(getString(R.string.NightMode_Message));
			Linkify.addLinks(s, Linkify.WEB_URLS);
			message.setText(s);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			message.setTextColor(Color.parseColor("#468ED0"));
			message.setPadding(70, 20, 20, 20);

			tv1 = new TextView(this);
			tv1.setText(getString(R.string.NightMode_Title));
			tv1.setPadding(70, 30, 20, 30);
			tv1.setTextSize(20f);
			tv1.setTextColor(Color.BLACK);

			myAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));

			myAlertDialog.setPositiveButton(getString(R.string.NightMode_btnYes),
				(arg0, arg1) -> setNightMode("Yes"));

			myAlertDialog.setNeutralButton(getString(R.string.NightMode_btnNo),
					(arg0, arg1) -> arg0.dismiss());
		}
		else
		{
			final SpannableString s = new SpannableString(getString(R.string.NightMode_Message1));
			Linkify.addLinks(s, Linkify.WEB_URLS);
			message.setText(s);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			message.setTextColor(Color.parseColor("#468ED0"));
			message.setPadding(70, 20, 20, 20);

			tv1 = new TextView(this);
			tv1.setText(getString(R.string.NightMode_Title1));
			tv1.setPadding(70, 30, 20, 30);
			tv1.setTextSize(20f);
			tv1.setTextColor(Color.WHITE);

			myAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));

			myAlertDialog.setPositiveButton(getString(R.string.NightMode_btnYes),
					(arg0, arg1) -> setNightMode("No"));

			myAlertDialog.setNeutralButton(getString(R.string.NightMode_btnNo),
					(arg0, arg1) -> arg0.dismiss());
		}

		myAlertDialog.setView(message);
		myAlertDialog.setCustomTitle(tv1);

		myAlertDialog.create();
		myAlertDialog.show();
	}
	//endregion Night Mode

	public void setPathTime()
	{
		// Zeroes both stored positions so the next Play starts from the beginning without the
		// resume dialog; called when a track reaches its end.
		SharedPreferences  sp1      	= PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor yp1	= sp1.edit();
		yp1.putInt("PathTime", 0);
		yp1.putInt("PathTimeWhenStopped", 0);
		yp1.apply();
	}

	public void PrepareSeekbar()
	{
		//Set Max Value to seekbar
		GlobalVariables.seekbar1.setMax(GlobalVariables._player.getDuration());
		if (!GlobalVariables.isPlaying && !GlobalVariables.isPaused)
			GlobalVariables._songCurrentDurationLabel.setText(R.string.StartTime);
		GlobalVariables._songTotalDurationLabel.setText(milliSecondsToTimer(GlobalVariables._player.getDuration()));
	}

	// Function to convert milliseconds time to Timer Format
	// Hours, Minutes & Seconds

	public String milliSecondsToTimer(long milliseconds) {
		// Formats as mm:ss, or h:mm:ss once an hour is reached, with hours unpadded. Example:
		// 65000 gives "01:05", and 3725000 is 1 hour with 125000 left over, giving "1:02:05".
		String finalTimerString = "";
		String secondsString = "";

		// Convert total duration into time
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// Minutes come from the remainder after whole hours, so they stay between 0 and 59;
		// seconds come from the remainder after whole minutes.
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);

		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Add hours if there
		if (hours > 0) finalTimerString = hours +":";

		// Prepending 0 to minutes and seconds if one digit
		if (minutes < 10) finalTimerString = finalTimerString + "0" + minutes;
		else finalTimerString = finalTimerString + minutes;

		if (seconds < 10)
		{
			secondsString = "0" + seconds;
		} else
		{
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + ":" + secondsString;

		return finalTimerString;
	}

	/**
	 * An inner class, so it can call this activity's Play and Pause. Ringing or an active call
	 * pauses. Idle calls Play, which resumes any paused track, whether a call or the user paused
	 * it.
	 */
	public class ListenToPhoneState extends PhoneStateListener
	{
		Context context;
		ListenToPhoneState(Context context)
		{
			this.context = context;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			// Pause the audio path while ringing or in a call, resume when idle
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE:
					Play();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING:
					Pause();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Saves the selected tab as the page to reopen on, and clears full screen.
		SharedPreferences  sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor yp = sp.edit();

		yp.putInt("PageNumberHanumanChalisa", _tabs.getSelectedTabPosition());
		yp.putString("isFullScreen", "No");
		// The position is saved only if SavePathTime is not "No", and saving sets it to "No". The
		// back callback sets "No" itself, so its own save is kept.
		if (!sp.getString("SavePathTime", "Yes").equals("No"))
		{
			if (GlobalVariables.isPlaying || GlobalVariables.isPaused)
			{
				yp.putString("SavePathTime", "No");
				yp.putInt("PathTime", GlobalVariables._player.getCurrentPosition());
				yp.putInt("PathTimeWhenStopped", GlobalVariables._player.getCurrentPosition());
			}
		}
		yp.apply();
		// Stops this instance's tick. A new instance posts its own in onCreate if a track is
		// playing.
		handler.removeCallbacks(progressUpdater);
		if (telephonyManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			telephonyManager.listen(CallListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.right_menu_drawer, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The notification item is shown unless IsShowMessageFromWebApi is "N" or absent;
		// ShowMessageFetchedFromWebApi shows its dialog only for "Y".
		MenuItem notificationMenu = menu.findItem(R.id.notification);
		if (notificationMenu != null) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			String isShowMessageFromWebApi = sharedPreferences.getString("IsShowMessageFromWebApi", "N");
			notificationMenu.setVisible(!isShowMessageFromWebApi.equals("N"));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		FragmentTransaction ft;
		int id = item.getItemId();
		// Saves the current tab, then opens GoToPage with the same single-dialog pattern as the
		// Meaning case. Only this branch returns true directly; the other branches fall through to
		// the superclass.
		if (id == R.id.go)
		{
			SharedPreferences  sp      = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor yp   = sp.edit();
			yp.putInt("PageNumberHanumanChalisa", _tabs.getSelectedTabPosition());
			yp.apply();
			ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) ft.remove(prev);
			ft.addToBackStack(null);
			// Create and show the dialog.
			DialogFragment newFragment = GoToPage.newInstance(null);
			newFragment.show(ft, "dialog");
			return true;
		}
		else
		if (id == R.id.share)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Any exception while starting the chooser is caught and ignored.
			try
			{
				intent.putExtra(Intent.EXTRA_SUBJECT, "Install Hanuman Chalisa with Audio");
				intent.putExtra(Intent.EXTRA_TEXT, "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.HanumanChalisa");
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, "Choose a Share client :"));
			}
			catch (Exception ignored) {
			}
		}
		else if (id == R.id.fullScreen)
			Enter_FullScreen();
		else if (id == R.id.notification) {
			ShowMessageFetchedFromWebApi();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item)
	{
		// Common handles every drawer item first. Night mode also opens its popup here, and the
		// drawer closes after any choice.
		common.onNavigationItemSelected(item);
		int id = item.getItemId();
		if (id == R.id.nightMode) showNightModePopup();
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	public void setPageFont(View view, float fontsize) {

		LinearLayout ll;
		TextView t5;

		// Works on a page root found by tag: finds page1_data inside linear_layout1 and applies
		// the asset typeface and the size in sp. A null view or a missing layout skips this, but
		// textSizeChanged is still set.
		if (view != null) {
			ll = view.findViewById(R.id.linear_layout1);
			if (ll != null)
			{
				t5 = ll.findViewById(R.id.page1_data);
				Typeface fontHindi1 = Typeface.createFromAsset(getAssets(), pathEngHindi);
				t5.setTypeface(fontHindi1);
				t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
		}
		textSizeChanged = true;
	}

	private void saveLanguage(String language) {
		// Rewrites the given language and sets localechanged to true on each call; it runs at
		// startup and on every page scroll and selection.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor yp = sharedPreferences.edit();
		yp.putString("Language", language);
		// Set the flag to indicate that the locale has changed
		yp.putBoolean("localechanged", true);
		yp.apply();
	}

	private void showRateAppDialogIfNeeded() {
		int launchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
		// The rating dialog appears only on the 5th, 15th, 35th, 55th, 75th and 85th launch as
		// counted by AppPreferences.
		if (launchCount == 5 || launchCount == 15 || launchCount == 35 || launchCount == 55 || launchCount == 75 || launchCount == 85) {
			createAppRatingDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message)).show();
		}
	}

	private AlertDialog.Builder createAppRatingDialog(String title, String msg) {
			AlertDialog.Builder myAlertDialog;
		// Builds the dialog but does not show it; the caller shows it. Rate opens the store
		// listing and calls setAppRate, and Ask later dismisses and calls resetLaunchCount.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		TextView message = new TextView(this);
		final SpannableString s = new SpannableString(msg);
		Linkify.addLinks(s, Linkify.WEB_URLS);
		message.setText(s);
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		message.setTextColor(Color.parseColor("#468ED0"));
		message.setPadding(70, 20, 20, 20);

		TextView tv3 = new TextView(this);
		tv3.setText(title);
		tv3.setPadding(70, 30, 20, 30);
		tv3.setTextSize(20f);

		if (sharedPreferences.getString("NightMode", "No").equals("Yes"))
		{
			myAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
			tv3.setTextColor(Color.WHITE);
		}
		else
		{
			myAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
			tv3.setTextColor(Color.BLACK);
		}

		myAlertDialog.setPositiveButton(getString(R.string.dialog_app_rate), (arg0, arg1) -> {
			openAppInPlayStore(this);
			AppPreferences.getInstance(getApplicationContext()).setAppRate();
		});

		myAlertDialog.setNeutralButton(getString(R.string.dialog_ask_later), (arg0, arg1) -> {
			arg0.dismiss();
			AppPreferences.getInstance(getApplicationContext()).resetLaunchCount();
		});
		myAlertDialog.setView(message);
		myAlertDialog.setCustomTitle(tv3);

		myAlertDialog.create();
		return myAlertDialog;
	}

	public static void openAppInPlayStore(Context context) {
		// Tries the market: scheme first, which needs a store app. If none handles it,
		// ActivityNotFoundException leads to the same listing opened over https. NEW_TASK lets a
		// non-activity context start it.
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.fenbetor.HanumanChalisa"));
			rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.HanumanChalisa"));
			rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(rateIntent);
		}
	}

	//Show Message
	private void ShowMessageFetchedFromWebApi() {
		// Shows a stored title and body only when IsShowMessageFromWebApi is "Y". Web addresses in
		// the body become tappable links, and Ok only closes the dialog.
		SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
		//Notification
		if (sp1.getString("IsShowMessageFromWebApi", "N").equals("Y")) {
			TextView messageWebApi = new TextView(this);
			final SpannableString s = new SpannableString(sp1.getString("MessageBodyFromWebApi", ""));
			Linkify.addLinks(s, Linkify.WEB_URLS);
			messageWebApi.setText(s);
			messageWebApi.setMovementMethod(LinkMovementMethod.getInstance());
			messageWebApi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
			messageWebApi.setTextColor(Color.parseColor("#468ED0"));
			messageWebApi.setPadding(70, 20, 20, 20);

			TextView tv2 = new TextView(this);
			tv2.setText(sp1.getString("MessageTitleFromWebApi", ""));
			tv2.setPadding(70, 30, 20, 30);
			tv2.setTextSize(20f);

			AlertDialog.Builder MAD;
			if (sp1.getString("NightMode", "No").equals("Yes"))
			{
				MAD = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
				tv2.setTextColor(Color.WHITE);
			}
			else
			{
				MAD = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
				tv2.setTextColor(Color.BLACK);
			}
			MAD.setPositiveButton("Ok", (dialog, which) -> {
				// do nothing

			});
			MAD.setView(messageWebApi);
			MAD.setCustomTitle(tv2);

			MAD.create();
			MAD.show();
		}
	}

	public void GetAppVersionAndCheck() {
		// Prompts for an update when the stored flag asks for one and the stored version differs
		// from the installed one after letters and hyphens are stripped. Example: installed
		// "2.1-beta" becomes "2.1", which matches a stored "2.1", so no dialog appears.
		SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
		if (sp1.getBoolean("IsUpdateRequiredFromWebApi", false)) {
			String versionName = getAppVersion(getApplicationContext());
			if (!TextUtils.equals(sp1.getString("CurrentVersionFromWebApi", ""), versionName)) {
				TextView messageWebApiFromMainActivity = new TextView(this);
				final SpannableString a = new SpannableString("Please update the app to latest version to get the new features.");
				Linkify.addLinks(a, Linkify.WEB_URLS);
				messageWebApiFromMainActivity.setText(a);
				messageWebApiFromMainActivity.setMovementMethod(LinkMovementMethod.getInstance());
				messageWebApiFromMainActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
				messageWebApiFromMainActivity.setTextColor(Color.parseColor("#468ED0"));
				messageWebApiFromMainActivity.setPadding(70, 20, 20, 20);

				TextView tvWebApi = new TextView(this);
				tvWebApi.setText(R.string.NewUpdateAvailable);
				tvWebApi.setPadding(70, 30, 20, 30);
				tvWebApi.setTextSize(20f);

				AlertDialog.Builder myAlertDialogWebApi;
				if (sp1.getString("NightMode", "No").equals("Yes"))
				{
					myAlertDialogWebApi = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
					tvWebApi.setTextColor(Color.WHITE);
				}
				else
				{
					myAlertDialogWebApi = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
					tvWebApi.setTextColor(Color.BLACK);
				}

				// The only button is Update Now, which opens the stored update address.
				myAlertDialogWebApi.setPositiveButton("Update Now",
						(arg0, arg1) -> redirectStore(sp1.getString("UpdateUrlFromWebApi","")));

				myAlertDialogWebApi.setView(messageWebApiFromMainActivity);
				myAlertDialogWebApi.setCustomTitle(tvWebApi);

				myAlertDialogWebApi.create();
				myAlertDialogWebApi.show();
			}
		}
	}

	public void redirectStore(String updateUrl) {
		// Opens the given address with ACTION_VIEW in a new task, in whichever app handles it.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private String getAppVersion(Context context) {
		// Returns the version name with letters and hyphens removed, or the initial empty string
		// when the package lookup throws NameNotFoundException.
		String result = "";
		try {
			result = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			result = result.replaceAll("[a-zA-Z]|-", "");
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return result;
	}
}
