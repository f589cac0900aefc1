/*
 * Tests sharing from a FrameActivity. TrStatic.share opens a popup on that screen; its platform
 * buttons report through toasts, and its forward button starts PublichForwardArticleActivity with
 * the letter's mId. The forward test submits a comment first signed out, which leads to
 * InfoActivity, then signed in. It finally opens the user's space through TrIntent.toFrameActivity
 * and finds the forwarded letter listed there. setUp signs out, so every test starts from that
 * state.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.baselibrary.model.ShareInfo;
import com.example.threelibrary.R;
import com.example.threelibrary.circle.PublichForwardArticleActivity;
import com.example.threelibrary.frame.FrameActivity;
import com.example.threelibrary.login.InfoActivity;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.util.TrStatic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Signing out here is what sends the first forward submit in
        // forwardedLetterAppearsInMySpace to the sign-in screen.
        TrStatic.logout();
    }

    private Activity screen() {
        // The popup opened by TrStatic.share is looked up in this activity's views, so the
        // activity must exist before share is called.
        return Robolectric.buildActivity(FrameActivity.class).setup().get();
    }

    private ShareInfo info(String mId) {
        ShareInfo info = new ShareInfo();
        info.setTitle("给未来写封信");
        info.setShareUrl(TestSupport.ROOT + "/downapp");
        info.setSummary("写给未来的信");
        // The forward screen receives this value as its "mId" extra.
        info.setmId(mId);
        return info;
    }

    @Test
    public void platformButtonReportsStartThenErrorAndClosesThePopup() {
        Activity a = screen();
        TrStatic.share(info("1"));
        // The platform button is a ViewGroup whose second child is its text label.
        TextView label = (TextView) ((android.view.ViewGroup) a.findViewById(R.id.ic_weixin)).getChildAt(1);
        assertEquals("分享给微信好友", label.getText().toString());

        a.findViewById(R.id.ic_weixin).performClick();
        // Idling runs the posted share callbacks, so both the start toast and the error toast have
        // been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("onStart"));
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        // 1100 ms of looper time lets the popup's delayed dismissal run, after which its views are
        // no longer in the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(a.findViewById(R.id.ic_weixin));
    }

    @Test
    public void forwardedLetterAppearsInMySpace() throws Exception {
        String uuid = TestSupport.user("13900000011").getUuid();
        // letter returns an int id; prefixing "" makes it the String that the "mId" extra is
        // compared with.
        String mId = "" + TestSupport.letter(uuid, "1", "写给十年后的自己");

        Activity a = screen();
        TrStatic.share(info(mId));
        a.findViewById(R.id.share_to_quanzi).performClick();
        Intent forward = shadowOf(a).getNextStartedActivity();
        assertEquals(mId, forward.getStringExtra("mId"));

        Activity f = Robolectric.buildActivity(PublichForwardArticleActivity.class, forward).setup().get();
        ((EditText) f.findViewById(R.id.forward_comment)).setText("好信");
        f.findViewById(R.id.forward_submit).performClick(); // signed out: sign-in screen, nothing sent
        assertEquals(InfoActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());

        // signIn stores the session through TrStatic.login, so the second click actually sends the
        // forward.
        TestSupport.signIn("13900000011");
        f.findViewById(R.id.forward_submit).performClick();
        TestSupport.waitFor(f::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        Bundle bundle = new Bundle();
        bundle.putString("isMine", "yes");
        bundle.putString("queryUuid", uuid);
        // Code 2011 with isMine and queryUuid opens the user's space; the started intent carries
        // the code as its "code" extra.
        TrIntent.toFrameActivity(2011, bundle);
        Intent space = shadowOf(a).getNextStartedActivity();
        assertEquals(2011, space.getIntExtra("code", 0));
        Activity s = Robolectric.buildActivity(FrameActivity.class, space).setup().get();
        ListView list = s.findViewById(R.id.frame_list);
        // The list fills from a request, and exactly one item, the forward, is expected.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        String item = list.getAdapter().getItem(0).toString();
        // The item text is the comment, a newline, then the forward label followed by the original
        // letter's content.
        assertTrue(item, item.startsWith("好信\n转发：写给十年后的自己"));
    }
}
