/*
 * Shows a single SeekBar as the whole content view and ties it to the music stream's volume.
 * Moving the bar writes the new value straight to the AudioManager.
 */
package com.quavevo.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Set Volume Preferences screen: one bar for the music stream, the one the app plays its sounds on.
 */
public class VolumeSettings extends Activity implements SeekBar.OnSeekBarChangeListener
{
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		SeekBar volumeBar = new SeekBar(this);
		// The bar runs from 0 to the stream's own maximum, so each progress value is a valid
		// volume index.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The listener is attached only after the initial setProgress call, so loading the current
		// volume does not write it back.
		volumeBar.setOnSeekBarChangeListener(this);
		setContentView(volumeBar);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// This runs for every change, including setProgress calls from code, because fromUser is
		// ignored. Flag 0 means no system volume panel appears.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
