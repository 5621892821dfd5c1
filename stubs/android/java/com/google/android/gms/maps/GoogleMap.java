/*
 * Stand-in for Google Play services maps (not the real library): the map draws nothing real; it
 * keeps its markers, circle and camera and shows them as text. Only the members this app calls.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the markers, circles and camera, and writes them as text into a TextView instead of
 * drawing a map.
 */
public final class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private TextView view;

    void setView(TextView view) {
        this.view = view;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return new Marker();
    }

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        show();
        return new Circle();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The duration is ignored and onFinish runs at once inside this call, whereas the real
     * GoogleMap animates and calls onFinish when the move ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void clear() {
        markers.clear();
        circles.clear();
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder("Peta: ").append(camera.target).append(" zoom ").append(camera.zoom);
        for (CircleOptions circle : circles) {
            text.append("\nLingkaran ").append(circle.getRadius()).append(" m di ").append(circle.getCenter());
        }
        for (MarkerOptions marker : markers) {
            text.append("\nPenanda ").append(marker.getTitle()).append(" di ").append(marker.getPosition());
        }
        view.setText(text);
    }
}
