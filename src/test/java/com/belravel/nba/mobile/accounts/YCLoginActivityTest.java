/*
 * Tests the login activity under Robolectric against the feed server that TestSupport starts. Each
 * test builds the activity and waits until its description view exists before filling fields and
 * clicking. Accounts are created through the registration activity reached from the forgot button:
 * register reads the password from the last word of the confirmation dialog, and signIn types it
 * back. Outcomes are read from the result intent of the finishing activity, from the latest shown
 * dialog, or from the request log the server keeps. Between registration and sign-in, register
 * resets ShadowDialog so the two dialogs are not confused.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YCLoginActivityTest
{
	@Test
	public void registeredAccountSignsInWithTheServersTicket()
	{
		// The server is started before the activity is built, and start then polls for the
		// description view, so the test expects the layout to be filled in after setup rather than
		// during it.
		TestSupport.startServer();
		YCLoginActivity login = start();
		assertEquals("Sign in with your club account to manage your membership and tickets.", text(login, R.id.description));
		assertEquals("Your e-mail address", ((EditText) login.findViewById(R.id.input_email)).getHint().toString());
		assertEquals("Your password", ((EditText) login.findViewById(R.id.input_passwd)).getHint().toString());
		assertEquals("SIGN IN", text(login.findViewById(R.id.login_button), R.id.button_text));

		// The same address is used in both calls, so sign-in uses the account that register just
		// created.
		String password = register(login, "fan@club.example");
		signIn(login, "fan@club.example", password);
		// waitUntil keeps idling the main looper until finish() has been called; the result intent
		// read next is only complete after that.
		TestSupport.waitUntil(login::isFinishing);
		AuthTicketInfo ticket = (AuthTicketInfo) shadowOf(login).getResultIntent().getSerializableExtra(YCLoginActivity.EXTRA_TICKET);
		// The expiry is checked twice: relative as 3600 seconds, and absolute within a minute of
		// now plus 3,600,000 ms. For example, with now = T the value must fall between T+3,540,000
		// and T+3,660,000, which leaves room for the time the test itself takes.
		assertEquals(36, ticket.ticket.length());
		assertEquals(3600, ticket.expiration_rel_secs);
		assertTrue(Math.abs(ticket.expiration_abs_millis - System.currentTimeMillis() - 3600000) < 60000);
	}

	@Test
	public void wrongPasswordShowsTheServersError()
	{
		TestSupport.startServer();
		YCLoginActivity login = start();
		register(login, "fan@club.example");
		// "Wrong1234" has 9 characters, a digit and both letter cases, so it passes the form rules
		// quoted in invalidFormIsNotPosted and the error must come from the server.
		signIn(login, "fan@club.example", "Wrong1234");
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Sign-in failed", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
		assertEquals("The e-mail address or the password is wrong.", text(dialog.getWindow().getDecorView(), android.R.id.message));
		// After a failed sign-in the password field is emptied, and the activity stays open.
		assertEquals("", text(login, R.id.input_passwd));
		assertTrue(!login.isFinishing());
	}

	@Test
	public void invalidFormIsNotPosted()
	{
		FeedServer server = TestSupport.startServer();
		YCLoginActivity login = start();
		// Both values break the form rules, so the dialog is raised before any request is made.
		signIn(login, "not-an-email", "short");
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Enter your e-mail address and a password of 8 to 20 characters with a digit, a lower- and an upper-case letter.",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
		// The server's request log must hold no Authenticate call, which shows that validation
		// runs before posting.
		assertTrue(server.getRequests().stream().noneMatch(request -> request.getPath().endsWith("/Authenticate")));
	}

	@Test
	public void recreatedLoginStepKeepsItsConfig()
	{
		TestSupport.startServer();
		// The controller is kept because recreate replaces the activity instance, and
		// controller.get() returns the rebuilt one.
		ActivityController<YCLoginActivity> controller = Robolectric.buildActivity(YCLoginActivity.class).setup();
		TestSupport.waitUntil(() -> controller.get().findViewById(R.id.description) != null);
		// No wait follows recreate, so the rebuilt activity must show the configured texts at once
		// rather than after a second load.
		controller.recreate();
		assertEquals("Sign in with your club account to manage your membership and tickets.", text(controller.get(), R.id.description));
		assertEquals("Your password", ((EditText) controller.get().findViewById(R.id.input_passwd)).getHint().toString());
	}

	private static YCLoginActivity start()
	{
		// setup() runs create, start and resume, but the layout may still be pending, hence the
		// wait on the description view.
		YCLoginActivity login = Robolectric.buildActivity(YCLoginActivity.class).setup().get();
		TestSupport.waitUntil(() -> login.findViewById(R.id.description) != null);
		return login;
	}

	/**
	 * Registers through the login step's forgot button and the e-mail step; returns the password
	 * the server tells.
	 */
	private static String register(YCLoginActivity login, String email)
	{
		// Robolectric only records the started intent, so the test launches the registration
		// activity itself from that intent.
		login.findViewById(R.id.forgot_button).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		YCRegisterAccountActivity register = Robolectric.buildActivity(YCRegisterAccountActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> register.findViewById(R.id.next_button) != null);
		setText(register, R.id.register_input_email, email);
		setText(register, R.id.register_input_confirm_email, email);
		setText(register, R.id.register_input_fName, "Ana");
		setText(register, R.id.register_input_LName, "Ruiz");
		setText(register, R.id.register_input_street, "Calle Mayor 1");
		setText(register, R.id.register_input_city, "Madrid");
		setText(register, R.id.register_input_state, "Madrid");
		setText(register, R.id.register_input_postal, "28013");
		register.findViewById(R.id.next_button).performClick();
		// For a message ending "... is Xy123456", the substring after the last space gives
		// "Xy123456".
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
		// button1 is the dialog's positive button; clicking it lets the registration activity
		// finish.
		dialog.findViewById(android.R.id.button1).performClick();
		TestSupport.waitUntil(register::isFinishing);
		// Clearing the latest dialog ensures that later waits on ShadowDialog.getLatestDialog()
		// only see dialogs raised after registration.
		ShadowDialog.reset();
		return message.substring(message.lastIndexOf(' ') + 1);
	}

	private static void signIn(YCLoginActivity login, String email, String password)
	{
		setText(login, R.id.input_email, email);
		setText(login, R.id.input_passwd, password);
		login.findViewById(R.id.login_button).performClick();
	}

	static void setText(android.app.Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads through the window's decor view, so the same lookup serves activities and dialogs. Any
	 * view found must be a TextView or the cast fails.
	 */
	static String text(android.app.Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(android.view.View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
