/*
 * Shows one image file whose path comes in the "ImagePath" extra, decoded at a size reduced to fit
 * the screen. Four buttons share it by ACTION_SEND with a FileProvider content URI: three are tied
 * to a fixed app package and one offers every matching app. A fifth deletes the file after
 * confirmation. Back, and the end of a delete, go to MainActivity when the "isfrommain" extra is
 * "0" and to MyCreation otherwise, showing the interstitial that onResume loads if it is ready.
 */
package app.magic.photolab.photoeffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;

public class ViewImage extends Activity {
    ImageView back, facebook, instagram, whatsapp, more, delete;
    Bundle extras;
    /**
     * The "isfrommain" extra; onBackPressed compares it with "0" to pick the screen to return to.
     */
    String Get_Screen;
    ImageView img;
    /**
     * One path read from the intent, used for display, every share and the delete.
     */
    String path;
    private InterstitialAd iad;


    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial per resume, so onBackPressed checks the most recent request.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimage);
        MobileAds.initialize(this,getString(R.string.app_addid));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        back = findViewById(R.id.back);
        facebook = findViewById(R.id.facebook);
        whatsapp = findViewById(R.id.whatsapp);
        instagram = findViewById(R.id.instagram);
        more = findViewById(R.id.more);
        delete = findViewById(R.id.delete);
        img = findViewById(R.id.displayimage);
        extras = getIntent().getExtras();
        Get_Screen = extras.getString("isfrommain");
        path = getIntent().getExtras().getString("ImagePath");
        try {
            // The bounds are read first, then the file is decoded at the largest power-of-two
            // reduction that still covers the screen, so a high-resolution photo does not exhaust
            // memory. decodeFile returns null for a missing or undecodable file, which leaves the
            // view empty; the catch runs only for thrown errors.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            DisplayMetrics screen = getResources().getDisplayMetrics();
            // A sample size of 1 means full resolution; the loop doubles it only while both halved
            // dimensions still cover the screen.
            options.inSampleSize = 1;
            // For example, a 4320x7680 image on a 1080x1920 screen goes to 2 and then to 4
            // (1080x1920 still covers), stops before 8, and decodes at 1080x1920. A failed bounds
            // read sets the sizes to -1, so the loop does not run.
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            img.setImageBitmap(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(),"Unable to Load Image",Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                Uri photoURI = FileProvider.getUriForFile(ViewImage.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                sharingIntent.setType("image/jpg");
                // Only this package can receive the intent, so the chooser lists just that app if
                // it is installed.
                sharingIntent.setPackage("com.facebook.katana");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // Same intent as the button above, limited to a different package.
                Uri photoURI = FileProvider.getUriForFile(ViewImage.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                sharingIntent.setType("image/jpg");
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // Same intent again, limited to a third package.
                Uri photoURI = FileProvider.getUriForFile(ViewImage.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                sharingIntent.setType("image/jpg");
                sharingIntent.setPackage("com.instagram.android");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                Uri photoURI = FileProvider.getUriForFile(ViewImage.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                sharingIntent.setType("image/jpg");
                // No package is set, so the chooser offers every app that accepts an image/jpg
                // send.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(
                        ViewImage.this);
                deleteDialog.setTitle("Confirm Delete...");
                deleteDialog.setMessage("Are you sure you want delete this Image?");
                deleteDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The file is deleted first, then the same path is rescanned.
                                    // Both the scanner connection and the scan broadcast are used
                                    // so the media store drops the removed entry. A failed delete
                                    // goes to the catch and its message instead.
                                    if (!new File(path).delete()) {
                                        throw new IOException("Unable to delete " + path);
                                    }
                                    // The path now names a missing file; scanning it tells the
                                    // media store that the entry is gone.
                                    File file = new File(path);
                                    String[] paths = {file.getAbsolutePath()};
                                    MediaScannerConnection.scanFile(getApplicationContext(), paths, null, null);
                                    Uri localUri = Uri.fromFile(file);
                                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                                    getApplicationContext().sendBroadcast(localIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Unable To delete Image", Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both success and failure, so the viewer closes either
                                // way.
                                onBackPressed();
                            }
                        });
                deleteDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog only; the file is not touched.
                                dialog.cancel();
                            }
                        });
                deleteDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any value other than "0" returns to MyCreation. With CLEAR_TOP and no SINGLE_TOP, an
        // existing MyCreation is recreated, so its onCreate rescans the folder and a deleted image
        // drops out of the grid.
        if (Get_Screen.equals("0")) {
            Intent in = new Intent(ViewImage.this, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
            if (iad.isLoaded()) {
                iad.show();
            }
            finish();
        } else {
            Intent in = new Intent(ViewImage.this, MyCreation.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
            if (iad.isLoaded()) {
                iad.show();
            }
            finish();
        }
    }
}
