/*
 * Stand-in for Google Play services maps (not the real library): the map draws nothing real; it
 * keeps its markers, circle and camera and shows them as text. Only the members this app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
