package com.brivatro.khortha;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivatro.khortha.fragment.PopularFragment;
import com.brivatro.khortha.model.Video;
import com.brivatro.khortha.navigation.NavigationManager;
import com.brivatro.khortha.notification.MyReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The start: shows the trending list and owns the interstitial that may stand before the player.
 */
public class MainActivity extends FragmentActivity implements NavigationManager {

    /**
     * Keys of the arguments bundle that defaultFragment hands to PopularFragment.
     */
    private static final String KEY_ID = "key_id", KEY_IS_CATEGORY = "key_is_category";

    /**
     * The video chosen in a list and the list's offset then, read when the interstitial closes.
     */
    public static Video currentVideo;
    public static int currentOffset;

    /**
     * Sent as the filter of the list requests; null asks for every video.
     */
    public static String filterKeyword;

    /**
     * It can be null: OpenVideoTest clears it and still expects a tap on a row to open the player.
     */
    public static InterstitialAd mInterstitialAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd2 = new InterstitialAd(this);
        // Closing the ad is what opens the player, so currentVideo and currentOffset must be set
        // before show() is called.
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad before leaving, so one can be ready for the next tap.
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());

                Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
                // VideoPlayActivity reads the "Video" extra and fails without it.
                intent.putExtra("Video", currentVideo);
                intent.putExtra("offset", currentOffset);
                startActivity(intent);
            }
        });
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());

        // The daily notification: MyReceiver starts MyNewIntentService on each alarm.
        PendingIntent daily = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily);

        // Only on a fresh start: after recreation the fragment manager restores the shown list,
        // and replacing it would drop that state.
        if (savedInstanceState == null) {
            defaultFragment(0, false);
        }
    }

    /**
     * Replaces whatever fragment fills android.R.id.content. (0, false) is the start list.
     */
    @Override
    public void defaultFragment(int id, boolean isCategory) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_ID, id);
        arguments.putBoolean(KEY_IS_CATEGORY, isCategory);

        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
