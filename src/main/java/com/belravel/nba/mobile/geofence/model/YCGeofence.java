package com.belravel.nba.mobile.geofence.model;

import com.google.android.gms.location.Geofence;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A geofence of the config: an id and the circular regions it covers. Fences are the same when
 * their ids are.
 */
public class YCGeofence implements Serializable {

    public String id;
    public List<CircularRegion> regions = new ArrayList<>();

    public YCGeofence(Node node) {
        this.id = node.getTextForChild("Id");
        for (Node regionNode : node.getChildrenWithName("Region")) {
            regions.add(new CircularRegion(regionNode));
        }
    }

    /**
     * One Play services geofence per region, watched for entering and leaving it, that expires
     * after the given time in milliseconds.
     */
    public List<Geofence> toAndroidGeofences(long durationMs) {
        List<Geofence> geofences = new ArrayList<>();
        for (CircularRegion region : regions) {
            geofences.add(new Geofence.Builder()
                    .setRequestId(region.id)
                    .setCircularRegion(region.latitude, region.longitude, region.radius)
                    .setExpirationDuration(durationMs)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        return geofences;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof YCGeofence && id.equals(((YCGeofence) that).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
