/*
 * Connects EventDetailActivity's annotated view fields and its ticket click handler to the
 * inflated layout, and disconnects them again. The constructor finds each view by id in the source
 * view and assigns it to the target. unbind reverses this exactly once.
 */
package com.belravel.nba.mobile.calendar.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.widget.DateWidget;

public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept separately so unbind can detach the click listener after the target's field has been
	 * cleared.
	 */
	private View ticketsButtonView;

	@UiThread
	public EventDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// The required lookups fail with an error naming the field when a view is missing or has
		// the wrong type.
		target.mDateWidget = Utils.findRequiredViewAsType(source, R.id.date_widget, "field 'mDateWidget'", DateWidget.class);
		View ticketsButton = Utils.findRequiredView(source, R.id.event_buy_tickets_button, "field 'ticketsButton' and method 'onClickTickets'");
		target.ticketsButton = ticketsButton;
		ticketsButtonView = ticketsButton;
		// DebouncingOnClickListener drops clicks that follow too quickly after one that was just
		// handled, so onClickTickets cannot fire twice in one burst.
		ticketsButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickTickets();
			}
		});
		target.eventImageView = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImageView'", ImageView.class);
		target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", TextView.class);
		target.mEventDateTime = Utils.findRequiredViewAsType(source, R.id.event_date_time, "field 'mEventDateTime'", TextView.class);
		target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_description, "field 'mEventDescription'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// A second call finds target already null and throws, so unbind may run only once per
		// binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mDateWidget = null;
		target.ticketsButton = null;
		target.eventImageView = null;
		target.mEventTitle = null;
		target.mEventDateTime = null;
		target.mEventDescription = null;

		// Detaching the listener drops the anonymous class's reference to the target activity.
		ticketsButtonView.setOnClickListener(null);
		ticketsButtonView = null;

		this.target = null;
	}
}
