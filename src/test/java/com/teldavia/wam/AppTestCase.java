package com.teldavia.wam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldavia.wam.stubs.ReplacementServer;
import com.teldavia.wam.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh replacement server, with the app pointed at it and the app's
 * process-wide singletons emptied, as in a newly started process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The seed users' uuids.
     */
    protected static final String ANNA = "a0000000-0000-4000-8000-000000000001";
    protected static final String BEN = "a0000000-0000-4000-8000-000000000002";
    protected static final String CARLA = "a0000000-0000-4000-8000-000000000003";

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"storage.LocalUserDAO", "storage.DAOHelper", "storage.UserParamsDAO",
                "storage.NotificationsParamsDAO", "storage.DeviceParamsDAO", "utils.AnalyticsHelper"}) {
            Class<?> type = Class.forName("com.teldavia.wam." + name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        AccessToken.setCurrentAccessToken(null);
        System.clearProperty("facebook.account");
        server = ReplacementServer.start();
        server.pointApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The replacement server's starting data, to change and hand to restartServer.
     */
    protected static JsonObject seed() throws IOException {
        return new JsonParser().parse(new FileReader("stubs/seed.json")).getAsJsonObject();
    }

    /**
     * Restarts the replacement server on the given starting data.
     */
    protected void restartServer(JsonObject seed) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(seed.toString());
        }
        server.stop();
        server = ReplacementServer.start(file);
        server.pointApp();
    }

    /**
     * Logs in through LoginActivity's button as the given seed Facebook account, as a person
     * would, and answers the intent of the screen the login starts.
     */
    protected static Intent loginAs(String facebookToken) throws Exception {
        System.setProperty("facebook.account", facebookToken);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Starts the activity an intent names, as the system would.
     */
    protected static <T extends Activity> T launch(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive there from other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
