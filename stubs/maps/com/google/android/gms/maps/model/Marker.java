/*
 * Stand-in of the Google Maps Android API (play-services-maps): a plain stand-in with no renderer,
 * written from the calls the app makes. Not the real library; it only keeps what the app sets.
 */
package com.google.android.gms.maps.model;

/** A marker added to a GoogleMap, with an id unique in the process ("m0", "m1", ...). */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions opzioni) {
        this.id = id;
        this.position = opzioni.getPosition();
        this.title = opzioni.getTitle();
        this.snippet = opzioni.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
