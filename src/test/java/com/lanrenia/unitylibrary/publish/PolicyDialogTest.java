/*
 * Shows PolicyDialog's consent dialog and its privacy-content dialog on a Robolectric activity.
 * Each test clicks their views by resource ID and checks visibility, rendered text and the
 * callback names recorded in order. Dialogs are fetched with ShadowDialog.getLatestDialog, so a
 * repeated show that yields the same instance proves only one dialog of each kind is open. The
 * idle case checks that dismiss calls on an instance with nothing shown do nothing.
 */
package com.lanrenia.unitylibrary.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import com.chuanqu.gamejwlcj.mi.R;
import com.lanrenia.unitylibrary.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback names in call order, so one assertion covers which buttons fired and in what order.
     */
    private final List<String> actions = new ArrayList<>();

    private final PolicyDialog.ActionCallBack callBack = new PolicyDialog.ActionCallBack() {
        @Override
        public void confirmAction() {
            actions.add("confirm");
        }

        @Override
        public void cancelAction() {
            actions.add("cancel");
        }

        @Override
        public void closeAction() {
            actions.add("close");
        }

        @Override
        public void openPrivacy() {
            actions.add("privacy");
        }
    };

    private static Dialog showConsent(Activity activity, PolicyDialog.ActionCallBack callBack) {
        // Both text parts carry HTML tags, so the tests can see that tags are rendered as spans
        // rather than shown as text.
        PolicyDialog.show(activity, "用户协议", "请阅读<b>隐私政策</b>", "<i>第二部分</i>", callBack);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        // performClick runs the view's click listener synchronously, so the dialog state can be
        // asserted right after.
        dialog.findViewById(id).performClick();
    }

    @Test
    public void consentDialogShowsTheTextAndAgreeConfirms() {
        Dialog dialog = showConsent(activity, callBack);
        assertTrue(dialog.isShowing());
        assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.publish_title)).getText().toString());
        CharSequence part1 = ((TextView) dialog.findViewById(R.id.policy_txt1)).getText();
        assertEquals("请阅读隐私政策", part1.toString());
        // The <b> tag is stripped from the text and becomes exactly one StyleSpan.
        assertEquals(1, ((Spanned) part1).getSpans(0, part1.length(), StyleSpan.class).length);
        assertEquals("第二部分", ((TextView) dialog.findViewById(R.id.policy_txt2)).getText().toString());
        assertEquals("同意", ((Button) dialog.findViewById(R.id.positive_btn)).getText().toString());

        // Tapping the first text part calls openPrivacy but leaves the dialog open; only the
        // positive button dismisses it and confirms.
        click(dialog, R.id.policy_txt1);
        click(dialog, R.id.positive_btn);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("privacy", "confirm"), actions);
    }

    @Test
    public void consentDialogButtonsCloseItAndOnlyOneIsOpen() {
        Dialog dialog = showConsent(activity, callBack);
        // A back press does not dismiss the consent dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Showing again while the dialog is open returns the same dialog rather than a second one.
        assertSame(dialog, showConsent(activity, callBack));

        click(dialog, R.id.negative_btn);
        assertFalse(dialog.isShowing());
        // Once the first dialog is dismissed, a new show builds a new dialog.
        Dialog second = showConsent(activity, callBack);
        assertNotSame(dialog, second);
        click(second, R.id.close_btn);
        assertFalse(second.isShowing());
        assertEquals(List.of("cancel", "close"), actions);
    }

    @Test
    public void privacyContentShowsStyledAndCloses() {
        PolicyDialog.show(activity, "隐私政策", Constants.PRIVACY_CONTENT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.policy_txt)).getText().toString();
        assertTrue(text.startsWith("隐私政策"));
        // PRIVACY_CONTENT is HTML, and its break and paragraph tags are rendered rather than shown
        // literally.
        assertFalse(text.contains("<br/>"));
        assertFalse(text.contains("<p>"));
        click(dialog, R.id.positive_btn);
        assertFalse(dialog.isShowing());

        PolicyDialog.show(activity, "隐私政策", Constants.PRIVACY_CONTENT);
        Dialog again = ShadowDialog.getLatestDialog();
        click(again, R.id.close_btn);
        assertFalse(again.isShowing());
    }

    @Test
    public void privacyContentOpensOnceAndDismissWithNothingOpenDoesNothing() {
        PolicyDialog.show(activity, "隐私政策", "第一");
        Dialog dialog = ShadowDialog.getLatestDialog();
        PolicyDialog.show(activity, "隐私政策", "第二");
        // A second show while the first dialog is open is ignored, so the latest dialog is still
        // the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        click(dialog, R.id.close_btn);
        assertFalse(dialog.isShowing());
        // Clicking the positive button of an already dismissed dialog must not throw.
        click(dialog, R.id.positive_btn);

        PolicyDialog idle = new PolicyDialog();
        // Dismissing with nothing shown does nothing; the test passes as long as neither call
        // throws.
        idle.dimissDialog();
        idle.dismissPrivacyDialog();
    }
}
