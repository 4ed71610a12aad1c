package com.belravel.common.android.ui.recycler;

import android.view.View;

/**
 * A row with a share button: its taps go to the listener given.
 */
public interface ShareButtonClick
{
	void addOnShareClickListener(View.OnClickListener onClickListener);
}
