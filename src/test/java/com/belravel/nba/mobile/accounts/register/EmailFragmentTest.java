/*
 * Tests the registration e-mail step inside YCRegisterAccountActivity. It checks which input
 * groups the step's config shows, and that the Next button tracks the validity of the shown
 * fields. The button is asserted straight after each setText, with no wait, so validation must run
 * on every text change. host swaps a chosen EmailFragment into the content view to test a step
 * built without config, or one built from cached RegistrationData.
 */
package com.belravel.nba.mobile.accounts.register;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmailFragmentTest
{
	/**
	 * This field is assigned in each test, either directly or through host, and is read by set.
	 */
	private YCRegisterAccountActivity register;

	@Test
	public void nextIsEnabledOnlyWhenTheAddressesMatchAndTheShownGroupsAreValid()
	{
		TestSupport.startServer();
		register = Robolectric.buildActivity(YCRegisterAccountActivity.class).setup().get();
		TestSupport.waitUntil(() -> register.findViewById(R.id.next_button) != null);
		// The config's EMAIL step shows the name, birthday and address groups, hides the phone
		assertEquals(View.VISIBLE, register.findViewById(R.id.input_fullname_group).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.input_phone_group).getVisibility());
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_input_dob_group).getVisibility());
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_input_address_group).getVisibility());
		// The date picker starts 18 years before the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18,
				((DatePicker) register.findViewById(R.id.register_input_date_picker)).getYear());
		View next = register.findViewById(R.id.next_button);
		// On an empty form, Next starts disabled.
		assertFalse(next.isEnabled());

		set(R.id.register_input_email, "fan@club.example");
		set(R.id.register_input_confirm_email, "fan@club.exampl");
		set(R.id.register_input_fName, "Ana");
		set(R.id.register_input_LName, "Ruiz");
		set(R.id.register_input_street, "Calle Mayor 1");
		set(R.id.register_input_city, "Madrid");
		set(R.id.register_input_state, "Madrid");
		set(R.id.register_input_postal, "28013");
		// The confirm address lacks one letter, so Next stays off even with every other field
		// filled.
		assertFalse(next.isEnabled());
		set(R.id.register_input_confirm_email, "fan@club.example");
		assertTrue(next.isEnabled());
		set(R.id.register_input_city, "");
		// Emptying one required field of a shown group is enough to disable Next again.
		assertFalse(next.isEnabled());
		set(R.id.register_input_city, "Madrid");
		set(R.id.register_input_LName, "R2D2");
		// A last name with digits is rejected, while the apostrophe and hyphen in "O'Neil-Ruiz"
		// are accepted.
		assertFalse(next.isEnabled());
		set(R.id.register_input_LName, "O'Neil-Ruiz");
		assertTrue(next.isEnabled());
	}

	@Test
	public void stepWithoutConfigShowsTheEmailFieldsAlone()
	{
		// Built without arguments, the step has no config, so only the e-mail fields are visible.
		host(EmailFragment.newInstance());
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_input_email).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.input_fullname_group).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.register_input_address_group).getVisibility());
	}

	@Test
	public void cachedPhoneIsShownAgain()
	{
		RegistrationData data = new RegistrationData();
		data.setPhoneNo("600123456");
		// The step config is parsed from XML whose show_phone Extra is true, so the phone group is
		// shown and filled from the cached data.
		host(EmailFragment.newInstance(data, new SSOConfigData.WorkflowStepConfig(NodeFactory.nodeFromBytes(
				"<Step><Extra name=\"show_phone\" type=\"boolean\">true</Extra></Step>".getBytes()))));
		assertEquals("600123456", ((TextView) register.findViewById(R.id.register_input_phone)).getText().toString());
	}

	/** Shows the fragment in place of the registration screen's own step. */
	private void host(EmailFragment fragment)
	{
		// The full activity is launched first, so the fragment is placed in a working host before
		// it replaces the default step.
		TestSupport.startServer();
		register = Robolectric.buildActivity(YCRegisterAccountActivity.class).setup().get();
		TestSupport.waitUntil(() -> register.findViewById(R.id.next_button) != null);
		// commitNow applies the replacement synchronously, so the views can be found right after
		// host returns.
		register.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
	}

	private void set(int id, String text)
	{
		((TextView) register.findViewById(id)).setText(text);
	}
}
