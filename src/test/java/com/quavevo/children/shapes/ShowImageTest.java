/*
 * Robolectric tests that drive the ShowImage screen. Each test builds a fresh activity with
 * start() and acts on it through its views or its options menu. It then checks the name shown, the
 * asset the MediaPlayer plays, the ad and analytics state, and the screens the menu opens. setUp
 * and tearDown reset static state that would otherwise carry over between tests: the shape index,
 * the in-memory language and the owned product. The helpers read the private mediaPlayer field by
 * reflection and fire menu items on a RoboMenu that the activity fills itself.
 */
package com.quavevo.children.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.quavevo.common.FacebookPage;
import com.quavevo.common.VolumeSettings;

import inapppurchase.util.BaseAppActivity;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShowImageTest
{
	@Before
	public void setUp()
	{
		// Every data source reports a duration of 1000 ms and a preparation delay of 0, so it
		// prepares at once and completes after one second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Turns each asset descriptor into the text "asset@" plus its start offset. Two different
		// assets therefore give different data sources, and assertPlays can rebuild the expected
		// one the same way.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// currentIndex is static and would otherwise keep the shape a previous test stopped on.
		ShowImage.currentIndex = 0;
		AppSettings.getInstance().language = "en";
	}

	@After
	public void tearDown()
	{
		// The owned-product set is static, so a purchase marked in one test must be cleared before
		// the next.
		BillingService.setOwned(BaseAppActivity.REMOVE_ADS_PRODUCT, false);
	}

	private static ShowImage start()
	{
		// setup() takes the activity through create, start and resume, so its views, its player
		// and its ads all exist.
		return Robolectric.buildActivity(ShowImage.class).setup().get();
	}

	private static MediaPlayer player(ShowImage activity)
	{
		return ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	private static String name(ShowImage activity)
	{
		return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
	}

	/** Asserts that the current player plays the asset at path. */
	private static void assertPlays(ShowImage activity, String path) throws Exception
	{
		// Runs the work posted to the main looper, such as preparing and starting the player,
		// before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer player = player(activity);
		try (AssetFileDescriptor afd = activity.getAssets().openFd(path))
		{
			assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
					shadowOf(player).getDataSource());
		}
		assertTrue(player.isPlaying());
	}

	private static void select(ShowImage activity, int itemId)
	{
		RoboMenu menu = new RoboMenu(activity);
		// The menu must be filled by the activity before findItem can find the item id.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
	}

	/** Selects the menu item in a new ShowImage, and returns the intent it started, which opens screen. */
	private static Intent startedFromMenu(int itemId, Class<?> screen)
	{
		ShowImage activity = start();
		select(activity, itemId);
		// Menu items start their screens with startActivityForResult, so the started intent is
		// read from that list.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startShowsFirstShapeAndPlaysItsName() throws Exception
	{
		ShowImage activity = start();

		assertNotNull(((ImageView) activity.findViewById(R.id.imageObject)).getDrawable());
		assertEquals("Circle", name(activity));
		assertPlays(activity, "sounds/names/en/circle.mp3");
	}

	@Test
	public void finishedNameRewindsSilently()
	{
		ShowImage activity = start();
		MediaPlayer player = player(activity);

		// Two seconds is longer than the 1000 ms duration set in setUp, so the completion callback
		// has fired by now. The player is expected to be back at position 0 and stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(0, player.getCurrentPosition());
		assertFalse(player.isPlaying());
	}

	@Test
	public void nextAndBackWalkTheShapesAndStopAtBothEnds()
	{
		ShowImage activity = start();
		View back = activity.findViewById(R.id.btnBack);
		View next = activity.findViewById(R.id.btnNext);
		assertEquals(View.INVISIBLE, back.getVisibility());

		// On the first shape, Back leaves the index at 0.
		back.performClick();
		assertEquals(0, ShowImage.currentIndex);
		// Thirteen clicks reach index 13, the last shape. The fourteenth click shows that Next at
		// the end is ignored rather than going past it.
		for (int i = 0; i < 14; i++)
			next.performClick();
		assertEquals(13, ShowImage.currentIndex);
		assertEquals("Cylinder", name(activity));
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());

		back.performClick();
		assertEquals("Cone", name(activity));
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void repeatAndTapsReplayTheShape() throws Exception
	{
		ShowImage activity = start();
		for (int id : new int[] { R.id.btnRepeat, R.id.imageObject, R.id.colorFrameLayout })
		{
			MediaPlayer before = player(activity);
			activity.findViewById(id).performClick();
			// Each replay is expected to create a new MediaPlayer rather than rewind the old one.
			assertNotSame(before, player(activity));
			assertPlays(activity, "sounds/names/en/circle.mp3");
		}
	}

	@Test
	public void languageItemsChangeNameAndSoundAndAreKept() throws Exception
	{
		ShowImage activity = start();
		// Each row holds the language code, the expected name and the sound file's extension.
		// Arabic is the only one using .m4a.
		String[][] languages = { { "ar", "دائرة", ".m4a" }, { "he", "עיגול", ".mp3" }, { "en", "Circle", ".mp3" },
				{ "fr", "cercle", ".mp3" } };
		int[] items = { R.id.languageArabic, R.id.languageHebrew, R.id.languageEnglish, R.id.languageFrance };
		for (int i = 0; i < items.length; i++)
		{
			select(activity, items[i]);
			assertEquals(languages[i][1], name(activity));
			assertPlays(activity, "sounds/names/" + languages[i][0] + "/circle" + languages[i][2]);
			assertEquals(languages[i][0],
					activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("language", null));
		}

		// Only the in-memory setting is reset here. A new activity still shows the French name,
		// which proves the choice is reloaded from the saved preferences.
		AppSettings.getInstance().language = "en";
		assertEquals("cercle", name(start()));
	}

	@Test
	public void hebrewDeviceLocaleShowsHebrewNames()
	{
		Locale.setDefault(new Locale("he"));
		// Clearing the singleton makes AppSettings get built again, this time from the Hebrew
		// default locale.
		ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);

		assertEquals("עיגול", name(start()));
	}

	@Test
	public void shareAndAboutOpenTheirIntents()
	{
		ShowImage activity = start();

		select(activity, R.id.share);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.quavevo.children.shapes"));

		select(activity, R.id.about);
		// About is started for a result, while Share uses a plain startActivity.
		IntentForResult about = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, about.intent.getAction());
		assertEquals("http://www.developer.example", about.intent.getDataString());
	}

	@Test
	public void pauseStopsTheSound()
	{
		ActivityController<ShowImage> controller = Robolectric.buildActivity(ShowImage.class).setup();
		MediaPlayer player = player(controller.get());

		controller.pause();

		// The END state means release() was called when the activity paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void startRequestsAdsShowsTheLoadedInterstitialAndSendsTheScreenView()
	{
		ShowImage activity = start();

		assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
		// The interstitial loads through a post to the main looper. Its load listener shows it
		// during setup, and it is expected to be shown exactly once.
		assertEquals(1, activity.interstitialAd.shown);
		List<Map<String, String>> hits = GoogleAnalytics.a(activity).a(AppSettings.getInstance().trackingId).hits;
		// "&cd" holds the screen name that was current when the last hit was sent.
		assertEquals("activity:ShowImage", hits.get(hits.size() - 1).get("&cd"));
	}

	@Test
	public void ownedRemoveAdsHidesTheBannerAndRequestsNoAd()
	{
		BillingService.setOwned(BaseAppActivity.REMOVE_ADS_PRODUCT, true);
		ShowImage activity = start();

		AdView adView = (AdView) activity.findViewById(R.id.adView);
		assertFalse(adView.isEnabled());
		assertEquals(View.GONE, adView.getVisibility());
		assertNull(adView.request);
		// When the product is owned, no interstitial object is created at all.
		assertNull(activity.interstitialAd);
	}

	@Test
	public void volumeItemOpensTheVolumeBar()
	{
		Intent intent = startedFromMenu(R.id.volumeSettings, VolumeSettings.class);

		VolumeSettings volume = Robolectric.buildActivity(VolumeSettings.class, intent).setup().get();
		AudioManager audio = (AudioManager) volume.getSystemService(Context.AUDIO_SERVICE);
		// setContentView put the bar straight under the content frame, so it is child 0.
		SeekBar bar = (SeekBar) ((ViewGroup) volume.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());

		// A change made from code still reaches the listener, which then sets the stream volume.
		bar.setProgress(2);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void facebookItemOpensThePageAndCloses()
	{
		Intent intent = startedFromMenu(R.id.facebookPopup, FacebookPage.class);

		FacebookPage page = Robolectric.buildActivity(FacebookPage.class, intent).setup().get();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(page.getString(R.string.facebook_page), view.getDataString());
		// isFinishing shows that finish() was called right after the page was opened.
		assertTrue(page.isFinishing());
	}
}
