/*
 * Stand-in for Google Play services maps (not the real library). Only the members this app calls.
 */
package com.google.android.gms.maps.model;

public final class Circle {
}
