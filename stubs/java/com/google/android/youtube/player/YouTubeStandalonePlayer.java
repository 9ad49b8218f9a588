// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer: a plain view intent for
// the video's short link, so any app that handles it plays the video.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds intents that play a YouTube video.
 */
public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * ACTION_VIEW of https://youtu.be/videoId, with the id under the "video_id" extra and the key
     * under "developer_key".
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/" + videoId))
                .putExtra("video_id", videoId)
                .putExtra("developer_key", developerKey);
    }
}
