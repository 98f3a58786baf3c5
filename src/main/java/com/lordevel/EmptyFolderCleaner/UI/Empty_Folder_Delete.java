/*
 * Once storage permissions are granted, deletes empty folders under external storage on a
 * background thread and shows each deleted path and the final count. The scan thread repeats
 * recursive passes and posts text updates to the main thread through handlers. When the scan ends,
 * it records the count with a timestamp in the Recent_Deleted table. A Google banner is shown, and
 * a MAX banner is loaded in its place if it fails. After the scan, an interstitial from either
 * network is shown if one is ready, and the screen then opens MainActivity and finishes.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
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
import com.lordevel.EmptyFolderCleaner.Database.DatabaseAccess;
import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;
import com.lordevel.EmptyFolderCleaner.R;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Empty_Folder_Delete extends AppCompatActivity implements MaxAdViewAdListener {
    MaxAdView adView;
    MaxInterstitialAd interstitialAd;
    AdView mAdView;
    private InterstitialAd mInterstitialAds;
    private static final String FOLDER_NAME = "";
    /**
     * root is read when the activity object is built, so FOLDER_LOCATION is the external storage
     * root path plus a slash.
     */
    File root = Environment.getExternalStorageDirectory();
    final String FOLDER_LOCATION = root.getAbsolutePath() + "/";
    TextView welcomeText, deletionInfo;
    /**
     * Written only by the scan thread and read on the main thread in the end runnable.
     */
    int total_deleted;
    private Handler scanStartHandler = new Handler();
    private Handler scanEndHandler = new Handler();
    private Handler deletedPathHandler = new Handler();
    /**
     * Becomes false after a pass that deleted something, which makes the scan run another pass.
     */
    boolean isFinished = false;
    private View decorview;
    DatabaseAccess databaseAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty__folder__delete);

        // The shared instance is opened here and stays open for the insert made when the scan
        // ends.
        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // If the Google banner fails, it is hidden and the MAX banner in bannerads is loaded, with
        // this activity as its listener.
        mAdView.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
                adView = findViewById(R.id.bannerads);
                // Set before loadAd, so onAdLoaded in this class sees the load and makes the
                // banner visible.
                adView.setListener(Empty_Folder_Delete.this);
                adView.loadAd();
            }


        });

        // Both interstitials start loading now, during the scan, so one may be ready when it ends.
        loadAdmobInterstitial();

        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
        interstitialAd.loadAd();


        welcomeText = findViewById(R.id.welcomeText);
        // Each check returns 0 when granted and -1 when denied, so the sum equals
        // PERMISSION_GRANTED only when both are granted; one denial gives -1 and two give -2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Either branch makes the same request with code 1, which onRequestPermissionsResult
            // matches.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }

            }


        } else {
            // Permissions are held, so the scan is set up; deletionInfo can scroll because each
            // deleted path adds a line.
            final LottieAnimationView animationView = findViewById(R.id.deleting_empty_folder);
            deletionInfo = findViewById(R.id.deletionText);
            deletionInfo.setMovementMethod(new ScrollingMovementMethod());
            My_delete md = new My_delete();
            // The scan thread starts 4000 ms later; the welcome text and animation below are shown
            // at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    md.start();
                }
            }, 4000);

            welcomeText.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

    /**
     * Once both permissions asked for in onCreate are granted, the screen is created again, and
     * this time onCreate starts the scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With both granted the results are 0 and 0, which sum to 0; a single denial makes the sum
        // -1, so recreate is not called and the screen stays without a scan.
        if (requestCode == 1 && grantResults.length == 2
                && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * This thread scans and deletes. The handlers were created with the activity on the main thread,
     * so all view updates are posted there.
     */
    class My_delete extends Thread {
        @Override
        public void run() {

            super.run();
            // Posted first, so the text is reset before the deleted paths are appended. The counter
            // is reset here, on the thread that counts.
            scanStartHandler.post(new Runnable() {
                public void run() {
                    deletionInfo = findViewById(R.id.deletionText);
                    deletionInfo.setText("Scanning for empty folders....\n");
                }
            });
            total_deleted = 0;

            // Passes repeat until one deletes nothing, so a parent emptied by a pass goes in the next.
            do {
                isFinished = true;

                // For root/a/b with b empty, the first pass deletes b, the second deletes a and
                // the third deletes nothing, so the loop ends with total_deleted at 2.
                removeFolders(FOLDER_LOCATION);

            } while (isFinished == false);

            // All three handlers post to the main looper in order. This runs after every pass has
            // ended, so total_deleted is final here.
            scanEndHandler.post(new Runnable() {
                public void run() {
                    deletionInfo.append("Finished.");
                    // MessageFormat formats the count by locale, so 1234 may show as 1,234 here
                    // while the record below stores "1234".
                    welcomeText.setText(MessageFormat.format("{0} folders deleted.", total_deleted));

                    // The record's text holds the date, two spaces and then the time.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
                    String ts = formatter.format(new Date());
                    Recent_Empty_Model model = new Recent_Empty_Model(String.valueOf(total_deleted), ts);
                    // The insert runs on the main thread after the last pass, using the connection
                    // opened in onCreate.
                    databaseAccess.insertRecord(model);
                    // After 2000 ms, the Google interstitial is shown if it loaded; otherwise the
                    // MAX one is shown if ready; otherwise MainActivity opens at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mInterstitialAds != null){
                                // The FullScreenContentCallback set in loadAdmobInterstitial opens
                                // MainActivity when this ad is dismissed or fails to show.
                                mInterstitialAds.show(Empty_Folder_Delete.this);
                            }else if (interstitialAd.isReady()) {
                                interstitialAd.showAd();
                                interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd maxAd) {

                                        // Once the MAX ad is closed, the scan ends at MainActivity
                                        // and this screen finishes.
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();

                                    }

                                    @Override
                                    public void onAdClicked(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String s, MaxError maxError) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                                    }
                                });
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }

                        }
                    }, 2000);
                }
            });

            // The thread sleeps one second after posting the end runnable; an interruption is only
            // logged.
            try {
                sleep(1000);
            } catch (Exception e) {
                Log.e("EmptyFolderDelete", "" + e);
            }
        }
    }

    /**
     * Removes a directory only when its listing has no entries at all, files included. Runs on the
     * scan thread and posts each deleted path to deletionInfo.
     */
    private void removeFolders(String location) {

        // location is an absolute path: the first call gets FOLDER_LOCATION and later calls get a
        // child's path.
        File currentDir = new File(location);
        File[] files = currentDir.listFiles();

        // Unreadable or missing directories are skipped
        if (files == null) {
            return;
        }

        // The parent's listing was taken before its children were deleted, so a parent is never
        // removed in the same call. For root/a/b with b empty, b is deleted and counted as 1, and
        // a stays until the next pass.
        // A folder that could not be deleted is neither counted nor listed.
        if (files.length == 0 && currentDir.delete()) {
            total_deleted += 1;
            deletedPathHandler.post(new Runnable() {
                public void run() {
                    deletionInfo.append(currentDir.getAbsolutePath() + " deleted.\n");
                }
            });
            isFinished = false;
        } else {
            // A folder that holds files is never deleted, but each of its subfolders is scanned;
            // recursion depth follows folder depth.
            for (File file : files) {
                if (file.isDirectory()) {
                    removeFolders(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        // Only the MAX banner has this class as listener, so adView here is the banner assigned in
        // onAdFailedToLoad.
        adView.setVisibility(View.VISIBLE);

    }

    /**
     * This and the other empty callbacks below leave the banner as it is.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loaded once per screen; mInterstitialAds stays null until this callback fills it, and
        // the end of the scan checks it before the MAX ad.
        InterstitialAd.load(this, getString(R.string.intertitial_AD_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAds reference will be null until
                        // an ad is loaded.
                        mInterstitialAds = interstitialAd;
                        mInterstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // The scan still ends at MainActivity.
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();

                            }

                            // Cleared once shown, so the same ad is not shown twice from this
                            // field.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAds = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the field stays null, so the end of the scan falls back to
                        // the MAX interstitial or goes straight to MainActivity.
                        mInterstitialAds = null;
                    }
                });
    }


}
