/*
 * Plays one camera angle's video, chosen from a list of angles in the launching intent, and
 * relaunches itself on the neighbouring angle when the user swipes sideways. onCreate reads the
 * extras and then either calls setup at once or, when isTurnerVideo is set, fetches a JSON reply
 * on a background thread and calls setup on the UI thread with the "ref" URL it contains. setup
 * inflates the layout, and initVideoPlayer makes this activity the VideoView's prepared, error and
 * completion listener; those callbacks hide the spinner or close the player. The lifecycle methods
 * pause, stop and restart the VideoView, guarded by null checks because it exists only after
 * setup. When SOBEK_TRACKING_ENABLED is set, live streams are also reported to the tracker held by
 * FencedCameraSelectionActivity.
 */
package com.belravel.nba.mobile.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.sobek.agent.android.trackers.VideoTrackerCallbacks;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomVideoPlayerActivity extends YinzActivity implements
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Keys for the launching intent's extras, read in onCreate and written again by
     * createPlayerActivity for the next player.
     */
    public final static String EXTRA_URL = "Video player activity extra url";
    public final static String EXTRA_TURNER_VIDEO = "Video player activity boolean is turner video";
    public final static String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    public final static String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    public final static String EXTRA_ANALYTICS_VIDEO_TITLE = "Video player activity extra analytics video title";

    public final static String EXTRA_IS_LIVE = "Video player activity extra boolean is live";

    private VideoView videoView;
    private ProgressSpinner spinner;
    private View spinnerFrame;
    /**
     * isLiveStream comes from the intent, decides whether tracking starts in initVideoPlayer, and
     * is passed on unchanged to the player opened by a swipe.
     */
    private boolean isTurnerVideo, isLiveStream, isVodReferrer;
    /**
     * url starts as the selected angle's URL; when isTurnerVideo is set, requestTurnerVideoSync
     * replaces it with the fetched "ref" before setup runs. A missing major analytics string is
     * replaced with the VOD string in onCreate.
     */
    private String url, analyticsMajorRes, analyticsMinorRes, video_title;

    /**
     * Non-null only after tracking started for a live stream; the player callbacks and onDestroy
     * check it before they talk to the tracker.
     */
    private VideoTrackerCallbacks sobekCallback;

    public final static String EXTRA_MEDIA_DATA = "List of video url and title";
    public final static String EXTRA_MEDIA_INDEX = "Selected camera angle";


    /**
     * onCreate indexes this list without checks, so EXTRA_MEDIA_DATA must be present and the index
     * must lie in 0..size-1, or data.get throws.
     */
    private ArrayList<CustomCameraAngle> data;
    private int cameraIndex;

    /**
     * Fed every touch from onTouchEvent and reports flings to MyGestureListener.
     */
    private GestureDetector detector;
    private TextView cameraTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        data = intent.getParcelableArrayListExtra(EXTRA_MEDIA_DATA);
        cameraIndex = intent.getIntExtra(EXTRA_MEDIA_INDEX, 0);
        url = data.get(cameraIndex).url;
        isTurnerVideo = intent.getBooleanExtra(EXTRA_TURNER_VIDEO, false);
        analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        isLiveStream = intent.getBooleanExtra(EXTRA_IS_LIVE, false);
        // A missing title extra becomes an empty string rather than null, so the loyalty actions
        // below never receive a null title.
        if (intent.hasExtra(EXTRA_ANALYTICS_VIDEO_TITLE)) {
            video_title = intent.getStringExtra(EXTRA_ANALYTICS_VIDEO_TITLE);
        } else {
            video_title = "";
        }
        super.onCreate(savedInstanceState);
        detector = new GestureDetector(this, new MyGestureListener());
        if (isTurnerVideo) {
            // The spinner's views come from the player's layout, which setup inflates again.
            setContentView(R.layout.custom_video_player_activity);
            spinner = super.findViewById(R.id.video_activity_spinner);
            spinnerFrame = super.findViewById(R.id.video_activity_spinner_frame);
            showSpinner();
            // The network call runs off the UI thread; the spinner shown above stays up until
            // onPrepared, onError or turnerError hides it.
            Thread turnerThread = new Thread() {
                @Override
                public void run() {
                    requestTurnerVideoSync(url);
                }
            };
            turnerThread.start();
        } else {
            setup(url);
        }

        final String VOD = getResources().getString(
                R.string.analytics_res_major_video_vod);
        final String LIVE_MEDIA = getResources().getString(
                R.string.analytics_res_major_live_media_video);
        final String LIVE_ANGLE = getResources().getString(
                R.string.analytics_res_major_video_live_play);
        final String REPLAY = getResources().getString(
                R.string.analytics_res_major_video_replay_play);

        // A launch without a major analytics string counts as VOD, so it reports PLAY_VIDEO.
        if (analyticsMajorRes == null)
            analyticsMajorRes = VOD;

        // Only these four resource strings report an action; any other major string reports
        // nothing.
        if (analyticsMajorRes.equals(VOD))
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(
                    LoyaltyManager.UserActionType.PLAY_VIDEO, video_title, analyticsMinorRes));
        else if (analyticsMajorRes.equals(LIVE_MEDIA))
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(
                    LoyaltyManager.UserActionType.LIVE_MEDIA, video_title, analyticsMinorRes));
        else if (analyticsMajorRes.equals(LIVE_ANGLE))
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(
                    LoyaltyManager.UserActionType.LIVE_ANGLE, video_title, analyticsMinorRes));
        else if (analyticsMajorRes.equals(REPLAY))
            LoyaltyManager
                    .reportAction(
                            this,
                            new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.WATCH_REPLAY, video_title, analyticsMinorRes));
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first so flings are caught; the base class's result is what
        // gets returned.
        detector.onTouchEvent(event);
        // Once per gesture, when the finger lifts, the title's visibility flips.
        if (event.getAction() == MotionEvent.ACTION_UP)
            showCameraTitle();
        return super.onTouchEvent(event);
    }

    /**
     * Blocking GET with 30000 ms timeouts, run on turnerThread. Only a 200 reply whose JSON has
     * status "success" and a media.ref string leads to setup; every other outcome ends in
     * turnerError.
     */
    private void requestTurnerVideoSync(String url) {
        DLog.v("Turner url: " + url);
        Connection con = ConnectionFactory.getConnection(url,
                ConnectionFactory.RequestMethod.GET, null, null, null, false, false, true, 30000,
                30000);
        if (con.code != 200 || con.data == null) {
            DLog.v("TURNER Error code: " + con.code);
            turnerError();
            return;
        }
        // Converts the body with the platform's default charset.
        String response = new String(con.data);
        DLog.v("TURNER RESPONSE: " + response);
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            // getString throws JSONException when "status" is missing, so that case also reaches
            // turnerError through the catch below.
            if (status == null || !status.equals("success")) {
                turnerError();
                return;
            }
            JSONObject media = json.getJSONObject("media");
            // Stored in the field, because setup on the UI thread and the tracking call in
            // initVideoPlayer both read this.url.
            this.url = media.getString("ref");
            // Control UI elements on main thread
            runOnUiThread(new Runnable() {
                public void run() {
                    setup(CustomVideoPlayerActivity.this.url);
                }
            });
        } catch (JSONException e) {
            turnerError();
            e.printStackTrace();
        }

    }

    /**
     * Can be called from turnerThread, which is why the spinner is hidden through postHideSpinner
     * rather than directly.
     */
    private void turnerError() {
        Popup.popup(this, "Error Retrieving Video",
                "There was an error retrieving the video. Please try again later.");
        postHideSpinner();
    }

    private void setup(String url) {
        // The video view and title are only looked up here, so they stay null until setup runs.
        // The null checks elsewhere depend on that.
        setContentView(R.layout.custom_video_player_activity);
        spinner = super.findViewById(R.id.video_activity_spinner);
        spinnerFrame = super.findViewById(R.id.video_activity_spinner_frame);

        videoView = findViewById(R.id.video_player_video);
        cameraTitle = findViewById(R.id.camera_title);
        initVideoPlayer(url);
    }


    /**
     * Returns early when setup found no video view. Tracking uses this.url instead of the
     * parameter; on both paths into setup the two hold the same string.
     */
    private void initVideoPlayer(String url) {
        if (videoView == null)
            return;

        try {
            // A tracker failure is printed and ignored, so playback still starts without tracking.
            if (FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
                if (isLiveStream)
                    sobekCallback = FencedCameraSelectionActivity.sobekAgent.getVideoTracker().startTracking(
                            videoView, this.url, 5, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setMediaController(new MediaController(
                CustomVideoPlayerActivity.this));
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        // Config.CANNED decides whether the string is parsed as a URI or handed over as a path.
        if (Config.CANNED) {
            videoView.setVideoURI(Uri.parse(url));
        } else {
            videoView.setVideoPath(url);
        }

        // The label is the selected angle's own title from the list, not the analytics title
        // extra.
        cameraTitle.setText(data.get(cameraIndex).title);

        // The spinner stays visible until onPrepared or onError hides it; start is called before
        // preparation finishes, and VideoView begins once ready.
        showSpinner();
        videoView.start();
    }



    @Override
    protected void onStop() {
        if (videoView != null)
            videoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player: the video is opened again and plays once prepared.
        if (videoView != null) {
            videoView.resume();
            videoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only pauses; onStop releases the player fully.
        if (videoView != null)
            videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // stopTracking is called only when a tracker callback was created, so non-live players
            // never touch the tracker here.
            if (FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
                if (sobekCallback != null)
                    FencedCameraSelectionActivity.sobekAgent.getVideoTracker().stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
                if (sobekCallback != null)
                    sobekCallback.onError(what, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postHideSpinner();
        DLog.v("ON ERROR: what: " + what + " extra: " + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
                if (sobekCallback != null)
                    sobekCallback.onPrepared(mp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DLog.v("Prepared mp for url: mp: " + mp.hashCode() + " url: " + url);
        postHideSpinner();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
                if (sobekCallback != null)
                    sobekCallback.onCompletion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NavigationManager.removeActivity(this);
        finish();
    }

    /**
     * Does nothing before the spinner views are looked up, for example when called before
     * setContentView.
     */
    protected void showSpinner() {
        if (spinnerFrame == null || spinner == null) {
            return;
        }
        spinnerFrame.setVisibility(View.VISIBLE);
        spinner.startAnimation();
    }

    /**
     * Each call shows the camera title and schedules it to turn invisible after 3000 ms, whether
     * or not the spinner views exist.
     */
    protected void hideSpinner() {
        if (cameraTitle != null) {
            cameraTitle.setVisibility(View.VISIBLE);
            cameraTitle.postDelayed(new Runnable() {
                public void run() {
                    cameraTitle.setVisibility(View.INVISIBLE);
                }

            }, 3000);
        }

        if (spinnerFrame == null || spinner == null) {
            return;
        }
        spinnerFrame.setVisibility(View.GONE);
        spinner.stopAnimation();
    }
    /**
     * Toggle: an invisible title is shown for 3 seconds, and a title that is not invisible is
     * hidden at once.
     */
    private void showCameraTitle() {
        if (cameraTitle == null) {
            return;
        }
        if (cameraTitle.getVisibility() == View.INVISIBLE) {
            cameraTitle.setVisibility(View.VISIBLE);
            cameraTitle.postDelayed(new Runnable() {
                public void run() {
                    cameraTitle.setVisibility(View.INVISIBLE);
                }

            }, 3000);
        } else {

            cameraTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both post helpers route the spinner change to the UI thread, so they can be called from
     * turnerThread or from player callbacks.
     */
    protected void postShowSpinner() {
        runOnUiThread(new Runnable() {
            public void run() {
                showSpinner();
            }
        });
    }

    protected void postHideSpinner() {
        runOnUiThread(new Runnable() {
            public void run() {
                hideSpinner();
            }
        });
    }
    /**
     * Returns the value after onCreate's default, so it is the VOD string when the intent had
     * none.
     */
    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    // Swiping horizontally replaces this activity with a new player for the adjacent camera angle.
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Thresholds in pixels and pixels per second; a fling must pass both.
         */
        private static final float MIN_SWIPE_LENGTH = 100.0f;
        private static final float MIN_SNAP_VELOCITY = 50;

        @Override
        public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
            // Example: start x 300 and finish x 150 give a distance of 150, above 100; with
            // velocityX of -800 the right-to-left branch picks the next angle.
            final float xDistance = Math.abs(start.getX() - finish.getX());

            if (Math.abs(velocityX) > MIN_SNAP_VELOCITY &&
                    xDistance > MIN_SWIPE_LENGTH) {
                if (start.getX() < finish.getX()) {
                    //left to right swipe performed; go to previous
                    cameraIndex = (cameraIndex - 1) % data.size();
                    createPlayerActivity();
                    Log.d("SWIPE", "Left to Right swipe performed, camera index [" + cameraIndex + "], [" + xDistance + "]");
                }
                if (start.getX() > finish.getX()) {
                    //right to left swipe performed; go to next
                    cameraIndex = (cameraIndex + 1) % data.size();
                    createPlayerActivity();
                    Log.d("SWIPE", "Right to Left swipe performed, camera index [" + cameraIndex + "]");
                }
                // A distance above 100 means the x values differ, so exactly one branch above ran
                // before the fling is consumed.
                return true;
            }
            return false;
        }
    }
    protected void createPlayerActivity() {
        // Turns the negative index from a backward swipe into a valid position, for example -1
        // with 4 angles becomes 3.
        if (cameraIndex < 0)
            cameraIndex += data.size();
        // The new player gets the angle list, the index, its angle's Turner flag and title, this
        // player's live flag and the analytics extras. It reports its loyalty action again in its
        // own onCreate.
        Intent intent = new Intent(this, CustomVideoPlayerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_DATA, data);
        intent.putExtra(EXTRA_MEDIA_INDEX, cameraIndex);
        intent.putExtra(EXTRA_TURNER_VIDEO, data.get(cameraIndex).turner);
        intent.putExtra(EXTRA_IS_LIVE, isLiveStream);
        intent.putExtra(EXTRA_ANALYTICS_VIDEO_TITLE, data.get(cameraIndex).title);

        intent.putExtra(EXTRA_ANALYTICS_MAJOR_RES, analyticsMajorRes);
        intent.putExtra(EXTRA_ANALYTICS_MINOR_RES, analyticsMinorRes);
        // This player finishes after starting its successor, so each swipe leaves one player open
        // rather than stacking them.
        startActivity(intent);
        finish();
    }

}
