/*
 * Fills one recycler card from a MediaItem: a generic bitmap, a read-state check, a type overlay
 * or indicator, the title, a localized date, live badges, analytics fields on the card view, a
 * click handler and the share button's visibility. The constructor injects the views through
 * ButterKnife, and `bind` then runs once for each item shown in the holder. Most visibilities are
 * set explicitly in both directions, so no value from a previous bind remains. Share taps reach
 * `onClickShareButton`, which forwards them to whatever listener `addOnShareClickListener` stored.
 */
package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.common.android.ui.recycler.ShareButtonClick;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingMediaCardView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.text.DateFormat;
import java.util.Locale;

class MediaRecyclerViewHolder extends Bindable<MediaItem> implements ShareButtonClick {

    @Nullable
    @BindView(R.id.media_card_title)
    TextView titleTextView;

    @Nullable
    @BindView(R.id.media_card_date)
    TextView dateTextView;

    @Nullable
    @BindView(R.id.media_card_read_overlay)
    View readOverlay;

    @Nullable
    @BindView(R.id.media_card_live_active)
    View liveActiveView;

    @Nullable
    @BindView(R.id.media_card_live)
    View liveView;

    @Nullable
    @BindView(R.id.media_card_image)
    ImageView imageView;

    @Nullable
    @BindView(R.id.card_view_media_share_button)
    ImageView shareButton;

    @Nullable
    @BindView(R.id.media_card_type_overlay)
    ImageView typeOverlay;

    @Nullable
    @BindView(R.id.media_card_type_indicator)
    ImageView typeIndicator;

    @Nullable
    @BindView(R.id.card_view_media_root)
    LinearLayout analyticsReportingMediaCardViewRoot;


    /**
     * The item root view: it supplies the Context and the click listener, and it receives the
     * analytics fields when it is an AnalyticsReportingMediaCardView.
     */
    private View cardView;
    /**
     * Null when the one-argument constructor is used; it is passed unchanged to
     * MediaActivity.playMediaItem on click.
     */
    private String leagueParam;

    MediaRecyclerViewHolder(View itemView) {
        this(itemView, null);
    }

    MediaRecyclerViewHolder(View itemView, String leagueParam) {
        super(itemView);
        // Fills every @BindView field and wires the share click, so it must run before any call to
        // bind; a field stays null if the layout lacks its id.
        ButterKnife.bind(this, itemView);
        cardView = itemView;
        this.leagueParam = leagueParam;
    }

    @Override
	@Optional
    public void bind(final MediaItem item) {
        // A null item or one flagged typeNoMedia returns early and leaves the views exactly as the
        // previous bind left them.
        if (item == null) return;
        if (item.typeNoMedia) return;

		final Context context = cardView.getContext();
		// The generic bitmap for the item's type is shown at once; the Picasso request further
		// down later replaces it.
		imageView.setImageBitmap(MediaIconFactory.getGenericBitmap(context, item.type));
        if (!item.live_event) {
            //Hide read overlay for AFL app
            if (!Config.isAFLApp() && !(Config.APP_ID.equalsIgnoreCase("AHL_LV")) && !Config.isLFPApp()) {
                // The read check runs only for items that are not live, in apps other than AFL,
                // "AHL_LV" and LFP. It prefers item.id and falls back to groupId; when both are
                // empty, no task runs.
                String id = null;
                if (!TextUtils.isEmpty(item.id)) {
                    id = item.id;
                } else if (!TextUtils.isEmpty(item.groupId)) {
                    id = item.groupId;
                }
                if (id != null) {
                    // A new task is created on every bind and handed the read overlay view
                    // together with the id.
                    IsItemReadTask read_task = new IsItemReadTask(readOverlay, context);
                    read_task.execute(id);
                }
            }
            imageView.setImageBitmap(MediaIconFactory.getGenericBitmap(context, item.type));
        }

        // The resize is queued with post, so it runs after the current UI pass, once the views
        // have a measured size.
        if (Config.isNBADLeagueApp()) {
            //this will get the image layouts to follow the native 16x9 media ratio
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.resizeTo16x9(imageView);
                    UiUtils.resizeTo16x9(readOverlay);
                    UiUtils.resizeTo16x9(typeOverlay);
                }
            });
        }

		// For PHOTOS, VIDEO and AUDIO, the adapter's cropped flag picks the *_state drawable or
		// the plain overlay. NEWS shows an overlay only when the flag is set and is hidden
		// otherwise. MULTIPLE uses one drawable either way, and any other type hides the overlay.
		if (item.type == MediaItem.Type.PHOTOS) {
			typeOverlay.setImageResource(MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES ? R.drawable.item_photo_overlay_state : R.drawable.item_overlay_photo);
            typeOverlay.setContentDescription(context.getString(R.string.acc_card_view_media_type_photo));
			typeOverlay.setVisibility(View.VISIBLE);
		}
        else if (item.type == MediaItem.Type.VIDEO) {
			typeOverlay.setImageResource(MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES ? R.drawable.item_video_overlay_state : R.drawable.item_overlay_video);
            typeOverlay.setContentDescription(context.getString(R.string.acc_card_view_media_type_video));
			typeOverlay.setVisibility(View.VISIBLE);
        }
        else if (item.type == MediaItem.Type.NEWS) {
			if(MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES){ // Overlay will only be visible on cropped media images
				typeOverlay.setImageResource(R.drawable.item_news_overlay_state);
				typeOverlay.setContentDescription(context.getString(R.string.acc_card_view_media_type_news));
				typeOverlay.setVisibility(View.VISIBLE);
            }
			else{
				typeOverlay.setVisibility(View.GONE);
			}
        }
        else if (item.type == MediaItem.Type.AUDIO) {
			typeOverlay.setImageResource(MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES ? R.drawable.item_audio_overlay_state : R.drawable.item_overlay_audio);
            typeOverlay.setContentDescription(context.getString(R.string.acc_card_view_media_type_audio));
			typeOverlay.setVisibility(View.VISIBLE);
        }
        else if (item.type == MediaItem.Type.MULTIPLE) {
            typeOverlay.setImageResource(R.drawable.multimedia_overlay);
            typeOverlay.setContentDescription(context.getString(R.string.acc_card_view_media_type_multi));
            typeOverlay.setVisibility(View.VISIBLE);
        }
        else {
			typeOverlay.setVisibility(View.GONE);
        }

        //Set icon indicator for media type for LFP app
        if (Config.isLFPApp()) {
            // Must run after the overlay block above, because it hides the overlay chosen there
            // and shows the small indicator instead.
            setUpMediaIndicator(item);
        }

		titleTextView.setText(item.title);
		// Cleared first, so an item with no dateObject shows no date.
		dateTextView.setText(null);
		if (item.dateObject != null) {

            DateFormat df;
            String formatted_date;

            // Formats in MEDIUM style, using the locale from the resources' configuration rather
            // than the default locale.
            df = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);

            formatted_date = df.format(item.dateObject);
            dateTextView.setText(formatted_date);
            // For a default locale such as "es_ES" in the LFP app, the preformatted
            // spain_date_formatted replaces the text; for "en_US" the MEDIUM text stays.
            if (!Locale.getDefault().toString().startsWith("en")) {
                //For LFP Spain Format
                if (Config.isLFPApp()) {
                    formatted_date = item.spain_date_formatted;
                    dateTextView.setText(formatted_date);
                }
            }
		}
        // Both badges are reset first, then at most one is shown, and live_now wins over
        // live_event.
        liveActiveView.setVisibility(View.GONE);
        liveView.setVisibility(View.GONE);
        if (item.live_now) {
            liveActiveView.setVisibility(View.VISIBLE);
        }
        else if (item.live_event) {
            liveView.setVisibility(View.VISIBLE);
        }

        //Set major/minor values for Media Item Card
        if(cardView instanceof AnalyticsReportingMediaCardView) {
            ((AnalyticsReportingMediaCardView)cardView).major = item.getResourceMajor();
            ((AnalyticsReportingMediaCardView)cardView).minor=item.getResourceMinor();
            ((AnalyticsReportingMediaCardView)cardView).typeMinor=item.id;
        }
        // The listener is replaced on every bind, so it always captures the current item and
        // context.
        cardView.setOnClickListener(new View.OnClickListener(){
		    @Override
            public void onClick(View v) {
                // The analytics event is recorded before navigation starts.
                AnalyticsManager.registerMediaItemClickEvent(item.getResourceMajor(), item.getResourceMinor(), item.id, null);

                if (!item.live_event) {
                    //Hide read overlay for AFL app
                    if (!Config.isAFLApp() && !(Config.APP_ID.equalsIgnoreCase("AHL_LV")) && !Config.isLFPApp()) {
                        // Marks the card as read at once, under the same live and app conditions
                        // used in bind; the lookup searches within the clicked card.
                        View overlay = v.findViewById(R.id.media_card_read_overlay);
                        overlay.setVisibility(View.VISIBLE);
                    }
                }

                // Only VIDEO items pass "VOD"; every other type passes null.
                String vod = null;
                if (item.type == MediaItem.Type.VIDEO) {
                    vod = "VOD";
                }

                MediaActivity.playMediaItem(context, item, vod, leagueParam);

                if (Config.isLFPApp() && item.type == MediaItem.Type.NEWS){
                    // In LFP, a tap on a news item also posts a navigation event on the named
                    // tracking bus.
                    RxBus bus = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS");
                    bus.post(new AppCenterNavigationEvent("Button", "From_Media",
                            "GoTo_News", null, item.title));
                }
            }
        });


        // Here the read check depends only on live_event and a non-empty id, not on which app is
        // running.
        if ((item.featureImageUrl != null) && (!item.featureImageUrl.isEmpty())) {
            String id = null;
            if (!TextUtils.isEmpty(item.id)) {
                id = item.id;
            } else if (!TextUtils.isEmpty(item.groupId)) {
                id = item.groupId;
            }
            if (id != null && !item.live_event) {
                IsItemReadTask read_task = new IsItemReadTask(readOverlay, context);
                read_task.execute(id);
            }

			// Picasso loads the image asynchronously and shows the default thumbnail until the
			// request completes.
			Picasso.with(context)
                .load(item.featureImageUrl)
                .placeholder(R.drawable.cardthumb_default)
                .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            //No feature image, show the default thumbnail
			Picasso.with(context)
                    .load(R.drawable.cardthumb_default)
			        .into(imageView);
        }

        // No social data or an empty URL hides the button; a non-empty URL shows it.
        if(item.getSocial()==null || TextUtils.isEmpty(item.getSocial().url)) {
            DLog.v("SHARE","Share button being set to GONE");
            // Empty social url, remove the share button from the layout
            shareButton.setVisibility(View.GONE);
        }
        else if(item.getSocial()!=null && item.getSocial().url != null && !TextUtils.isEmpty(item.getSocial().url) && item.getSocial().url.length()> 0) {
            DLog.v("SHARE","Share button being set to VISIBLE as item.getSocial().url = "+item.getSocial().url);
            shareButton.setVisibility(View.VISIBLE);
        }

	}

    /* Setting indicator icon respective to item type */
    private void setUpMediaIndicator(MediaItem item) {
        // Both views are optional in the layout; if either is missing, the overlay stays as bind
        // left it.
        if (this.typeIndicator == null ||  this.typeOverlay == null) {
            return;
        }
        typeOverlay.setVisibility(View.GONE);
        typeIndicator.setVisibility(View.VISIBLE);

        // AUDIO and any other unlisted type fall to default, which hides the indicator, so neither
        // an indicator nor an overlay shows.
        switch (item.type) {
            case PHOTOS:
                typeIndicator.setImageResource(R.drawable.media_icon_gallery);
                break;
            case VIDEO:
                typeIndicator.setImageResource(R.drawable.media_icon_video);
                break;
            case MULTIPLE:
                typeIndicator.setImageResource(R.drawable.media_icon_multimedia);
                break;
            case NEWS :
                typeIndicator.setImageResource(R.drawable.media_icon_news);
                break;
            default:
                typeIndicator.setVisibility(View.GONE);

        }
    }


    @Nullable
    @Optional
    @OnClick(R.id.card_view_media_share_button)
    void onClickShareButton(View v) {
        // Taps made before any listener is registered are ignored.
        if (mShareOnClick != null) {
            mShareOnClick.onClick(v);
        }
    }

    @Nullable
    @Optional
    @Override
    public void addOnShareClickListener(View.OnClickListener onClickListener) {
        // Replaces any earlier listener; passing null stops forwarding.
        mShareOnClick = onClickListener;
    }

    private View.OnClickListener mShareOnClick;
}
