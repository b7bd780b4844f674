package com.brivenix.it;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds permission name strings declared in the app manifest.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="app.brivenix.permission.MAPS_RECEIVE";
    }
}
