/*
 * Drives UnityPlayerActivity through one whole lifecycle under Robolectric with no assertions, so
 * it fails only if a lifecycle callback throws.
 */
package archery.master.leagues.shooting.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start: runs the app as Android does from the manifest, printing what it does (mvn -q test -Dtest=Launch).
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Set before the activity is built, so the logging done in onCreate is echoed too.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> app = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        // Runs work posted to the main looper during startup before teardown.
        shadowOf(Looper.getMainLooper()).idle();
        app.pause().stop().destroy();
    }
}
