/*
 * Stand-in for the OneSignal push SDK (not served by any registry here; not the real library):
 * only the members SplashActivity calls, and openNotification, through which the device
 * stand-in delivers a tapped notification.
 */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
