/*
 * Moves a Google Map camera to a point or a marker. Every overload ends in the four-argument
 * moveCameraToLatLon, which logs and skips a null map, then either animates or jumps using a
 * combined position-and-zoom update.
 */
package com.dalvevel.commonutils.media;

import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapCameraHelper {

    private static final String TAG = "MapCameraHelper";

    private MapCameraHelper() {

    }

    public static void moveCameraToLatLon(GoogleMap map, LatLng latLon, float zoom, boolean animate) {
        if (map != null) {
            Logger.i(TAG, "moveCameraTo: lat " + latLon.latitude + " lon " + latLon.longitude +
                    " zoom " + zoom + " animate " + animate);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLon, zoom);
            if (animate) map.animateCamera(cameraUpdate);
            else map.moveCamera(cameraUpdate);
        } else {
            Logger.e(TAG, "map is null");
        }
    }

    public static void moveCameraToMarker(GoogleMap map, Marker marker, boolean animate) {
        // Keeps the current zoom by reading it from the map first, so unlike the four-argument
        // form this needs a non-null map.
        moveCameraToMarker(map, marker, map.getCameraPosition().zoom, animate);
    }

    public static void moveCameraToMarker(GoogleMap map, Marker marker, float zoom, boolean animate) {
        // Copies the marker's position into a new LatLng before moving.
        LatLng latLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
        moveCameraToLatLon(map, latLng, zoom, animate);
    }

    public static void moveCameraToLatLon(GoogleMap map, LatLng latLon, boolean animate) {
        // Uses the same current-zoom lookup as the marker overload, so map must not be null here.
        moveCameraToLatLon(map, latLon, map.getCameraPosition().zoom, animate);
    }
}
