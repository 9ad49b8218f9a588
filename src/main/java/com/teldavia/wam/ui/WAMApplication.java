/*
 * Application subclass that holds process-wide static state: whether an activity and the chat
 * broadcast notification are visible, and the current chat id. Each resumed/paused pair sets and
 * clears its flag. It also installs MultiDex when the base context is attached.
 */
package com.teldavia.wam.ui;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class WAMApplication extends Application {

    private static boolean chatBroadcastNotificationVisible = false;
    private static boolean activityVisible;
    /**
     * Stays at 0 until setCurrentChat is called.
     */
    private static long currentChat=0;

    public static boolean isChatBroadcastNotificationVisible() {
        return chatBroadcastNotificationVisible;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void chatBroadcastNotificationResumed() {
        chatBroadcastNotificationVisible = true;
    }

    public static void chatBroadcastNotificationPaused() {
        chatBroadcastNotificationVisible = false;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static long getCurrentChat() {
        return currentChat;
    }

    public static void setCurrentChat(long currentChat) {
        WAMApplication.currentChat = currentChat;
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // The base context is attached before MultiDex installs, because the install needs the
            // attached context.
            super.attachBaseContext(base);
            MultiDex.install(this);
        } catch (RuntimeException multiDexException) {
            // Runtime exceptions are swallowed and startup continues. The property value read here
            // is not used.
            System.getProperty("java.vm.name");
        } catch (Exception multiDexException) {
            // Only rethrow when not running on a plain Java VM
            String vmName = System.getProperty("java.vm.name");
            // Only checked exceptions reach this branch. They are rethrown unless the VM name
            // starts with Java.
            if (!vmName.startsWith("Java")) {
                throw multiDexException;
            }
        }
    }
}
