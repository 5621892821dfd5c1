/*
 * Stand-in for the OneSignal push SDK (not served by any registry here; not the real library):
 * only the members SplashActivity calls, and openNotification, through which the device
 * stand-in delivers a tapped notification.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final JSONObject additionalData;

    OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
