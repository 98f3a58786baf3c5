/*
 * Runs the home screen. It shows a Google banner ad and swaps in an AppLovin MAX banner if that
 * one fails to load. It keeps one Google and one MAX interstitial preloaded, and routes taps to
 * the recent-deletions list or to the empty-folder deletion screen. The deletion tap is gated by
 * the "empty" key in the "file_data" preferences: while it reads "0", a tap sets it to "1",
 * schedules a one-shot alarm for FutureDeletionBroadcast five minutes ahead, and hands over to
 * Empty_Folder_Delete. The support tile prefers the Google interstitial and falls back to MAX,
 * then reloads.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.lordevel.EmptyFolderCleaner.Classes.FutureDeletionBroadcast;
import com.lordevel.EmptyFolderCleaner.R;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements MaxAdViewAdListener {

    /**
     * MAX banner; it stays null until the Google banner fails to load, and only then is it looked
     * up and given this activity as its listener.
     */
    MaxAdView adView;
    MaxInterstitialAd interstitialAd;
    AdView mAdView;
    /**
     * Holds a loaded Google interstitial, or null while loading, after a load failure, and once it
     * has been shown or failed to show; the support tile branches on this.
     */
    private InterstitialAd mInterstitialAds;
    Button recent;
    /**
     * Opened in onCreate before any click can run, so the deletion handler can always read the
     * "empty" key.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    TextView delete_empty;
    String adStatus;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Hides the status bar for this window only; each activity sets the same flag itself.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // On failure the Google slot is hidden and the MAX banner in R.id.bannerads is loaded
        // instead; it becomes visible only in onAdLoaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                adView = findViewById(R.id.bannerads);
                adView.setListener(MainActivity.this);
                adView.loadAd();

            }
        });
        loadAdmobInterstitial();

        // No listener is set on this interstitial here, so its load and hide events do not reach
        // this activity's MAX callbacks.
        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", this );
        interstitialAd.loadAd();
        recent=findViewById(R.id.recent);
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(getApplicationContext(),Recent_Deleted.class));
            }
        });

        sharedpreferences=getSharedPreferences("file_data",Context.MODE_PRIVATE);

        delete_empty=findViewById(R.id.delete_empty);
        delete_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The default "0" makes a first run eligible. This activity never writes "0" back,
                // so after one run every later tap takes the Snackbar branch.
                if (sharedpreferences.getString("empty","0").equals("0"))
                {
                    editor=sharedpreferences.edit();
                    editor.putString("empty","1");
                    // commit writes synchronously, so the flag is stored before the activity
                    // finishes on the next lines.
                    editor.commit();

                    Intent intentAlarm = new Intent(getApplication(), FutureDeletionBroadcast.class);
                    // Request code 0 with FLAG_ONE_SHOT makes this PendingIntent usable for a
                    // single delivery.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), 0, intentAlarm, PendingIntent.FLAG_ONE_SHOT);
                    Calendar calendar = Calendar.getInstance();
                    // Adds five minutes to the current time; calendar.add rolls over hours and
                    // days, so 23:58 becomes 00:03 of the next day.
                    calendar.add(Calendar.MINUTE,5);

                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // RTC_WAKEUP wakes the device at that wall-clock time; since Android 4.4,
                    // set() is inexact, so the broadcast may arrive later than five minutes.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                    startActivity(new Intent(getApplicationContext(),Empty_Folder_Delete.class));
                    // Removes the home screen from the back stack, so backing out of the deletion
                    // screen does not return here.
                    finish();

                }
                else
                {
                    // 3000 is passed as a duration in milliseconds, so the Snackbar shows for
                    // three seconds.
                    Snackbar.make(view, "No Empty Folders Found!Please Try Later ", 3000)
                            .setAction("Signature saved successfully!", null).show();
                }

            }
        });
        LinearLayout adsClick=findViewById(R.id.adsClick);
        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A held Google interstitial wins. Only when none is held does MAX get a turn and
                // a Google reload start.
                if (mInterstitialAds != null) {
                    mInterstitialAds.show(MainActivity.this);
                } else {
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        // A fresh MAX instance is created and loaded in both branches, so the next
                        // tap finds one preparing even if this one was not ready.
                        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", MainActivity.this );
                        interstitialAd.loadAd();
                    }else{
                        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", MainActivity.this );
                        interstitialAd.loadAd();
                    }
                    loadAdmobInterstitial();
                }
            }
        });

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Runs only for the MAX banner, the sole object given this listener, so adView is assigned
        // by then.
        adView.setVisibility(View.VISIBLE);

    }
    @Override
    public void onAdHidden(MaxAd ad) {
        Toast.makeText(this, "Thanks for your support!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads asynchronously; the result lands in mInterstitialAds, or null on failure, some time
     * after this returns.
     */
    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.intertitial_AD_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAds = interstitialAd;
                mInterstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Toast.makeText(MainActivity.this, "Thanks for your support!", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as it shows, because a Google interstitial can be shown
                        // only once; the next tap then falls to MAX and requests a new Google ad.
                        mInterstitialAds = null;
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared too, so the next tap does not retry an ad that cannot show.
                        mInterstitialAds = null;
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                mInterstitialAds = null;
            }
        });

    }

    /**
     * Empty MAX callbacks the listener interface requires; these events need no handling here.
     */
    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}
