/*
 * Shows the title of the Video that came as the "Video" extra and loads that video's code into
 * YouTube's embed page in the WebView.
 */
package com.brivatro.khortha;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivatro.khortha.model.Video;

/**
 * Plays the video of the "Video" extra in YouTube's embed page.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        Video video = (Video) getIntent().getSerializableExtra("Video");
        ((TextView) findViewById(R.id.video_title)).setText(video.getTitle());

        WebView player = (WebView) findViewById(R.id.video_player);
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + video.getVideoCode());
    }
}
