/*
 * Stand-in for the store's in-app billing service, which can't be had here. It answers as the store
 * does for a user who has bought nothing: no product is owned, until a test marks one with setOwned.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingService
{
	private static final Set<String> owned = new HashSet<String>();

	private BillingService()
	{
	}

	/** Whether the user owns the in-app product, as the store answers. */
	public static boolean isOwned(String productId)
	{
		return owned.contains(productId);
	}

	/** For tests only: marks the product as owned, or not. */
	public static void setOwned(String productId, boolean isOwned)
	{
		if (isOwned)
			owned.add(productId);
		else
			owned.remove(productId);
	}
}
