/*
 * Stand-in for Google Play services (not the real library): the served AARs do their work inside
 * the Play services app of a phone, which is not here. Only the members this app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
