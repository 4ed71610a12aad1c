/*
 * Holds a geofence configuration parsed from an XML node: geofences by id, their actions and
 * states grouped per geofence id, and lookups from region id and action id back to a geofence id.
 * The constructor parses geofences first, then actions and states, keeping each per-fence list
 * sorted. Callers then read these maps to build OS geofences, choose an initial trigger, check
 * whether actions can still fire, and record triggers and entered fences. It is Serializable, so
 * trigger counts and the entered-fence set travel with the object.
 */
package com.belravel.nba.mobile.geofence.model;

import android.support.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofenceConfig implements Serializable {

    /**
     * Cap on geofenceEvents; the 21st insertion evicts the oldest entry.
     */
    private static final int MAX_TRACKED_EVENTS = 20;
    /**
     * 2 × 60 × 1000 = 120000 ms.
     */
    public static final int GEOFENCE_NOTIFICATION_RESPONSE_TIME = 2 * 60 * 1000; // 2 minutes.

    private boolean allowForeground;

    //geofences have one-to-many relations with actions and states
    private HashMap<String, YCGeofence> geofences; //[<geofence-id, geofence>]
    private HashMap<String, List<YCGeofenceAction>> actions; //[<geofence-id, actions>]
    private HashMap<String, List<YCGeofenceState>> states; //[<geofence-id, states>]

    private HashMap<String, String> regionToGeofenceMap; //[<region-id, geofence-id>]
    private HashMap<String, String> actionToGeofenceMap; //[<action-id, geofence-id>]

    private Set<YCGeofence> enteredFences; //set of geofences for which we received corresponding geofencing-entering OS-level event

    public LinkedHashMap<Long, String> geofenceEvents;


    /**
     * Creates holders for geofences, states and actions after parsing the given config.
     * @param node The geofence config XML node
     */
    public GeofenceConfig(Node node) {
        this.allowForeground = node.getBooleanChildWithName("AllowPersistentNotification");

        this.geofences = new HashMap<>();
        this.actions = new HashMap<>();
        this.states = new HashMap<>();
        this.enteredFences = new HashSet<>();

        // removeEldestEntry is checked after every put: when size reaches 21 the oldest key is
        // dropped, so at most 20 events remain in insertion order.
        this.geofenceEvents = new LinkedHashMap<Long,String>(MAX_TRACKED_EVENTS){
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long,String> eldest){
                return size() > MAX_TRACKED_EVENTS;
            }
        };

        this.regionToGeofenceMap = new HashMap<>();
        this.actionToGeofenceMap = new HashMap<>();

        //Parse and store geofences
        if (node.hasChildWithName("Geofences")) {
            ArrayList<Node> geofenceList = node.getChildWithName("Geofences").getChildrenWithName("Geofence");
            for (Node geofenceNode : geofenceList) {
                YCGeofence geofence = new YCGeofence(geofenceNode);
                // A later Geofence element with the same id replaces an earlier one.
                geofences.put(geofence.id, geofence);
            }

            //Map regions[] to geofences
            for (YCGeofence geofence : geofences.values()) {
                for (CircularRegion region : geofence.regions) {
                    regionToGeofenceMap.put(region.id, geofence.id);
                }
            }
        }

        //Parse and store actions
        if (node.hasChildWithName("Actions")) {
            ArrayList<Node> actionList = node.getChildWithName("Actions").getChildrenWithName("Action");
            for (Node actionNode : actionList) {
                YCGeofenceAction action = new YCGeofenceAction(actionNode);
                // Recorded even when no parsed geofence has this geofence id.
                actionToGeofenceMap.put(action.id, action.geofenceId);

                List<YCGeofenceAction> actForFence;
                // Each list is re-sorted after every add using YCGeofenceAction's natural order,
                // so each list stays ordered; a new single-element list needs no sort.
                if (actions.get(action.geofenceId) != null) {
                    actForFence = actions.get(action.geofenceId);
                    actForFence.add(action);
                    Collections.sort(actForFence);
                    actions.put(action.geofenceId, actForFence);
                } else {
                    actForFence = new ArrayList<>();
                    actForFence.add(action);
                    actions.put(action.geofenceId, actForFence);
                }
            }
        }

        //Parse and store states
        if (node.hasChildWithName("States")) {
            ArrayList<Node> stateList = node.getChildWithName("States").getChildrenWithName("State");
            for (Node stateNode : stateList) {
                YCGeofenceState state = new YCGeofenceState(stateNode);
                List<YCGeofenceState> statesForFence;
                // States follow the same scheme as actions: grouped by geofence id and re-sorted
                // after each add.
                if (states.get(state.geofenceId) != null) {
                    statesForFence = states.get(state.geofenceId);
                    statesForFence.add(state);
                    Collections.sort(statesForFence);
                    states.put(state.geofenceId, statesForFence);
                } else {
                    statesForFence = new ArrayList<>();
                    statesForFence.add(state);
                    states.put(state.geofenceId, statesForFence);
                }
            }
        }
    }


    public boolean allowedInForeground() {
        return allowForeground;
    }


    /**
     * Checks if a geofence with the given id is held by this geofence config instance
     * @param geofenceId A {@link YCGeofence} id
     */
    public boolean hasGeofenceWithId(String geofenceId) {
        // Returns false both when the map is absent and when the id is unknown.
        return this.geofences != null && this.geofences.get(geofenceId) != null;
    }


    public YCGeofence getGeofenceForId(String geofenceId) {
        return this.geofences == null ? null : this.geofences.get(geofenceId);
    }


    public boolean putGeofenceForId(String geofenceId, YCGeofence geofence) {
        if (this.geofences == null)
            return false;

        this.geofences.put(geofenceId, geofence);
        return true;
    }


    public List<String> getAllGeofenceIds() {
        // Returns a copy of the ids, so changes by the caller do not touch this config.
        return this.geofences == null ? new ArrayList<String>() : new ArrayList<>(this.geofences.keySet());
    }


    public Collection<YCGeofence> getAllGeofences() {
        // Returns the live values view when the map exists: removing from it removes geofences
        // from this config.
        return (this.geofences == null ? new ArrayList<YCGeofence>() : this.geofences.values());
    }


    public List<Geofence> toAndroidGeofences() {
        List<Geofence> androidFences = new ArrayList<>();
        Collection<YCGeofence> fences = getAllGeofences();
        for (YCGeofence geofence : fences) {
            // Every OS geofence built for this fence gets the longest action duration, or 0 when
            // the fence has no actions.
            long duration = getLongestDurationForGeofenceId(geofence.id);
            androidFences.addAll(geofence.toAndroidGeofences(duration));
        }
        return androidFences;
    }


    public boolean hasActionsWithGeofenceId(String geoId) {
        return this.actions != null && this.actions.get(geoId) != null;
    }


    public List<YCGeofenceAction> getActionsForGeofenceId(String geofenceId) {
        if (this.actions != null && this.actions.get(geofenceId) != null) {
            // Returns the stored list itself, so edits by the caller change this config; an
            // unknown id gets a fresh empty list.
            return this.actions.get(geofenceId);
        }
        return new ArrayList<>();
    }


    public boolean putActionsForGeofenceId(String geofenceId, List<YCGeofenceAction> actionsList) {
        if (this.actions == null)
            return false;

        this.actions.put(geofenceId, actionsList);
        return true;
    }


    public Collection<List<YCGeofenceAction>> getAllActions() {
        if (this.actions == null)
            return new ArrayList<>();

        return this.actions.values();
    }


    /**
     * Returns the longest duration, in milliseconds, among the actions registered for the geofence with the given ID.
     */
    public long getLongestDurationForGeofenceId(String geofenceId) {
        // For example, an action from 10:00 to 10:30 gives 1800000 ms. An action with a missing
        // start or end throws inside the try and is skipped, and a negative span never exceeds the
        // initial 0.
        long longestDuration = 0;

        if (actions == null || actions.get(geofenceId) == null) {
            return longestDuration;
        }

        for (YCGeofenceAction action : actions.get(geofenceId)) {
            try {
                long difference = action.end.getTime() - action.start.getTime();
                if (difference > longestDuration) {
                    longestDuration = difference;
                }
            } catch (Exception e) {
                DLog.e("Error calculating time offset for geofence duration", e);
            }
        }

        return longestDuration;
    }


    @Nullable
    public YCGeofence getGeofenceForRegionId(String regionId) {
        // Takes two lookups, region to geofence id and then id to geofence; the result is null if
        // either is missing.
        return regionToGeofenceMap.containsKey(regionId) && geofences.containsKey(regionToGeofenceMap.get(regionId)) ?
                geofences.get(regionToGeofenceMap.get(regionId)) : null;
    }


    public List<YCGeofenceAction> getActionsForRegionId(String regionId) {
        YCGeofence geofence = getGeofenceForRegionId(regionId);
        // Gives the stored list when present, otherwise a new empty one, and the same holds for
        // states below.
        return geofence != null && actions.get(geofence.id) != null? actions.get(geofence.id) : new ArrayList<YCGeofenceAction>();
    }


    public List<YCGeofenceState> getStatesForRegionId(String regionId) {
        YCGeofence geofence = getGeofenceForRegionId(regionId);
        return geofence != null && states.get(geofence.id) != null? states.get(geofence.id) : new ArrayList<YCGeofenceState>();
    }


    public List<YCGeofenceState> getStatesForGeofenceId(String geofenceId) {
        // Unlike getStatesForRegionId, this returns null for an unknown id.
        return states.get(geofenceId);
    }


    public boolean hasStatesForGeofenceId(String geofenceId) {
        // An empty list counts as having no states.
        return states.get(geofenceId) != null && !states.get(geofenceId).isEmpty();
    }


    public List<List<YCGeofenceState>> getAllStates() {
        // The outer list is a copy, but the inner lists are the stored ones.
        return new ArrayList<>(states.values());
    }


    /**
     * Check if the geofence with the given ID has any registered actions that can be currently triggered
     * @param geofenceId a geofence id (not region id!)
     * @return true if the geofence has any registered actions with less triggers than allowed or expiration date not triggered
     */
    public boolean hasUnexpiredActionTriggersForFence(String geofenceId) {

        // A maxTriggerCount below zero lets an action count however often it fired; otherwise
        // triggers must remain. For example, max 3 with 3 triggers is skipped, and max -1 with 50
        // triggers still counts if it has not expired.
        List<YCGeofenceAction> actionsForFence = getActionsForGeofenceId(geofenceId);

        for (YCGeofenceAction action : actionsForFence) {
            if (action.maxTriggerCount < 0 || action.timesTriggered < action.maxTriggerCount) {
                if (!action.hasExpired()) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Determine if an ENTER action trigger has not yet been fired for geofence with given geofenceId.
     *
     * @param geofenceId a geofence ID (not region ID!)
     * @return INITIAL_TRIGGER_ENTER if the geofence has an ENTER action that was never triggered, otherwise 0
     */
    public int getInitialTriggerForFenceId(String geofenceId) {
        // Returns on the first ENTER action with zero triggers. A fence whose actions are all
        // non-ENTER or already fired gets 0, meaning no initial trigger.
        List<YCGeofenceAction> actionsForFence = getActionsForGeofenceId(geofenceId);

        for (YCGeofenceAction action : actionsForFence) {
            DLog.v("GEOFENCEMANAGER", "Checking action " + action + " type: " + action.type + ", times triggered: " + action.timesTriggered);
            if (action.type == YCGeofenceAction.Type.ENTER && action.timesTriggered == 0) {
                return GeofencingRequest.INITIAL_TRIGGER_ENTER;
            }
        }

        return 0;
    }

    /**
     * Marks certain Action as triggered by updating its trigger count & time
     * @param triggeredAction an action that is now being triggered
     */
    public boolean markActionTriggered(YCGeofenceAction triggeredAction){
        // Finds the owning geofence through actionToGeofenceMap and requires the action to be in
        // that fence's list. The count and time are set on the passed object and copied to the
        // list element found by indexOf, which may be a different but equal instance. Returns
        // false and changes nothing when either lookup fails.
        if (actionToGeofenceMap.get(triggeredAction.id) != null){
            String geofenceId = actionToGeofenceMap.get(triggeredAction.id);
            if (actions.get(geofenceId) != null && actions.get(geofenceId).contains(triggeredAction)){
                triggeredAction.timesTriggered++;
                triggeredAction.lastTriggerTime = new Date();
                int indexOfAction = actions.get(geofenceId).indexOf(triggeredAction);
                actions.get(geofenceId).get(indexOfAction).timesTriggered = triggeredAction.timesTriggered;
                actions.get(geofenceId).get(indexOfAction).lastTriggerTime = triggeredAction.lastTriggerTime;
                return true;
            }
        }
        return false;
    }


    public boolean markEnterGeofence(YCGeofence fence) {
        DLog.v("GEOFENCEMANAGER", "About to try to add fence " + fence + ".  Currently inside these fences: " + enteredFences);
        // Returns false when the fence was already marked; membership depends on YCGeofence's
        // equals and hashCode.
        return enteredFences.add(fence);
    }


    public boolean markExitGeofence(YCGeofence fence) {
        DLog.v("GEOFENCEMANAGER", "About to try to remove fence " + fence + ".  Currently inside these fences: " + enteredFences);
        // Returns false when the fence was not marked as entered.
        return enteredFences.remove(fence);
    }


    public Set<YCGeofence> getEnteredGeofences() {
        // Returns the live set, and the setter below stores the caller's set itself.
        return this.enteredFences;
    }


    public void setEnteredGeofences(Set<YCGeofence> geofences) {
        this.enteredFences = geofences;
    }


    /**
     * Finds all actions of given type for given Geofence.
     *
     * @return List of actions to trigger for a given event, or a zero-size list if none
     */
    public List<YCGeofenceAction> getActionsForGeofenceByType(String geofenceId, YCGeofenceAction.Type type) {
        // Keeps the stored sorted order and returns a new list even when nothing matches.
        List<YCGeofenceAction> actionList = new ArrayList<>();

        if (actions != null && actions.get(geofenceId) != null) {
            for (YCGeofenceAction action : actions.get(geofenceId)) {
                if (action.type == type) {
                    actionList.add(action);
                }
            }
        }

        return actionList;
    }


    public boolean hasGeofences() {
        return geofences != null && geofences.size() > 0;
    }


    public void addEvent(String event) {
        // events are not tracked in this build
    }


    public List<String> getGeofenceEventsList() {
        // Sized from geofenceEvents but filled only with a fixed notice, not the stored events.
        List<String> events = new ArrayList<>(geofenceEvents.size());
        events.add("Geo events are only tracked in debug builds");
        return events;
    }
}
