/*
 * Lists the venue's live camera angles. loadWithNode parses each Camera element into a
 * CustomCameraAngle, and populate hands that list to the adapter, which shows each title in a
 * one-line row. A tap starts CustomVideoPlayerActivity with the whole list, the tapped index and
 * that angle's Turner flag and title, marked as live.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.sobek.agent.android.SobekAgent;

import java.util.ArrayList;

/**
 * The live camera angles of the venue, from the cameras feed (Camera elements: Title, Url,
 * Turner); choosing one plays it in the video player, which swipes between all of them. The
 * player tracks live streams with the sobek agent while SOBEK_TRACKING_ENABLED.
 */
public class FencedCameraSelectionActivity extends ListLoadingActivity<CustomCameraAngle>
{
	public static boolean SOBEK_TRACKING_ENABLED = true;
	/**
	 * One agent for the whole process, created when this class loads.
	 */
	public static final SobekAgent sobekAgent = new SobekAgent();

	private ArrayList<CustomCameraAngle> angles = new ArrayList<CustomCameraAngle>();

	@Override
	protected int getLayoutId()
	{
		return R.layout.fenced_camera_selection_activity;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_LIVE_CAMERAS;
	}

	@Override
	protected void loadWithNode(Node node)
	{
		// A new list on each load, replacing the old one rather than clearing it, so the list an
		// earlier populate gave the adapter is left unchanged.
		angles = new ArrayList<CustomCameraAngle>();
		for (Node camera : node.getChildrenWithName("Camera"))
			angles.add(new CustomCameraAngle(camera.getAttributeWithName("Url"), camera.getAttributeWithName("Title"),
					camera.getBooleanAttributeWithName("Turner")));
	}

	@Override
	protected void populate()
	{
		listAdapter.setItems(angles);
	}

	@Override
	protected ArrayListAdapter<CustomCameraAngle> getAdapter()
	{
		return new ArrayListAdapter<CustomCameraAngle>(this) {
			@Override
			protected View getView(View convertView, CustomCameraAngle item, int type) {
				// simple_list_item_1 is a single TextView, so the cast holds for new and recycled
				// rows alike.
				TextView row = (TextView) (convertView != null ? convertView : inflate.inflate(android.R.layout.simple_list_item_1, list, false));
				row.setText(item.title);
				return row;
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position indexes angles directly, and the player gets every angle so it can
		// swipe from there; the analytics major is the live-play resource and the title that of
		// the tapped angle.
		startActivity(new Intent(this, CustomVideoPlayerActivity.class)
				.putParcelableArrayListExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_DATA, angles)
				.putExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_INDEX, position)
				.putExtra(CustomVideoPlayerActivity.EXTRA_TURNER_VIDEO, angles.get(position).turner)
				.putExtra(CustomVideoPlayerActivity.EXTRA_IS_LIVE, true)
				.putExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, getString(R.string.analytics_res_major_video_live_play))
				.putExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_VIDEO_TITLE, angles.get(position).title));
	}
}
