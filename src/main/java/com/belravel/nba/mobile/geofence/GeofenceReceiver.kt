/*
 * Receives geofence transition broadcasts from Play location services and passes each valid event
 * to GeofenceManager.processGeofenceRegions. The companion's getPendingIntent builds the
 * PendingIntent that targets this receiver. onReceive turns the intent into a GeofencingEvent and
 * forwards it with the context only when it reports no error.
 */
package com.belravel.nba.mobile.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingEvent
import com.belravel.common.android.util.DLog

class GeofenceReceiver : BroadcastReceiver() {
        private val TAG = "GeofenceReceiver"

        override fun onReceive(context: Context?, intent: Intent?) {
                val geofencingEvent = GeofencingEvent.fromIntent(intent)
                // Broadcasts that yield no event are ignored without logging.
                if (geofencingEvent != null) {

                        DLog.v(TAG, "Geofence intent service woke up")

                        // A failed event is logged with its error code and dropped, so no regions
                        // get processed for it.
                        if (geofencingEvent.hasError()) {
                                DLog.v(TAG, "Geofence event failed with error code:" + geofencingEvent.errorCode)
                                return
                        }

                        GeofenceManager.processGeofenceRegions(context, geofencingEvent)
                }
        }

        companion object {

                /**
                 * Broadcast intent used for geofence transitions. The request code identifies
                 * the registered geofences, so it must stay stable.
                 */
                @JvmStatic
                fun getPendingIntent(context: Context): PendingIntent {
                        val intent = Intent(context, GeofenceReceiver::class.java)
                        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for this request code
                        // and replaces its extras, rather than adding another per call.
                        return PendingIntent.getBroadcast(
                                context,
                                14,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                }
        }
}
