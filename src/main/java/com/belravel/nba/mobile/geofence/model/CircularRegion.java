package com.belravel.nba.mobile.geofence.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One circle of a geofence: its centre and radius in metres. Its id is the request id the fence
 * is registered under with Play services.
 */
public class CircularRegion implements Serializable {

    public String id;
    public double latitude;
    public double longitude;
    public float radius;

    public CircularRegion(Node node) {
        this.id = node.getTextForChild("Id");
        this.latitude = Double.parseDouble(node.getTextForChild("Latitude"));
        this.longitude = Double.parseDouble(node.getTextForChild("Longitude"));
        this.radius = Float.parseFloat(node.getTextForChild("Radius"));
    }
}
