package com.belravel.nba.mobile.geofence.model;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * What a geofence transition triggers between start and end, at most maxTriggerCount times
 * (unlimited when negative): its id is the push tag the device joins while the action is
 * triggered. Actions are the same when their ids are, and sort by start.
 */
public class YCGeofenceAction implements Serializable, Comparable<YCGeofenceAction> {

    public enum Type {
        ENTER
    }

    public String id;
    public String geofenceId;
    public Date start;
    public Date end;
    public int maxTriggerCount;
    public int timesTriggered;
    public Date lastTriggerTime;
    public Type type;

    public YCGeofenceAction(Node node) {
        this.id = node.getTextForChild("Id");
        this.geofenceId = node.getTextForChild("GeofenceId");
        this.type = Type.valueOf(node.getTextForChild("Type"));
        this.maxTriggerCount = Integer.parseInt(node.getTextForChild("MaxTriggerCount"));
        try {
            this.start = DateFormatter.parseIso8601(node.getTextForChild("Start"));
            this.end = DateFormatter.parseIso8601(node.getTextForChild("End"));
        } catch (ParseException e) {
            DLog.e("Bad date in geofence action " + id, e);
        }
    }

    public boolean hasExpired() {
        return end != null && end.before(new Date());
    }

    @Override
    public int compareTo(YCGeofenceAction that) {
        return start == null || that.start == null ? 0 : start.compareTo(that.start);
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof YCGeofenceAction && id.equals(((YCGeofenceAction) that).id);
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
