package com.belravel.nba.mobile.geofence.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A state the device is in while inside a geofence: its id is the push tag the device holds
 * there. States sort by id.
 */
public class YCGeofenceState implements Serializable, Comparable<YCGeofenceState> {

    public String id;
    public String geofenceId;

    public YCGeofenceState(Node node) {
        this.id = node.getTextForChild("Id");
        this.geofenceId = node.getTextForChild("GeofenceId");
    }

    @Override
    public int compareTo(YCGeofenceState that) {
        return id.compareTo(that.id);
    }
}
