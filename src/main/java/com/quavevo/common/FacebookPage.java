/*
 * Opens the URI stored in the facebook_page string resource with an ACTION_VIEW intent, then calls
 * finish() in onCreate, so the activity never shows a screen of its own.
 */
package com.quavevo.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavevo.children.shapes.R;

/**
 * Opens the developer's Facebook page, then closes.
 */
public class FacebookPage extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page))));
		finish();
	}
}
