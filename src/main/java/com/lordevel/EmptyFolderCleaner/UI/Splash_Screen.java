/*
 * Shows a full-screen splash and re-hides the system bars whenever they come back. After 3.2
 * seconds it checks the WRITE_EXTERNAL_STORAGE permission. If the permission is already granted it
 * opens MainActivity and finishes. Otherwise it requests it, and onRequestPermissionsResult either
 * continues to MainActivity on a grant or asks again while Android still allows the prompt.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lordevel.EmptyFolderCleaner.R;

public class Splash_Screen extends AppCompatActivity {
    /**
     * Built in onCreate before the delayed check, so both the already-granted path and the
     * permission-result path start the same screen.
     */
    Intent mainIntent;
    private View decorview;
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer from other
     * requests.
     */
    int REQUESTCODE=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        decorview=getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so the bars are re-hidden only when no UI flag remains set,
        // as after a swipe reveals them.
        decorview.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                if (i==View.SYSTEM_UI_FLAG_VISIBLE)
                {
                    decorview.setSystemUiVisibility(hideSystemBars());
                }
            }
        });

        mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
        // Created on the main thread inside onCreate, so the Runnable also runs on the main
        // thread, 3200 ms after onCreate.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {

                requestWritePermissions();
            }


        }, 3200);
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT_*
     * flags lay content out as if the bars were absent, so it does not jump when they appear.
     */
    private int hideSystemBars() {

        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

    }
    private void requestWritePermissions() {
        // Not granted: the system prompt is shown, and its answer arrives in
        // onRequestPermissionsResult under REQUESTCODE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUESTCODE);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUESTCODE);
            }
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUESTCODE) {
            // An empty result counts as a denial. A denial asks again while Android would still show
            // the prompt; after "don't ask again" it would be denied at once, so the app stays here
            // without asking.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(mainIntent);
                finish();
                Toast.makeText(Splash_Screen.this, "Permission granted", Toast.LENGTH_SHORT).show();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Loops back through requestWritePermissions, which prompts again because the
                // permission is still not granted.
                requestWritePermissions();
            }
        }
    }

}
