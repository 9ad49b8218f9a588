package com.teldavia.wam.ui.main.gcm;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.service.GCMGetRegId;
import com.teldavia.wam.storage.DeviceParamsDAO;
import com.teldavia.wam.stubs.ReplacementServer;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GCMRegistrationTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenRegistersTheDeviceForPushOnce() throws Exception {
        Intent toMain = startMain();
        register(nextRegistration());

        String regId = "reg-000000000000-device-anna";
        // The id is stored once the server's answer arrives.
        waitFor(() -> regId.equals(pushToken("device-anna"))
                && regId.equals(DeviceParamsDAO.getInstance(app).getRegistrationId(app)));

        // With the id stored, the next start asks for none.
        shadowOf(app).clearStartedServices();
        launch(toMain, MainActivity.class);
        assertNull(nextRegistration());
    }

    /**
     * A send the server fails stores no id, so the next start registers again.
     */
    @Test
    public void aFailedSendIsTriedAgainOnTheNextStart() throws Exception {
        Intent toMain = startMain();
        Intent started = nextRegistration();
        // The send goes to an address the server answers with 404.
        Constants.API_SERVER_URL = server.url() + ReplacementServer.API + "/none";
        register(started);
        shadowOf(Looper.getMainLooper()).idle();
        server.pointApp();
        waitFor(() -> "Resource do not exist".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(app).clearStartedServices();
        launch(toMain, MainActivity.class);
        started = nextRegistration();
        assertNotNull(started);
        register(started);
        waitFor(() -> "reg-000000000000-device-anna".equals(pushToken("device-anna")));
    }

    /**
     * Logs Anna in on a device with an ANDROID_ID and starts the main screen; returns its intent.
     */
    private Intent startMain() throws Exception {
        // A device has an ANDROID_ID; Robolectric's has none until set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-anna");
        Intent toMain = loginAs("fb-token-anna");
        launch(toMain, MainActivity.class);
        return toMain;
    }

    /**
     * Runs the started GCMGetRegId, which hands the registration id back to the main screen.
     */
    private static void register(Intent started) {
        Robolectric.buildIntentService(GCMGetRegId.class, started).create().handleIntent();
    }

    /**
     * The next start of GCMGetRegId, null when there is none.
     */
    private Intent nextRegistration() {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(GCMGetRegId.class.getName()));
        return started;
    }

    /**
     * The push token the server holds for Anna's device.
     */
    private String pushToken(String device) throws Exception {
        Object data = field(server, "data");
        Object anna = ((Map<?, ?>) field(data, "users")).get(ANNA);
        JsonObject json = (JsonObject) ((Map<?, ?>) field(anna, "devices")).get(device);
        return json == null || !json.has("token") ? null : json.get("token").getAsString();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
