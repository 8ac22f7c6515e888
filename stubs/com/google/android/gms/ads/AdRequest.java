/*
 * Stand-in for Google's ad request, which can't be had here: a plain request with no targeting.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
}
