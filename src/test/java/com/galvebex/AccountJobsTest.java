/*
 * Drives the account screens through Robolectric against the test server set up by ServerTest:
 * sign-in, the terms screen, forgotten, reset and changed passwords, the database upgrade and
 * logout. Each test clicks real views, then checks the latest toast, the user stored in the local
 * database, the server's stored password or the next activity started. idle() is called after
 * actions that wait for a server reply.
 */
package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import common.dbhelper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends ServerTest {

    @Test
    public void signInStoresTheUserAndOpensTermsFirstThenMain() {
        // The first sign-in stores the user with is_shown "0" and no password, and opens the terms
        // screen; a second sign-in of the same user goes straight to MainActivity.
        LoginActivity first = signIn("alice", "alice123");
        assertEquals("alice", storedUser().username);
        assertEquals("0", storedUser().is_shown);
        assertNull(storedUser().password);
        opened(first, Terms_ConditionActivity.class);

        opened(signIn("alice", "alice123"), MainActivity.class);
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity login = signIn("alice", "wrong-one");
        // The server's own message is toasted and no screen is started.
        assertEquals("Invalid user name or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void termsShowTheServersTextAndAgreeOpensMain() {
        Terms_ConditionActivity terms = opened(signIn("alice", "alice123"), Terms_ConditionActivity.class);
        // Lets the terms text arrive from the server before it is read.
        idle();
        String text = ((TextView) terms.findViewById(R.id.text_terms)).getText().toString();
        assertTrue(text, text.startsWith("Terms and Conditions") && text.contains("for your own use only"));

        terms.findViewById(R.id.btn_agree).performClick();
        opened(terms, MainActivity.class);
        // Agreeing stores is_shown "1" and finishes the terms screen.
        assertEquals("1", storedUser().is_shown);
        assertTrue(terms.isFinishing());

        // Close on a fresh terms screen finishes it without opening anything.
        Terms_ConditionActivity again = Robolectric.setupActivity(Terms_ConditionActivity.class);
        again.findViewById(R.id.btn_closeapp).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsThePickedBirthDate() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_change_pass).performClick();
        ForgorPasswordActivity forgot = opened(login, ForgorPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_oldpwd)).setText("alice");
        forgot.findViewById(R.id.btn_send).performClick();
        // Sending without a date is refused locally with a toast, before any request.
        assertEquals("Please select your birth date", ShadowToast.getTextOfLatestToast());

        forgot.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March; the field then reads day-month-year with a
        // trailing space, "5-3-1990 ".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5-3-1990 ", ((TextView) forgot.findViewById(R.id.et_date)).getText().toString());
        forgot.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("A new password has been mailed to alice@example.com.", ShadowToast.getTextOfLatestToast());
        // The server's stored password for user "1" must have changed.
        assertNotEquals("alice123", service.password("1"));
        opened(forgot, LoginActivity.class);
    }

    @Test
    public void resetPasswordShowsTheNewPassword() {
        signIn("alice", "alice123");
        SettingsFragment settings = Robolectric.setupActivity(SettingsFragment.class);
        settings.findViewById(R.id.ll_reset).performClick();
        idle();
        // The reset reply's new password is shown in dialog_logout, and its "no" button then leads
        // to the login screen.
        assertTrue(settings.dialog_logout.isShowing());
        assertEquals("Your new password is " + service.password("1"),
                ((TextView) settings.dialog_logout.findViewById(R.id.txt_alrt_msg)).getText().toString());

        settings.dialog_logout.findViewById(R.id.txt_logout_no).performClick();
        opened(settings, LoginActivity.class);
    }

    @Test
    public void changePasswordChecksLengthAndOldPasswordThenSignsInWithTheNewOne() {
        signIn("alice", "alice123");
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        EditText oldPassword = change.findViewById(R.id.et_oldpwd);
        EditText newPassword = change.findViewById(R.id.et_newpwd);
        oldPassword.setText("alice123");
        newPassword.setText("short");
        change.findViewById(R.id.btn_chng_pass).performClick();
        // "short" has 5 characters, under the 6 required, so the check fails locally and no idle
        // is needed.
        assertEquals("Your password must be at least 6 characters long", ShadowToast.getTextOfLatestToast());

        oldPassword.setText("not-alice");
        newPassword.setText("fresh-one");
        change.findViewById(R.id.btn_chng_pass).performClick();
        idle();
        // A wrong old password is rejected with the server's message.
        assertEquals("Your old password is not correct.", ShadowToast.getTextOfLatestToast());

        oldPassword.setText("alice123");
        change.findViewById(R.id.btn_chng_pass).performClick();
        idle();
        opened(change, LoginActivity.class);
        // The changed password is the one the server now accepts.
        opened(signIn("alice", "fresh-one"), MainActivity.class);
    }

    @Test
    public void databaseUpgradeRecreatesBothTables() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.addGCMRegistrationId("id-1");
        // Upgrading from version 1 to 2 drops the stored registration id, so getregid returns
        // null.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertNull(db.getregid());
        db.close();
    }

    @Test
    public void logOutDeletesTheStoredUserAndNoOnlyClosesTheDialog() {
        signIn("alice", "alice123");
        SettingsFragment settings = Robolectric.setupActivity(SettingsFragment.class);
        settings.findViewById(R.id.ll_logout).performClick();
        // "No" only closes the dialog; the user stays stored with user_id "1".
        settings.dialog_logout.findViewById(R.id.txt_logout_no).performClick();
        assertFalse(settings.dialog_logout.isShowing());
        assertEquals("1", storedUser().user_id);

        settings.findViewById(R.id.ll_logout).performClick();
        settings.dialog_logout.findViewById(R.id.txt_logout_yes).performClick();
        // "Yes" deletes the stored user and opens the login screen.
        assertNull(storedUser().user_id);
        opened(settings, LoginActivity.class);
    }
}
