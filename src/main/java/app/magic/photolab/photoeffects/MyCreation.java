/*
 * Lists the jpg images saved in the folder named after the app on external storage and shows them
 * in a grid, in the reverse of the order the directory listing returns them. onCreate loads the
 * banner ad, configures the shared ImageLoader singleton and then starts loadCursordata, which
 * scans the folder on a background thread and, back on the main thread, builds a CustomAdapter
 * from the list and that loader. Each onResume loads a fresh interstitial, which onBackPressed
 * shows only if it has finished loading, after starting MainActivity. onDestroy empties the
 * loader's memory and disk caches.
 */
package app.magic.photolab.photoeffects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreation extends Activity {
    /**
     * Static, so it outlives this activity; each finished scan replaces it with a new adapter.
     */
    public static CustomAdapter imageadapter;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * AsyncTask runs them in that order, so the list is complete before the adapter receives it.
     */
    ArrayList<String> imgList;
    GridView Image_list;
    ImageView creation_back;
    TextView creation_title;
    ImageLoader imgLoader;
    File[] listFile;
    /**
     * One static list shared by every instance; getFromSdcard clears and refills this same object
     * and returns it, so a list obtained earlier changes on the next call.
     */
    public static ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * Set in onCreate before the task starts, because onPreExecute builds the progress dialog from
     * it.
     */
    Context ctx;
    /**
     * Replaced on every onResume, so onBackPressed only checks the most recently requested ad.
     */
    private InterstitialAd iad;


    @Override
    protected void onResume() {
        super.onResume();
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        MobileAds.initialize(this, getString(R.string.app_addid));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Keeps the display awake while this screen is up; onStop and onDestroy clear the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Image_list = findViewById(R.id.Image_list);
        creation_back = findViewById(R.id.backbtn);
        // Runs before the scan starts, so the loader handed to CustomAdapter in onPostExecute is
        // already configured.
        initImageLoader();
        ctx = this;
        creation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Started last, after ctx and imgLoader are set, because the task reads both.
        new loadCursordata().execute();

    }

    /**
     * Returns the absolute path of every entry in the folder, without the jpg filter that
     * loadCursordata applies. If the folder is missing, is not a directory or cannot be read, the
     * list comes back empty.
     */
    public ArrayList<String> getFromSdcard() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/"+ getResources().getString(R.string.app_name);
        File file = new File(path);
        // Cleared first so paths from an earlier call do not remain in the shared list.
        filePaths.clear();
        listFile = file.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                filePaths.add(listFile[i].getAbsolutePath());
            }
        }
        return filePaths;
    }

    private void initImageLoader() {
        Log.d("test", "init image loader");
        // Every display that uses the default options caches in memory and on disk, decodes at two
        // bytes per pixel with RGB_565 and fades in over 400 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();
        // WeakMemoryCache holds bitmaps by weak reference, so the garbage collector may reclaim
        // them under memory pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();
        imgLoader = ImageLoader.getInstance();
        // The singleton is configured for the whole process, so every later
        // ImageLoader.getInstance() caller gets these settings.
        imgLoader.init(config);

    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this.getApplicationContext(), MainActivity.class);
        // CLEAR_TASK with NEW_TASK discards the current task and starts MainActivity as the root
        // of a fresh one.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        // Only shown if loading finished by now; otherwise no ad appears and navigation goes on.
        if(iad.isLoaded()){
            iad.show();
        }
        finish();

    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        // Both caches belong to the singleton, so this empties them for every user of the loader,
        // not only this grid.
        if(imgLoader!=null){
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }
    }
    /**
     * Background scan of the image folder; the dialog opened in onPreExecute is closed in
     * onPostExecute.
     */
    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor = null;
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            // No dialog is created while the activity is finishing, which leaves pd null for
            // onPostExecute to skip.
            if (!MyCreation.this.isFinishing()) {
                pd = new ProgressDialog(ctx);
                pd.setMessage("Loading...");
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
            // A new list on each run, so a second scan never adds to the entries of the first.
            imgList =new ArrayList<>();
            File filedir = new File(path);
            // list() gives null when the folder is missing, is a plain file or cannot be read.
            String[] allFiles = filedir.list();
            if (allFiles != null) {
                for (String imgFile : allFiles) {
                    File file= new File(filedir.getPath() + "/" + imgFile);
                    // The match is case sensitive and on the last three characters only: "a.jpg"
                    // and "xjpg" pass, "a.JPG" and "a.jpeg" do not.
                    if (file.getName().endsWith("jpg")) {
                        imgList.add(file.getPath());
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean asyncResult) {
            // pd is null when onPreExecute skipped the dialog, and may already be gone if the user
            // dismissed it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // A listing of [a.jpg, b.jpg, c.jpg] reaches the grid as [c.jpg, b.jpg, a.jpg].
            Collections.reverse(imgList);
            imageadapter = new CustomAdapter(MyCreation.this, imgList, imgLoader);
            Image_list.setAdapter(imageadapter);
        }

    }
}
