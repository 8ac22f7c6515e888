/*
 * Rewinds a MediaPlayer to position zero whenever its playback completes.
 */
package com.quavevo.children.shapes;

import android.media.MediaPlayer;

final class ReplayOnCompletion implements MediaPlayer.OnCompletionListener {
	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
