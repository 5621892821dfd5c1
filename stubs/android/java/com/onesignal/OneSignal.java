/*
 * Stand-in for the OneSignal push SDK (not served by any registry here; not the real library):
 * only the members SplashActivity calls, and openNotification, through which the device
 * stand-in delivers a tapped notification.
 */
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static Context appContext;
    private static OSNotificationOpenedResult opened;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
    }

    /** A notification tapped before the handler was set reaches it now. */
    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        if (handler != null && opened != null) {
            OSNotificationOpenedResult result = opened;
            opened = null;
            handler.notificationOpened(result);
        }
    }

    /** The player id: made once per install and kept. */
    public static OSDeviceState getDeviceState() {
        SharedPreferences prefs = appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        return new OSDeviceState(userId);
    }

    /**
     * A tapped notification, as on a phone: opens the launcher activity with intent data naming
     * the notification; the handler that activity sets then receives the notification's data.
     */
    public static void openNotification(Context context, JSONObject additionalData) {
        String id = UUID.randomUUID().toString();
        opened = new OSNotificationOpenedResult(new OSNotification(additionalData));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setData(Uri.parse("onesignal://notification/" + id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
