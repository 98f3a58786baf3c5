/*
 * Lists past deletions read through DatabaseAccess in a RecyclerView, with the same
 * Google-then-MAX banner fallback as the home screen. Back navigation is the moment to show an
 * interstitial: a held Google ad first, else a ready MAX one, else the screen closes at once. In
 * both ad cases the real back navigation is deferred to the ad-closed callbacks, which call the
 * superclass handler directly. adStatus records that the MAX interstitial was shown so onAdHidden
 * knows to finish leaving.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lordevel.EmptyFolderCleaner.Adapter.Recent_Adapter;
import com.lordevel.EmptyFolderCleaner.Database.DatabaseAccess;
import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;
import com.lordevel.EmptyFolderCleaner.R;

import java.util.ArrayList;

public class Recent_Deleted extends AppCompatActivity implements MaxAdViewAdListener {
    RecyclerView recyclerView;
    /**
     * Replaced wholesale by the list DatabaseAccess returns each time RecyclerViewDBData runs.
     */
    ArrayList<Recent_Empty_Model> mylist = new ArrayList<>();
    Recent_Adapter adapter;
    DatabaseAccess databaseAccess;
    MaxAdView adView;
    MaxInterstitialAd interstitialAd;
    AdView mAdView;
    private InterstitialAd mInterstitialAds;
    String adStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent__deleted);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                adView = findViewById(R.id.bannerads);
                adView.setListener(Recent_Deleted.this);
                adView.loadAd();

            }
        });
        loadAdmobInterstitial();
        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", this );
        // Unlike the home screen, this activity also listens to the interstitial, so the MAX
        // callbacks fire for both the interstitial and the banner.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        recyclerView=findViewById(R.id.recyelerview);
        databaseAccess=DatabaseAccess.getInstance(getApplicationContext());
        // Opened before RecyclerViewDBData so the first query has a database to read from.
        databaseAccess.open();
        RecyclerViewDBData();

    }

    /**
     * Rebuilds the view from scratch with a fresh adapter and layout manager on each call, so
     * calling it again shows the current records.
     */
    public void RecyclerViewDBData() {
        mylist.clear();
        // The list cleared just above is dropped; mylist now refers to whatever getAllRecords
        // returns.
        mylist = databaseAccess.getAllRecords();

        adapter = new Recent_Adapter(mylist, getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {

        // Showing an ad consumes this press; the screen closes later, when the ad is dismissed.
        if (mInterstitialAds != null) {
            mInterstitialAds.show(this);
        } else if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            // Marks the MAX case so onAdHidden finishes the back navigation when the ad closes.
            adStatus="interstitial";
        }else {
            // No ad is available, so this is plain back navigation.
            super.onBackPressed();

        }


    }
    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner is only assigned once the AdMob banner has failed to load
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAdHidden(MaxAd ad) {
        // Only the MAX interstitial shown from onBackPressed sets adStatus, so this completes that
        // deferred back navigation.
        if (adStatus.equals("interstitial")){
            super.onBackPressed();
        }
    }
    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.intertitial_AD_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAds = interstitialAd;
                mInterstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // The callback calls the superclass back handler directly and skips this
                    // class's override, so closing the ad leaves the screen instead of trying to
                    // show another ad.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Recent_Deleted.super.onBackPressed();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared on show because a Google interstitial can be shown only once; a
                        // later back press falls to MAX or exits.
                        mInterstitialAds = null;
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared too, so the next back press does not retry an ad that cannot show.
                        mInterstitialAds = null;
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // A failed load leaves nothing to show, and no retry is made here; back presses
                // then rely on MAX or exit directly.
                mInterstitialAds = null;
            }
        });

    }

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
