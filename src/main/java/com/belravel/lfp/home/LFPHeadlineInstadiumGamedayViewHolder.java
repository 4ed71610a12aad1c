/*
 * Fills the in-stadium game-day headline card from a BoxScoreData. The constructor binds the view
 * fields with ButterKnife, so bind can only run after construction. bind sets the venue, hands the
 * included match-info layout to LFPHeadlineNonGameDayViewholder, and inflates one clickable row
 * per headline button into buttonsContainer.
 */
package com.belravel.lfp.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Headline card for a user in the stadium on game day: a welcome to the venue, the match info
 * (the non-gameday cell) and a row per headline button, each opening its link.
 */
public class LFPHeadlineInstadiumGamedayViewHolder {
    View rootView;
    @BindView(R.id.lfp_instadium_welcome_text)
    TextView welcomText;
    @BindView(R.id.lfp_instadium_venue)
    TextView venue;
    @BindView(R.id.lfp_instadium_buttons_container)
    LinearLayout buttonsContainer;
    @BindView(R.id.lfp_instadium_match_info_container)
    View matchInfoIncludeLayout;

    public LFPHeadlineInstadiumGamedayViewHolder(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);
    }

    public void bind(BoxScoreData model) {
        venue.setText(model.venue);
        new LFPHeadlineNonGameDayViewholder(matchInfoIncludeLayout).bind(model);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        // Each call appends rows, and nothing here removes rows left by an earlier call.
        for (int buttonIndex = 0; buttonIndex < model.headlineButtons.size(); buttonIndex++) {
            final BoxScoreData.HeadlineButton button = model.headlineButtons.get(buttonIndex);
            // Inflating with attachToRoot false takes layout params from buttonsContainer without
            // adding the row yet; the row is added at the end of the loop.
            View row = inflater.inflate(R.layout.lfp_instadium_headline_button_view, buttonsContainer, false);
            ((TextView) row.findViewById(R.id.lfp_instadium_headline_button_text)).setText(button.title);
            // The icon is loaded only for a non-empty URL, so an empty one leaves the layout's
            // default image.
            if (button.ImageURL.length() > 0)
                Picasso.with(rootView.getContext()).load(button.ImageURL).into((ImageView) row.findViewById(R.id.lfp_instadium_headline_button_icon));
            // Hides the divider under the last row only: with three buttons, rows 0 and 1 show it
            // and row 2 does not.
            row.findViewById(R.id.lfp_instadium_headline_button_divider)
                    .setVisibility(buttonIndex == model.headlineButtons.size() - 1 ? View.GONE : View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YCUrlResolver.get().resolveUrl(button.ycUrl, v.getContext(), URLResolver.LaunchType.PUSH_TOP);
                }
            });
            buttonsContainer.addView(row);
        }
    }
}
