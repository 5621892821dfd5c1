/*
 * Stand-in for the OneSignal push SDK (not served by any registry here; not the real library):
 * only the members SplashActivity calls, and openNotification, through which the device
 * stand-in delivers a tapped notification.
 */
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
