package com.teldavia.wam.ui.main.gcm;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.service.GCMGetRegId;
import com.teldavia.wam.storage.DeviceParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GCMRegistrationTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenRegistersTheDeviceForPushOnce() throws Exception {
        // A device has an ANDROID_ID; Robolectric's has none until set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-anna");
        Intent toMain = loginAs("fb-token-anna");
        launch(toMain, MainActivity.class);
        Intent started = nextRegistration();
        Robolectric.buildIntentService(GCMGetRegId.class, started).create().handleIntent();

        String regId = "reg-000000000000-device-anna";
        waitFor(() -> regId.equals(pushToken("device-anna")));
        assertEquals(regId, DeviceParamsDAO.getInstance(app).getRegistrationId(app));

        // With the id stored, the next start asks for none.
        shadowOf(app).clearStartedServices();
        launch(toMain, MainActivity.class);
        assertNull(nextRegistration());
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
