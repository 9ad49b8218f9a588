// The host's part of starting the app here: Robolectric stands in for the device. Not a test:
// run it with the start command in README.md.
package com.teldavia.wam.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.teldavia.wam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the replacement server with its seed data, points the app at it, launches the manifest's
 * launcher activity and writes a PNG of each screen it reaches to the folder in the system
 * property "screens": the login screen, then the screen that follows a press of the login button
 * as the Facebook account in the system property "facebook.account".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        server.pointApp();
        File folder = new File(System.getProperty("screens", "target/screens"));
        folder.mkdirs();
        // A phone always has an ANDROID_ID; Robolectric's device has none until it is given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "start-device-1");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shoot(login.getWindow(), new File(folder, "1-login.png"));

        login.findViewById(R.id.login_button).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            // The login screen stays, with its popup if it shows one.
            Dialog popup = ShadowDialog.getLatestDialog();
            shoot(popup == null ? login.getWindow() : popup.getWindow(), new File(folder, "2-login-after-press.png"));
        } else {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 100; i++) {
                // The device's clock runs on, so that delayed work (Picasso's batched pictures) is done.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            shoot(screen.getWindow(), new File(folder, "2-" + screen.getClass().getSimpleName() + ".png"));
        }
        server.stop();
    }

    private static void shoot(Window window, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = window.getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
