/*
 * Stand-in for Google Play services maps (not the real library): the map draws nothing real; it
 * keeps its markers, circle and camera and shows them as text. Only the members this app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {

    private final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition camera) {
        return change.apply(camera);
    }
}
