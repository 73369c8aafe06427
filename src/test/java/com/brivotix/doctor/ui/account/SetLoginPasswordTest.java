/*
 * Checks the set login password screen. Each eye button toggles the masking of its own field only.
 * The finish button checks for an empty password, then an empty repeat, then a mismatch. Only a
 * matching pair reaches the server and closes the screen.
 */
package com.brivotix.doctor.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetLoginPasswordTest extends AppTest {

    @Test
    public void passwordTypedTwiceIsStoredAndAMismatchIsRefused() throws Exception {
        startServer();
        login("auth-doctor-1", "1");
        SetLoginPasswordActivity_ screen = Robolectric.setupActivity(SetLoginPasswordActivity_.class);
        EditText password = screen.findViewById(R.id.ed_password);
        EditText again = screen.findViewById(R.id.ed_userpw);

        // bt_see toggles ed_password and bt_visible toggles ed_userpw. Each click flips its field
        // between plain and masked text.
        screen.findViewById(R.id.bt_see).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(again.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.bt_visible).performClick();
        assertFalse(again.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.bt_see).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        screen.findViewById(R.id.bt_accomplish).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        screen.findViewById(R.id.bt_accomplish).performClick();
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        again.setText("abc124");
        screen.findViewById(R.id.bt_accomplish).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // There is no reply to wait for when nothing should be sent, so a short pause gives any
        // stray request time to land before loginPwd is checked against its seeded value.
        Thread.sleep(200);
        assertEquals("", server.state().getJSONArray("doctors").getJSONObject(0).getString("loginPwd"));
        assertFalse(screen.isFinishing());

        again.setText("abc123");
        screen.findViewById(R.id.bt_accomplish).performClick();
        // The screen finishes only after the server's reply, so by then the new password is
        // stored.
        until(screen::isFinishing);
        assertEquals("abc123", server.state().getJSONArray("doctors").getJSONObject(0).getString("loginPwd"));
    }
}
