/*
 * Runs the splash screen under Robolectric through three start-up paths: the first-run agreement
 * dialog accepted, the same dialog declined, and a later launch that skips the dialog. Each test
 * reads the dialog and the started intents through shadows. Each test also moves the main looper
 * clock by hand, so the 500 ms delay before the next screen is checked to the millisecond.
 */
package com.brivotix.doctor.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.ui.account.LoginActivity_;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    public void firstRunAgreementLinksAndAgreeLeadToGuide() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The agreement titles are ClickableSpans in the message; the test expects the user
        // agreement first and the privacy policy second.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The first link must open article 4 and the second article 5 (4 + i); onClick gets a null
        // view.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(null);
            Intent article = shadowOf(splash).getNextStartedActivity();
            assertEquals(HelpArticleDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(4 + i, article.getIntExtra("id", 0));
        }

        // At 499 ms of looper time after agreeing nothing has started; the next millisecond
        // reaches 500 ms and starts GuideActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse((boolean) SPUtils.getParam("ISFIRSTIN", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheAgreementExits() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining calls System.exit; this manager turns that into a SecurityException carrying
        // the status, and its empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so a failed check cannot leave exits blocked for later tests.
            System.setSecurityManager(null);
        }
        assertTrue(splash.isFinishing());
        assertTrue((boolean) SPUtils.getParam("ISFIRSTIN", true));
    }

    @Test
    public void laterRunGoesToLoginOrToMainWhenLoggedIn() {
        // ISFIRSTIN false with LAST_VERSION equal to the current version code makes this a later
        // launch of the same version, so no dialog appears.
        SPUtils.setParam("ISFIRSTIN", false);
        // buildActivity without setup only constructs the activity, giving a context without
        // running its start-up.
        SPUtils.setParam("LAST_VERSION", Utils.getVersionCode(Robolectric.buildActivity(SplashActivity.class).get()));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the same 500 ms delay leads to MainActivity instead of login.
        login("auth-doctor-1", "1");
        splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
