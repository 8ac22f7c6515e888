/*
 * Stand-in for Google's ad listener, which can't be had here: a() is told when an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void a()
	{
	}
}
