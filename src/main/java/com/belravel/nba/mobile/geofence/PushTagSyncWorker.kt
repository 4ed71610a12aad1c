package com.belravel.nba.mobile.geofence

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.belravel.nba.mobile.c2dm.BetterC2DMManager

/**
 * Adds and removes the geofence push tags passed in as input data, then syncs them.
 */
class PushTagSyncWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    private val data: Data = workerParameters.inputData

    override fun doWork(): Result {
        var didChangeTags = false
        data.getStringArray(KEY_ADDED_TAGS)?.let {
            didChangeTags = BetterC2DMManager.addMultipleGeofenceTags(applicationContext, it.asList())
        }

        data.getStringArray(KEY_REMOVED_TAGS)?.let {
            // The non-short-circuit `or` makes removals run even when adding already changed tags.
            didChangeTags = didChangeTags or BetterC2DMManager.removeMultipleGeofenceTags(applicationContext, it.asList())
        }

        return if (didChangeTags) { //we have tag changes to sync
            // A failed sync asks WorkManager to retry, which reruns the add and remove calls
            // first.
            if (BetterC2DMManager.submitSync(applicationContext, false))
                Result.success()
            else
                Result.retry()
        } else {
            Result.success()
        }
    }

    companion object {
        val KEY_ADDED_TAGS = "addedTags"
        val KEY_REMOVED_TAGS = "removedTags"

        /**
         * Construct a Data object to be used as our input to this worker.
         */
        @JvmStatic fun dataFromPushTags(addedTags: List<String>, removedTags: List<String>): Data {
            return try {
                Data.Builder()
                    .putStringArray(KEY_ADDED_TAGS, addedTags.toTypedArray())
                    .putStringArray(KEY_REMOVED_TAGS, removedTags.toTypedArray())
                    .build()
            } catch (ex: IllegalStateException) {
                // build() throws when the data exceeds WorkManager's size limit; the worker then
                // gets no tags and succeeds without syncing.
                Data.EMPTY
            }
        }

    }
}
