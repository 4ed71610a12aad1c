/*
 * Connects the holder's view fields to views found in the item layout and routes share-button taps
 * to onClickShareButton. The constructor runs once for each holder. Unbind nulls every field and
 * detaches the listener, and any later call to unbind throws.
 */
package com.belravel.nba.mobile.home.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class MediaRecyclerViewHolder_ViewBinding<T extends MediaRecyclerViewHolder> implements Unbinder {
    protected T target;

    private View shareButtonView;

    @UiThread
    public MediaRecyclerViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null when the id is absent, so a layout without a given
        // view leaves that field null instead of failing.
        target.titleTextView = Utils.findOptionalViewAsType(source, R.id.media_card_title, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findOptionalViewAsType(source, R.id.media_card_date, "field 'dateTextView'", TextView.class);
        // Plain View fields need no cast, so findViewById is assigned directly.
        target.readOverlay = source.findViewById(R.id.media_card_read_overlay);
        target.liveActiveView = source.findViewById(R.id.media_card_live_active);
        target.liveView = source.findViewById(R.id.media_card_live);
        target.imageView = Utils.findOptionalViewAsType(source, R.id.media_card_image, "field 'imageView'", ImageView.class);
        View view;
        view = source.findViewById(R.id.card_view_media_share_button);
        // castView checks the found view, which may be null, against ImageView before the
        // assignment.
        target.shareButton = Utils.castView(view, R.id.card_view_media_share_button, "field 'shareButton'", ImageView.class);
        // The listener is attached only when the button exists, and the view is kept so that
        // unbind can detach it.
        if (view != null) {
            shareButtonView = view;
            // The debouncing listener collapses rapid repeated taps into one call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClickShareButton(clicked);
                }
            });
        }

        target.typeOverlay = Utils.findOptionalViewAsType(source, R.id.media_card_type_overlay, "field 'typeOverlay'", ImageView.class);
        target.typeIndicator = Utils.findOptionalViewAsType(source, R.id.media_card_type_indicator, "field 'typeIndicator'", ImageView.class);
        target.analyticsReportingMediaCardViewRoot = Utils.findOptionalViewAsType(source, R.id.card_view_media_root, "field 'analyticsReportingMediaCardViewRoot'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.dateTextView = null;
        target.readOverlay = null;
        target.liveActiveView = null;
        target.liveView = null;
        target.imageView = null;
        target.shareButton = null;
        target.typeOverlay = null;
        target.typeIndicator = null;
        target.analyticsReportingMediaCardViewRoot = null;

        if (shareButtonView != null) {
            // Removing the listener stops the button from holding a reference to the holder.
            shareButtonView.setOnClickListener(null);
            shareButtonView = null;
        }

        this.target = null;
    }
}
