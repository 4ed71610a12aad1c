/*
 * Binds a top-players list to RecyclerView rows inflated from the team leader cell layout. Each
 * row shows the name, position and number, a circular thumbnail loaded with Picasso, and two texts
 * from the player's StatsGroup. Tapping a row whose player has an id opens LFPPlayerActivity with
 * that id. With a null list the adapter reports zero rows and binds nothing.
 */
package com.belravel.lfp.leaders

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.belravel.common.android.util.ImageTransforms
import com.belravel.lfp.data.LFPTopPlayers
import com.belravel.lfp.match_center.activities.LFPPlayerActivity
import com.belravel.lfp.ovi.R

class LFPTopPlayersAdapter(private var players: LFPTopPlayers?, private var context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.lfp_team_leader_cell, viewGroup, false)
        return TopPlayerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return players?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // This is null only when the list itself is null, and then the row is left unchanged.
        val playerData = players?.get(i)


        // Rows are recycled, so this branch sets every view and the click listener on each bind;
        // otherwise a row would keep values from the player it showed before.
        if (viewHolder is TopPlayerViewHolder && playerData != null) {
            viewHolder.name.text = playerData.name
            viewHolder.position.text = playerData.position
            viewHolder.number.text = playerData.number

            val thumbnailUrl = playerData.imageUrl

            // Picasso loads only a non-empty URL. A missing URL cancels the row's earlier load and
            // shows the placeholder.
            if(thumbnailUrl.isNotEmpty()) {
                Picasso.with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.player_missing)
                    .transform(ImageTransforms.CircleTransform())
                    .into(viewHolder.thumbnail)
            } else {
                Picasso.with(context).cancelRequest(viewHolder.thumbnail)
                viewHolder.thumbnail.setImageResource(R.drawable.player_missing)
            }


            // The value view gets stat0 and the description view gets stat1 of the group.
            viewHolder.value.text = playerData.statsGroup.stat0
            viewHolder.desc.text = playerData.statsGroup.stat1


            // Rows with an empty id lose any click handler, so they open no player screen.
            if (playerData.id.isNotEmpty()) {
                // The lambda captures this binding's playerData, so a click always opens the
                // player the row last showed.
                viewHolder.itemView.setOnClickListener {
                    val intent = Intent(context, LFPPlayerActivity::class.java)
                    // LFPPlayerActivity has to read the id under this same key.
                    intent.putExtra("extra player id", playerData.id)
                    // The context comes from the constructor and may be null; in that case the
                    // click does nothing.
                    if (context != null) {
                        context?.startActivity(intent)
                    }
                }
            } else {
                viewHolder.itemView.setOnClickListener(null)
            }

        }

    }

    /**
     * Looks up the six cell views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    inner class TopPlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var number: TextView = itemView.findViewById(R.id.player_number)
        var name: TextView = itemView.findViewById(R.id.player_name)
        var position: TextView = itemView.findViewById(R.id.player_position)
        var value: TextView = itemView.findViewById(R.id.player_stat_value)
        var desc: TextView = itemView.findViewById(R.id.player_stat_desc)
        var thumbnail: ImageView = itemView.findViewById(R.id.player_thumbnail)
    }
}
