/*
 * Holds app-wide settings in one lazily created instance that the activities share. The
 * constructor picks a supported language from the device locale, and loadPreferences then replaces
 * it with any saved choice, so the static appContext must be set before that call. ShowImage fills
 * the shapes list and changes the language field directly.
 */
package com.quavevo.children.shapes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class AppSettings
{
	
	public ArrayList<ShapeItem> shapes;

	private AppSettings()
	{
		this.shapes = new ArrayList<>();
		this.language = java.util.Locale.getDefault().getLanguage();
		this.soundEnabled = true;
		prefsName = "MyPrefsFile";
		marketName = "google market";
		trackingId = "UA-00000000-0";
		optionOne = 1;
		optionTwo = 2;
		optionThree = 3;
		// Only ar, en, fr and he are kept from the device locale; any other, for example "de",
		// becomes "ar". Android reports Hebrew under its legacy code "iw".
		if("iw".equals(language))
			this.language = "he";
		if("|ar|en|fr|he|".indexOf("|"+language + "|") < 0)
			this.language = "ar";
		volumeLevel = 3;
		musicVolume = 3;
	}
	
	/**
	 * Reads the "language" key that ShowImage writes in onOptionsItemSelected, and keeps the
	 * current value when nothing is saved; appContext must be non-null here.
	 */
	public void loadPreferences()
	{
		SharedPreferences pref = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		this.language = pref.getString("language", this.language);
		
	}

	public static Context appContext = null;
	public boolean soundEnabled;
	
	public String language;
	
	public int volumeLevel;
	public int musicVolume;
	public final String prefsName;
	public final String marketName;
	public final String trackingId;
	
	public final int optionOne;
	public final int optionTwo;
	public final int optionThree;
	
	public static AppSettings getInstance()
	{
		if (instance == null)
		{
			instance = new AppSettings();
		}
		return instance;
	}
	
	private static AppSettings instance = null;
	
}
