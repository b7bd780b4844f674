/*
 * Stand-in of the Google Maps Android API (play-services-maps): a plain stand-in with no renderer,
 * written from the calls the app makes. Not the real library; it only keeps what the app sets.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment. It draws nothing: it keeps the markers, the last camera move,
 * the map type and the listener, and lets tests read them and tap a marker's info window.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private static int prossimoId = 0;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    /**
     * This stub accepts options with no position, where the real map throws.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker;
        synchronized (GoogleMap.class) {
            marker = new Marker("m" + prossimoId++, options);
        }
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * The update is applied at once with no animation, unlike the real map.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** For tests: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** For tests: the last camera move (moveCamera or animateCamera), or null. */
    public CameraUpdate getCameraUpdate() {
        return camera;
    }

    /** For tests: a tap on the marker's info window, passed to the listener if one is set. */
    public void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null)
            onInfoWindowClickListener.onInfoWindowClick(marker);
    }
}
