/*
 * Shows tab titles in a bold typeface loaded from the app's assets. Each constructor loads the
 * typeface once for the instance. Each added tab is then found among the tab layout's own child
 * views, and the font is applied to its text.
 */
package com.belravel.lfp.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.nba.mobile.util.config.Config;

/**
 * TabLayout that applies the primary bold font to the tab text
 */

public class LaLigaFontTabLayout extends TabLayout {

    private Typeface mTypeface;
    public LaLigaFontTabLayout(Context context) {
        super(context);
        init();
    }

    public LaLigaFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaLigaFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs from every constructor, so mTypeface is set before addTab can use it; the asset
        // path comes from Config.FONT_PRIMARY_BOLD.
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), Config.FONT_PRIMARY_BOLD);
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);

        // grab to view which represents the tab. Has child views which:
        // - ImageView (tab icon)
        // - TextView (tab title)
        ViewGroup tabViewGroup = (ViewGroup) ((ViewGroup) this.getChildAt(0)).getChildAt(tab.getPosition());

        final int tabChildCount = tabViewGroup.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabViewGroup.getChildAt(i);
            // grab only the TextView
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.NORMAL);
            }
        }
    }


}
