/*
 * Tests MyCreation against files in "Photo Effects" under external storage. setUp sends AsyncTask
 * work to a paused executor, so open controls when it runs. open creates the activity, runs all
 * queued background work, then lets the main looper run for 100 ms so the results reach the grid.
 * saveFiles makes empty files: two ending in jpg and one png. The grid is expected to hold only
 * the jpg paths, in reverse of folder.list() order. getFromSdcard is expected to return every
 * entry.
 */
package app.magic.photolab.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    PausedExecutorService background = new PausedExecutorService();
    File folder = new File(Environment.getExternalStorageDirectory(), "Photo Effects");

    @Before
    public void setUp() {
        // This must come before the activity is created, or its task would not queue on the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    MyCreation open() {
        MyCreation gallery = Robolectric.setupActivity(MyCreation.class);
        // Runs the background work the activity queued. Without this the grid stays empty.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return gallery;
    }

    File[] saveFiles() throws Exception {
        folder.mkdirs();
        File[] files = {new File(folder, "a.jpg"), new File(folder, "b.png"), new File(folder, "c.jpg")};
        for (File file : files) {
            file.createNewFile();
        }
        return files;
    }

    @Test
    public void gridListsJpgFilesInReverseOfListingAndOpensOneOnTap() throws Exception {
        saveFiles();
        List<String> jpgs = new ArrayList<>();
        // The expected order comes from folder.list() rather than a fixed list, because the
        // listing order isn't fixed. Adding at index 0 reverses it. For example, a.jpg, b.png,
        // c.jpg gives [c.jpg, a.jpg].
        for (String name : folder.list()) {
            if (name.endsWith("jpg")) {
                jpgs.add(0, new File(folder, name).getPath());
            }
        }
        MyCreation gallery = open();
        GridView grid = gallery.Image_list;
        // Two, because b.png does not end in jpg.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(jpgs, Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));

        grid.getChildAt(1).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
        assertEquals(jpgs.get(1), view.getStringExtra("ImagePath"));
        assertEquals("1", view.getStringExtra("isfrommain"));
    }

    @Test
    public void getFromSdcardListsEveryEntry() throws Exception {
        File[] files = saveFiles();
        // getFromSdcard is called after open, and all three files count, including the png.
        List<String> all = open().getFromSdcard();
        assertEquals(3, all.size());
        for (File file : files) {
            assertTrue(all.contains(file.getAbsolutePath()));
        }
    }

    @Test
    public void missingFolderGivesEmptyGridAndList() {
        // No files are saved first, so the grid's adapter still exists but holds nothing.
        MyCreation gallery = open();
        assertEquals(0, gallery.Image_list.getAdapter().getCount());
        assertTrue(gallery.getFromSdcard().isEmpty());
    }

    @Test
    public void backReturnsToFreshHomeScreen() {
        MyCreation gallery = open();
        gallery.findViewById(R.id.backbtn).performClick();
        Intent home = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must match exactly, so any extra or missing flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(gallery.isFinishing());
    }
}
