/*
 * Tests that starting InstallService with a "ucid" extra registers one AppInstalledReceiver for
 * package-added broadcasts, and that destroying the service removes that registration even after a
 * second start.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageWatcherTest {
    @Test
    public void startedServiceHearsPackageAddsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // Creates the service and delivers its first start command (flags 0, start id 1); the
        // receiver must be registered by then.
        ServiceController<InstallService> service = Robolectric.buildService(InstallService.class,
                new Intent(app, InstallService.class).putExtra("ucid", 7)).create().startCommand(0, 1);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(added);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppInstalledReceiver);
        // Idling the main looper delivers the broadcast, so any exception thrown by the receiver
        // fails the test.
        app.sendBroadcast(added);
        ShadowLooper.idleMainLooper();

        // A second start registers the same receiver again; stopping unregisters it all the same.
        service.startCommand(0, 2);
        service.destroy();
        // No receiver remains for package-added broadcasts once the service is destroyed.
        assertEquals(0, shadowOf(app).getReceiversForIntent(added).size());
    }
}
