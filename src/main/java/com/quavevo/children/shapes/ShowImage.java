/*
 * Shows one shape at a time from the shared AppSettings list, with its picture, its name in the
 * chosen language and a spoken name, and lets the user step back and forth with buttons. onCreate
 * wires up settings, analytics, ads and views, then calls loadShape, which every navigation and
 * language change goes through. loadShape builds a new MediaPlayer for each shape and relies on
 * onSeekComplete to start playback once per load. The position is the static currentIndex, so it
 * outlives the activity instance, and the language is saved to shared preferences after each menu
 * action.
 */
package com.quavevo.children.shapes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevo.appgallery.AdRequestFactory;
import com.quavevo.common.FacebookPage;
import com.quavevo.common.VolumeSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.f;

import inapppurchase.util.BaseAppActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class ShowImage extends BaseAppActivity
		implements MediaPlayer.OnSeekCompleteListener, View.OnClickListener
{

	/**
	 * Shared by every MediaPlayer that loadShape creates. Its rewind fires onSeekComplete again,
	 * but playOnSeek is false by then, so a finished name is not replayed on its own.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new ReplayOnCompletion();
	private AppSettings settings = AppSettings.getInstance();
	private MediaPlayer mediaPlayer; 
	/**
	 * loadShape sets this to true before the first seek and onSeekComplete clears it, so only that
	 * first seek starts playback.
	 */
	private boolean playOnSeek = true;

	
    FrameLayout colorFrame = null;
    ImageView repeatButton = null;
    ImageView backButton = null;
    ImageView nextButton = null;
    ImageView objectImage = null;
    private static String versionName = "";
    private Tracker tracker;
    /**
     * Static, so the shown position survives the activity being recreated; loadShape writes it,
     * and onClick only moves it within 0 to shapes.size() - 1.
     */
    public static int currentIndex = 0;
    /**
     * Each instance of the activity has its own, so a destroyed one is not kept alive.
     * loadInterstitialAd creates it once and reuses it afterwards.
     */
    InterstitialAd interstitialAd;
    /**
     * Counts loadShape calls made by this instance while ads are on; loadShape compares it with 1
     * and with a random 18 or 19.
     */
    private int adCounter = 0;
    private AdListener adListener = new InterstitialAdListener(this);
    TextView nameText = null;
    private ShapeItem currentShape = null;
    
    /**
     * Creates and configures the interstitial only on the first call, and requests a new ad on
     * every call, including each repeat call from loadShape.
     */
    private void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this); 
            interstitialAd.a("ca-app-pub-0000000000000000/0000000000");        
            interstitialAd.a(adListener);
        }
        
        interstitialAd.a(AdRequestFactory.create());
    }
    
    @Override
	protected final void hideAds() {
    	// The banner stays while shouldShowBanner is true. Otherwise hiding it is posted through
    	// runOnUiThread, so the views are changed on the UI thread whichever thread calls this.
    	if (BaseAppActivity.shouldShowBanner(this))
    		return;
    	
    	AdView adView = (AdView) findViewById(R.id.adView);
    	runOnUiThread(new BannerAdRunnable(this, adView));
    }  
    
    @Override
    public void onClick(View view)
    { 
		// Both this check and the switch below run, so a click on the color frame reloads the
		// current shape without moving.
		if (view.getId() == R.id.colorFrameLayout)
		{	   
			loadShape(currentIndex);
		}
		
		switch (view.getId())
		{

		case R.id.imageObject:	 
		case R.id.btnRepeat:
			loadShape(currentIndex);
			break;

		case R.id.btnBack:
			
			// Back stops at index 0 and Next stops at the last index; with 14 shapes, Next does
			// nothing at index 13.
			if (currentIndex	> 0 )
			loadShape(--currentIndex);
			break;

		case R.id.btnNext:
			
			if (currentIndex < settings.shapes.size() -1 )
			loadShape(++currentIndex);
			break;

		
		}
    	
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		// appContext must be set before loadPreferences, which opens shared preferences through
		// it, so a saved language replaces the one taken from the locale.
		settings.appContext = this;
		settings.loadPreferences();
      
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} 
		catch (PackageManager.NameNotFoundException ex) 
		{
			ex.printStackTrace();
		}
		
		//load tracker
		// Send a screen view.
		GoogleAnalytics ga = GoogleAnalytics.a(this);
		tracker = ga.a(settings.trackingId);
		tracker.a();
		tracker.a("activity:" + getLocalClassName());
		tracker.a(new f().b());
			
		 // adsRemoved comes from BaseAppActivity. When it is set, no ad is requested and the
		 // banner is left to hideAds.
		 if (!adsRemoved)        
         {
         	((AdView) this.findViewById(R.id.adView)).a(AdRequestFactory.create());
         	loadInterstitialAd();
         }
         else
         {
         	hideAds();
         }
			
		repeatButton = (ImageView) findViewById(R.id.btnRepeat);
		backButton = (ImageView) findViewById(R.id.btnBack);
		nextButton = (ImageView) findViewById(R.id.btnNext);
		colorFrame = (FrameLayout) findViewById(R.id.colorFrameLayout);
		nameText = (TextView) findViewById(R.id.textView1);
		objectImage = (ImageView) findViewById(R.id.imageObject);
		// ImageView.setAlpha(int) takes 0 to 255, so 255 makes the buttons fully opaque.
		repeatButton.setAlpha(255);
		backButton.setAlpha(255);
		nextButton.setAlpha(255);
		
		
		repeatButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// Shows the shape at the static index: 0 on a first launch, or the last position the user
		// reached if the activity is recreated.
		loadShape(currentIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present. 
		
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.game_menu, menu);
		MenuItem volumeItem = menu.findItem(R.id.volumeSettings);
		volumeItem.setIcon(R.drawable.ic_menu_volume);
		
		return true;
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// stop and release are tried separately, so release still runs when stop throws.
		// mediaPlayer keeps its reference, and the next loadShape calls release on it before
		// creating a new player.
		if (mediaPlayer != null) {
		try { 
			mediaPlayer.stop();

		} catch (IllegalStateException ex) {
	        ex.printStackTrace();
	    } 
	 
		try { 
			mediaPlayer.release();

		} catch (Exception ex) {
	        ex.printStackTrace();
	    } 
			
		 
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
        
        // Every stop reports result code 1 to the caller.
        setResult(1);
      
	}
	
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	

	
	
	/******************************************** onOptionsItemSelected (Main Menu) **************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		
		
		switch (item.getItemId())
		{
		case R.id.share:
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			String shareText = getResources().getString(R.string.share) + this.getPackageName() + getResources().getString(R.string.share_final);
			
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(sendIntent);
			break;
			
		case R.id.about:
			startActivityForResult(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.developer.example")), 6);

			Log.i("more", "open developer page");
			break;
		// Each language item sets settings.language and reloads the current shape, so the name
		// text and the sound file switch at once.
		case R.id.languageEnglish:
			
			settings.language = "en";
			loadShape(currentIndex);
			
			Log.i("Language", "Show Choose Language");
			
			break;
		case R.id.languageArabic:
			settings.language = "ar";
			loadShape(currentIndex);
			
			break;
		case R.id.languageHebrew:
			settings.language = "he";
			loadShape(currentIndex);
			
			break;
		case R.id.languageFrance:
			settings.language = "fr";
			loadShape(currentIndex);
			
			Log.i("Language", "Show Choose Language");
			break;
		case R.id.volumeSettings:
			// Show Set Volume Preferences screen.
			
			Intent volumeIntent = new Intent(this, VolumeSettings.class);
			try
			{
				// Request code 2 is used by both the volume and the Facebook screens.
				startActivityForResult(volumeIntent,2);
			}
			catch (ActivityNotFoundException ex)
			{
				ex.printStackTrace();
			}
			Log.i("volume", "show set value");
			break;
		case R.id.facebookPopup:
			Intent facebookIntent = new Intent(this, FacebookPage.class);
			try
			{
				startActivityForResult(facebookIntent,2);
			}
			catch (ActivityNotFoundException ex)
			{
				ex.printStackTrace();
			}
			Log.i("social", "facebook");
			break;
	
		}
		
	
			
		// Runs after every menu item, not only the language items, so the current language is
		// always saved. commit writes it at once under the same "language" key that
		// AppSettings.loadPreferences reads.
		Editor editor = getSharedPreferences(settings.prefsName, MODE_PRIVATE).edit();
		editor.putString("language", settings.language);
		editor.commit();
		
		return super.onOptionsItemSelected(item);

	}
	/******************************************** end onOptionsItemSelected (Main Menu) **********************************************/

	private void loadShape(int position)
	{
		// Stored first so that the list lookup, the button visibility and later clicks all use the
		// new position.
		currentIndex = position;

		// The 14 shapes are built only when the shared list is null or empty, and then kept in the
		// singleton. loadPreferences runs again afterwards to reapply the saved language.
		if (settings.shapes == null || settings.shapes.size() == 0)
		{
			settings.shapes = new ArrayList<>();
			settings.shapes.add(new ShapeItem("FFFFFF", "circle", "دائرة", "Circle", "cercle","עיגול","","","","","",""));
			settings.shapes.add(new ShapeItem("FFFFFF", "oval", "بيضوي", "Oval", "ovales","אליפסה","","","","","",""));
			settings.shapes.add(new ShapeItem("000000", "triangle", "مثلث", "Triangle","triangle","משולש","","","","","",""));
			settings.shapes.add(new ShapeItem("0000FF", "square", "مربع", "Square", "carrés","ריבוע","","","","","",""));
			settings.shapes.add( new ShapeItem("FFFF00", "rectangle", "مستطيل","Rectangle", "oblong","מלבן","","","","","",""));
			settings.shapes.add(new ShapeItem("FF0000", "diamond", "معين","Diamond", "diamants","מעוין","","","","","",""));
			settings.shapes.add(new ShapeItem("1D3800", "trapezoid", "شبه منحرف", "Trapezoid", "trapèze","מקבילית","","","","","",""));
			settings.shapes.add(new ShapeItem("FF6600", "pentagon", "مخمس","Pentagon", "pentacle","מחומש","","","","","",""));
			settings.shapes.add(new ShapeItem("A9A9A9", "hexagon", "مسدس","Hexagon", "hexagonal","משושה","","","","","",""));			
			settings.shapes.add(new ShapeItem("F660AB", "sphere", "كرة","Sphere", "sphère","כדור","","","","","",""));
			settings.shapes.add(new ShapeItem("F660AB", "pyramid", "هرم","Pyramid", "pyramide","פירמידה","","","","","",""));
			settings.shapes.add(new ShapeItem("8D38C9", "cube", "مكعب","Cube", "cubes","קוביה","","","","","",""));
			settings.shapes.add(new ShapeItem("A0522D", "cone", "مخروط","Cone", "cône","חרוט","","","","","",""));
			settings.shapes.add(new ShapeItem("A0522D", "cylinder", "إسطواني","Cylinder", "cylindrique","גליל","","","","","","")); 
			
			settings.loadPreferences();
		}

		// Throws if the position is outside the list; onClick's bounds checks keep it in range.
		currentShape = settings.shapes.get(currentIndex);
		

        
        playOnSeek = true;
        
        Drawable objIcon = null; 
       
        objectImage.setVisibility(View.VISIBLE); 
        AssetManager am = getAssets();
        InputStream inputStream = null;
        try {
        
        	 Random rnd = new Random();
			// nextInt(1) only returns 0, so n is 1 and the picture is read from
			// objects/rand1/<fileName>.png. If the file is missing, objIcon stays null and the
			// image is cleared.
			int n = rnd.nextInt(1) + 1;
			 
        inputStream = am.open( "objects/rand"+n+"/"+currentShape.fileName + ".png");
        objIcon = Drawable.createFromStream(inputStream, null);        
        inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        objectImage.setImageDrawable(objIcon);    
   
        try {
	    	// The pivot is at pixel (15, 15). The later setRepeatCount(0) replaces INFINITE, so
	    	// the name turns 350 degrees once over 700 ms.
	    	RotateAnimation anim = new RotateAnimation(0, 350, 15, 15);
	    	anim.setInterpolator(new LinearInterpolator());
	    	anim.setRepeatCount(Animation.INFINITE);
	    	anim.setRepeatCount(0);
	    	anim.setDuration(700);
			
	    	// The frame is always white, whatever the color value given to the shape.
	    	int color = Color.parseColor("#FFFFFF");
			colorFrame.setBackgroundColor(color);  
			
			
			String text = null;
			// A language with no branch leaves text null, which clears the name view.
			if("en".equalsIgnoreCase(settings.language))
			{
				text = currentShape.englishName;
			}
			else if("ar".equalsIgnoreCase(settings.language))
			{
				text = currentShape.arabicName;
			}
			else if("fr".equalsIgnoreCase(settings.language))
			{
				text = currentShape.frenchName;
			} else if("ru".equalsIgnoreCase(settings.language))
			{
				text = currentShape.russianName;
			} else if("he".equalsIgnoreCase(settings.language))
			{
				text = currentShape.hebrewName;
			} else if("zh".equalsIgnoreCase(settings.language))
			{
				text = currentShape.chineseName;
			} else if("es".equalsIgnoreCase(settings.language))
			{
				text = currentShape.spanishName;
			} else if("hi".equalsIgnoreCase(settings.language))
			{
				text = currentShape.hindiName;
			} else if("ko".equalsIgnoreCase(settings.language))
			{
				text = currentShape.koreanName;
			} else if("ja".equalsIgnoreCase(settings.language))
			{
				text = currentShape.japaneseName;
			}
			nameText.setText(text);
	    	nameText.setAnimation(anim);
		} catch (Exception ex) {
            ex.printStackTrace();
		}
		// The previous player is released before a new one is made, so each shape holds only one
		// player.
		if (mediaPlayer != null) mediaPlayer.release();

		try
		{
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(completionListener);
			playOnSeek = true;
			
			String extension = ".m4a";
			// Arabic sounds are .m4a and every other language uses .mp3, so French reads
			// sounds/names/fr/<fileName>.mp3.
			if(!("ar".equals(settings.language)))
			{
				extension = ".mp3";
			}
			 String basePath = "sounds/names/";
             AssetFileDescriptor fd = getAssets().openFd(basePath + settings.language + "/" + currentShape.fileName + extension);
             // If opening the asset fails, the failure is logged and the new player has no data
             // source. prepare below then throws IllegalStateException, which is caught.
             mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());

             fd.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		if(mediaPlayer != null) {
			try {
				mediaPlayer.prepare(); 
				mediaPlayer.setOnSeekCompleteListener(this);
				// prepare is synchronous. The seek to 0 then triggers onSeekComplete, which starts
				// playback because playOnSeek was just set to true.
				mediaPlayer.seekTo(0);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
			// With 14 shapes, index 0 hides Back, index 13 hides Next, and any index between them
			// shows both.
			if (currentIndex > 0 && currentIndex < settings.shapes.size()){
				nextButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE); 
			
			}
			
			if (currentIndex == 0){
				backButton.setVisibility(View.INVISIBLE);  
				
			} 
			
			if (currentIndex == settings.shapes.size() - 1){
				nextButton.setVisibility(View.INVISIBLE); 
				  
			} 

			
			
			// The first load always tries to show an interstitial. After that, max is redrawn as 0
			// or 1 on every call, so call 18 matches only when 18 is drawn and call 19 only when
			// 19 is drawn. The counter keeps growing, so no later call matches.
			if (!adsRemoved)        
			{
				adCounter++;
				Random rnd = new Random();
				int max = rnd.nextInt(2); // to get the second interstitial Ad in random number
				int maxNum = max + 18;
				if (adCounter == 1 || adCounter == maxNum) {
					
					loadInterstitialAd();
					
					// b() is called only when a() returns true; otherwise only the new ad request
					// from loadInterstitialAd is made.
					if (interstitialAd != null && interstitialAd.a())
					{
						interstitialAd.b();

					}
						Log.i("loadAdvertizment", "adsCounter : "+adCounter);
					
				}
			}

	}


	/**
	 * Starts playback only for the first seek after loadShape and then clears the flag, so the
	 * rewind done by ReplayOnCompletion does not restart the sound. Any exception from start is
	 * swallowed.
	 */
	public void onSeekComplete(MediaPlayer mp) {
		try {
            if(playOnSeek) {
    		    mp.start(); 
            }
			playOnSeek = false; 
			
        } catch (Exception e){}
	}
    
}
