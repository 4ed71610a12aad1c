/*
 * Checks the data-binding setup of the app's layouts under Robolectric. The first test inflates
 * every listed layout into one parent and checks each binding's root, lookup and view fields. The
 * second test drives the binder mapper directly: layouts it does not know, views without a tag,
 * views with a wrong tag, tag-to-id lookup and variable names.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belravel.lfp.ovi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest
{
	/**
	 * Every layout here must have a binding class; a layout dropped from the mapper makes the
	 * first test fail on that entry.
	 */
	private static final int[] LAYOUTS = {
			R.layout.activity_onboarding, R.layout.basic_player_header_view, R.layout.basic_player_view,
			R.layout.fragment_onboarding_page, R.layout.lfp_club_fragment_toc_setup, R.layout.lfp_consents_landing_fragment,
			R.layout.lfp_favorite_player, R.layout.lfp_fluzo_consents_fragment, R.layout.lfp_fragment_fav_player_list,
			R.layout.lfp_notification_settings_row, R.layout.lfp_onboarding_activity, R.layout.lfp_onboarding_notifications_fragment,
			R.layout.lfp_optional_consents_fragment, R.layout.lfp_profiling_consents_fragment, R.layout.lfp_subscription_center_activity,
			R.layout.media_carousel_card, R.layout.onboarding_fav_player_activity, R.layout.push_media_activity,
			R.layout.subscription_center_consent_item, R.layout.terms_conditions_activity, R.layout.toc_consent_item };

	@Test
	public void everyLayoutInflatesToItsBindingWithEveryViewSet() throws Exception
	{
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		for (int layout : LAYOUTS)
		{
			// Attaching to the shared parent adds one child per layout, which the final count
			// relies on.
			ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, parent, true);
			String name = binding.getClass().getSimpleName();
			// The attached root must be the newest child of the parent.
			assertSame(name, parent.getChildAt(parent.getChildCount() - 1), binding.getRoot());
			// DataBindingUtil.bind must return the binding already stored on the root, not build a
			// new one.
			assertSame(name, binding, DataBindingUtil.bind(binding.getRoot()));
			// Reflection walks each binding's instance View fields, so a view the mapping failed
			// to find shows up as null with its class and field name.
			for (Field field : binding.getClass().getDeclaredFields())
				if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers()))
				{
					field.setAccessible(true);
					assertNotNull(name + "." + field.getName(), field.get(binding));
				}
		}
		// One child per layout shows that no layout was attached twice or skipped.
		assertEquals(LAYOUTS.length, parent.getChildCount());
	}

	@Test
	public void theMapperRejectsWrongTagsAndKnowsNoOtherLayout()
	{
		DataBinderMapper mapper = new DataBinderMapperImpl();
		View view = new View(RuntimeEnvironment.getApplication());
		// A layout unknown to the mapper gives null rather than an exception.
		assertNull(mapper.getDataBinder(null, view, R.layout.web_activity));
		try {
			// A plain View has no tag, so binding it as toc_consent_item must throw.
			mapper.getDataBinder(null, view, R.layout.toc_consent_item);
			fail("an untagged view was bound");
		} catch (RuntimeException expected) {
		}
		view.setTag("layout/lfp_text_view_0");
		try {
			// A tag naming another layout must raise IllegalArgumentException, the narrower type,
			// rather than being bound.
			mapper.getDataBinder(null, view, R.layout.toc_consent_item);
			fail("a view of another layout was bound");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(R.layout.toc_consent_item, mapper.getLayoutId("layout/toc_consent_item_0"));
		// An unknown tag maps to 0.
		assertEquals(0, mapper.getLayoutId("layout/lfp_text_view_0"));
		assertEquals("player", mapper.convertBrIdToString(3));
	}
}
