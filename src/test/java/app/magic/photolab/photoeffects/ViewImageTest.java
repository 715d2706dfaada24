/*
 * Tests ViewImage using a real JPEG written to "Photo Effects/a.jpg" under external storage.
 * Native graphics mode makes encoding and decoding give real pixel sizes. open writes a blank
 * bitmap of the given size (40 by 30 by default) as JPEG. It then builds ViewImage with the
 * ImagePath and isfrommain extras and runs it through setup. The tests check three things. The
 * first is how the picture is sized. The second is the intents sent by the four share buttons. The
 * third is the delete dialog and where back leads for each isfrommain value.
 */
package app.magic.photolab.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImageTest {
    /**
     * This is the same file that the content URI in the share test names, with the space written
     * as %20.
     */
    File picture = new File(Environment.getExternalStorageDirectory(), "Photo Effects/a.jpg");

    ViewImage open(String isfrommain) throws Exception {
        return open(isfrommain, 40, 30);
    }

    ViewImage open(String isfrommain, int width, int height) throws Exception {
        // The folder is created first, because FileOutputStream does not create parent folders.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("ImagePath", picture.getPath()).putExtra("isfrommain", isfrommain);
        return Robolectric.buildActivity(ViewImage.class, intent).setup().get();
    }

    @Test
    public void showsThePicture() throws Exception {
        // A 40 by 30 picture is shown at exactly 40 by 30, so small pictures are not scaled up.
        Bitmap shown = ((BitmapDrawable) open("1").img.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void highResolutionPictureIsDecodedScaledDownToTheScreen() throws Exception {
        ViewImage screen = open("1", 2000, 1500);
        Bitmap shown = ((BitmapDrawable) screen.img.getDrawable()).getBitmap();
        int screenWidth = screen.getResources().getDisplayMetrics().widthPixels;
        // The shown width must be below the original 2000 but not below the screen's width.
        assertTrue(shown.getWidth() < 2000 && shown.getWidth() >= screenWidth);
        // Width times 3 equals height times 4 only at 4:3. For example, 1000 by 750 gives 3000 on
        // both sides.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);
    }

    @Test
    public void shareButtonsSendTheFileThroughTheProvider() throws Exception {
        ViewImage screen = open("1");
        // The authority is the app's package plus ".provider", followed by the provider's external
        // root and the folder path.
        Uri uri = Uri.parse("content://app.magic.photolab.photoeffects.provider/external/Photo%20Effects/a.jpg");
        int[] buttons = {R.id.facebook, R.id.whatsapp, R.id.instagram, R.id.more};
        // The more button targets no package, so the chooser can offer any app. The other three
        // each name one app.
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own button's chooser.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpg", send.getType());
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteAsksFirstAndYesDeletesAndGoesBack() throws Exception {
        ViewImage screen = open("1");
        screen.findViewById(R.id.delete).performClick();
        // The negative button keeps the file, starts nothing and leaves the screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs anything the dialog's click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picture.exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.delete).performClick();
        // The positive button deletes the file, returns to MyCreation and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picture.exists());
        assertEquals(MyCreation.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsToTheScreenItCameFrom() throws Exception {
        // With "0", the on-screen back button leads to MainActivity.
        ViewImage fromMain = open("0");
        fromMain.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());

        ViewImage fromGallery = open("1");
        // With "1", the system back goes through onBackPressed and leads to MyCreation.
        fromGallery.onBackPressed();
        assertEquals(MyCreation.class.getName(), shadowOf(fromGallery).getNextStartedActivity().getComponent().getClassName());
    }
}
