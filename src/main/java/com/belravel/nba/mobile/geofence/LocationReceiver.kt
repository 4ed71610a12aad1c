/*
 * Receives location update broadcasts and, when one holds a LocationResult, relays its extras to
 * YCGeofenceService as a foreground service. getPendingIntent supplies the broadcast
 * PendingIntent, request code 15, that the updates target.
 */
package com.belravel.nba.mobile.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.util.Log

import com.google.android.gms.location.LocationResult

class LocationReceiver : BroadcastReceiver() {

    private val TAG = "LocationReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        if (LocationResult.hasResult(intent)) {
            Log.d(TAG, "LocationReceiver triggered")
            val startService = Intent(context, YCGeofenceService::class.java)
            // Copying the extras passes the location result on to the service unchanged.
            startService.putExtras(intent.extras!!)
            // A foreground start lets the service begin from a background broadcast.
            ContextCompat.startForegroundService(context,startService)
        }
    }

    var i:Int =0

    companion object {

        @JvmStatic
        fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, LocationReceiver::class.java)
            return PendingIntent.getBroadcast(
                context,
                15,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

}
