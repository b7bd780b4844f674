/*
 * Stand-in of the Google Maps Android API (play-services-maps): a plain stand-in with no renderer,
 * written from the calls the app makes. Not the real library; it only keeps what the app sets.
 */
package com.google.android.gms.maps.model;

/** What a marker is made from: position, title and snippet, set by chained calls. */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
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
