package inapppurchase.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.BillingService;

/**
 * The app's base activity: asks the store whether the remove-ads product is owned.
 */
public abstract class BaseAppActivity extends Activity
{
	/** The in-app product that removes the ads. */
	public static final String REMOVE_ADS_PRODUCT = "remove_ads";

	/** True only when the remove-ads product is owned; set in onCreate. */
	protected boolean adsRemoved;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adsRemoved = !shouldShowBanner(this);
	}

	/** Hides the ads once they are removed. */
	protected abstract void hideAds();

	public static boolean shouldShowBanner(Context context)
	{
		return !BillingService.isOwned(REMOVE_ADS_PRODUCT);
	}
}
