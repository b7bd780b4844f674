/*
 * Stand-in of the Google Maps Android API (play-services-maps): a plain stand-in with no renderer,
 * written from the calls the app makes. Not the real library; it only keeps what the app sets.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * This stub works without any Maps API initialisation, unlike the real factory, which needs
     * it.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
