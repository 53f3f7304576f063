/*
 * Checks that login with an empty user name is refused with a toast.
 */
package com.galvebex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyUserNameAsksForIt() {
        // A fresh screen has an empty user name field, so the click only shows the prompt.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
    }
}
