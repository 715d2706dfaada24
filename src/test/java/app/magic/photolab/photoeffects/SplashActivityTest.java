/*
 * Tests how SplashActivity handles the camera and storage permissions, with G and D as short names
 * for granted and denied. If all three are already held, no request is made. MainActivity then
 * starts after 3000 ms, with CLEAR_TOP and NEW_TASK set, and the splash finishes. Otherwise it
 * requests the three permissions in order with code 1 and acts on the answer. An empty result does
 * nothing. Any denial shows "Permission Denied" and stays. All granted shows "Permission Granted",
 * starts MainActivity and finishes.
 */
package app.magic.photolab.photoeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

    static void assertStartsMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void permissionsHeld_startsMainAfterThreeSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Waits 2900 ms and then 100 ms more, so the start falls after 2900 ms and by 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Null confirms that no permission request is made when all three are already held.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertStartsMain(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionsMissing_requestsThemAndFollowsTheAnswer() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Removes the request's own started intent from the queue, so the null checks below see
        // only what the answers start.
        shadow.getNextStartedActivity(); // the system's permission dialog

        // An empty results array is what Android delivers when a request is interrupted. It must
        // neither toast nor navigate.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[0]);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // One denial among the three is enough to refuse.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, G, D});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The splash is still open after a denial, so a later full grant still leads on to
        // MainActivity.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, G, G});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertStartsMain(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
