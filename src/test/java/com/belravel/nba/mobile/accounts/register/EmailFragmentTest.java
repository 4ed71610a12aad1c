package com.belravel.nba.mobile.accounts.register;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;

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
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18,
				((DatePicker) register.findViewById(R.id.register_input_date_picker)).getYear());
		View next = register.findViewById(R.id.next_button);
		assertFalse(next.isEnabled());

		set(R.id.register_input_email, "fan@club.example");
		set(R.id.register_input_confirm_email, "fan@club.exampl");
		set(R.id.register_input_fName, "Ana");
		set(R.id.register_input_LName, "Ruiz");
		set(R.id.register_input_street, "Calle Mayor 1");
		set(R.id.register_input_city, "Madrid");
		set(R.id.register_input_state, "Madrid");
		set(R.id.register_input_postal, "28013");
		assertFalse(next.isEnabled());
		set(R.id.register_input_confirm_email, "fan@club.example");
		assertTrue(next.isEnabled());
		set(R.id.register_input_city, "");
		assertFalse(next.isEnabled());
		set(R.id.register_input_city, "Madrid");
		set(R.id.register_input_LName, "R2D2");
		assertFalse(next.isEnabled());
		set(R.id.register_input_LName, "O'Neil-Ruiz");
		assertTrue(next.isEnabled());
	}

	private void set(int id, String text)
	{
		((TextView) register.findViewById(id)).setText(text);
	}
}
