/*
 * Entry screen that starts the ad SDK, requests an interstitial and checks the camera, read
 * storage and write storage permissions. When all three are already granted, MainActivity opens
 * after a 3000 ms delay; otherwise the permissions are requested, and MainActivity opens from the
 * result callback only when all three are granted, else the splash stays with a toast. In both
 * paths the interstitial is shown only if it has loaded, and the splash then finishes. Back on
 * this screen ends the whole process.
 */
package app.magic.photolab.photoeffects;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends Activity {
    /**
     * Connects the request made in requestPermission to the case handled in
     * onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1;
    private InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobileAds.initialize(this,getString(R.string.app_addid));
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequest);
        if (checkPermission()) {
            // Runs on the main thread after 3000 ms, long enough for the interstitial request to
            // have a chance to finish loading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    // MainActivity is started before the ad is shown, and the splash finishes
                    // last.
                    startActivity(i);
                    if (iad.isLoaded()) {
                        iad.show();
                    }
                    finish();
                }
            }, 3000);

        } else {
            requestPermission();
        }
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
        // After finishing, the process exits, so back here quits the app rather than returning to
        // any earlier screen.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    private void requestPermission() {
        // The order of this array sets the order of grantResults in the callback: index 0 camera,
        // 1 read, 2 write.
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean cameraPermission = false;
        boolean readPermission = false;
        boolean writePermission = false;
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array, as the platform delivers for an interrupted request,
                // leaves the splash as it is.
                if (grantResults.length > 0) {
                    cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    writePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (cameraPermission && readPermission && writePermission) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        if (iad.isLoaded()) {
                            iad.show();
                        }
                        finish();
                    } else {
                        // No new request is made here, so the user stays on the splash screen.
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    /**
     * True only when all three are granted; for example, camera and read granted but write denied
     * gives false, and onCreate then asks again.
     */
    public boolean checkPermission() {
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return cameraResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
    }
}
