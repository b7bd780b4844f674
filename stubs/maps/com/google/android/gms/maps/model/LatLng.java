/*
 * Stand-in of the Google Maps Android API (play-services-maps): a plain stand-in with no renderer,
 * written from the calls the app makes. Not the real library; it only keeps what the app sets.
 */
package com.google.android.gms.maps.model;

/** A point given by latitude and longitude in degrees. */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * This stub does not override equals or hashCode, unlike the real LatLng.
     */
    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
