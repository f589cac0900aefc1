/*
 * Checks both mailbox screens against letters seeded through TestSupport, with the server started
 * before each test. The public mailbox pages open letters newest first, ten per page. My mailbox
 * lists only the signed-in user's letters, and an empty one shows a toast. A failed later page can
 * be fetched again, and recreation keeps one fragment. titles() reads rows through the list's
 * adapter rather than from the screen.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.futuremail.user.mymail.MymailActivity;
import com.belsatra.futuremail.video.VideoCategoryActivity;
import com.example.threelibrary.util.TrStatic;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void publicMailboxShowsOpenLettersPageByPageAndHidesTabsOnScroll() throws Exception {
        // Twelve letters seeded with "1" and one with "2"; only the twelve may be listed.
        for (int i = 1; i <= 12; i++) TestSupport.letter("u1", "1", "公开" + i);
        TestSupport.letter("u1", "2", "私密");
        Activity a = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        TestSupport.waitFor(() -> titles(a).size() == 10);
        // The last letter created comes first, so the list runs newest to oldest.
        assertEquals("公开12", titles(a).get(0));

        run(2000); // the first page's spinners close
        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoRefresh(); // with no refresh listener the pull-down ends by itself
        run(4000);
        // Four seconds lets the pull-down close and the layout return to RefreshState.None before
        // load-more is tried.
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        TestSupport.waitFor(() -> titles(a).size() == 12);
        run(2000);
        // The second page adds the last two letters, ending with the first one created.
        assertEquals("公开1", titles(a).get(11));
        assertFalse(titles(a).contains("私密"));
        refresh.autoLoadMore(); // page 2 came back short: the footer shows the list's end
        run(3000);
        TextView footer = ((View) refresh.getRefreshFooter()).findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        assertEquals("No More Data", footer.getText().toString());

        View tabs = a.findViewById(R.id.tab_wrap);
        ((RecyclerView) a.findViewById(R.id.recyclerView)).scrollBy(0, 300);
        run(1000);
        // The height check keeps the offset assert from passing trivially with a zero-height
        // strip.
        assertTrue(tabs.getHeight() > 0);
        // Scrolling the list by 300 px slides the tab strip fully above its parent: its y becomes
        // minus its own height.
        assertEquals(-tabs.getHeight(), tabs.getY(), 0.5f);
    }

    @Test
    public void myMailboxShowsOnlyTheSignedInUsersLetters() throws Exception {
        String me = TestSupport.signIn("13800000001");
        TestSupport.letter(me, "2", "我的信");
        // Another user's letter, though seeded with "1", must not show in this mailbox.
        TestSupport.letter(TestSupport.user("13800000002").getUuid(), "1", "别人的信");
        Activity a = Robolectric.buildActivity(MymailActivity.class).setup().get();
        TestSupport.waitFor(() -> titles(a).size() == 1);
        run(500);
        assertEquals(List.of("我的信"), titles(a));
    }

    @Test
    public void emptyMyMailboxSaysSo() throws Exception {
        TestSupport.signIn("13800000003");
        Robolectric.buildActivity(MymailActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Toast text is matched by prefix only, so anything after the fixed message is free to
        // vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("还没有收到邮件哦"));
    }

    @Test
    public void aLaterPageOfMyMailThatFailsIsAskedForAgain() throws Exception {
        String me = TestSupport.signIn("13800000004");
        for (int i = 1; i <= 12; i++) TestSupport.letter(me, "2", "信" + i);
        Activity a = Robolectric.buildActivity(MymailActivity.class).setup().get();
        TestSupport.waitFor(() -> titles(a).size() == 10);
        run(2000);
        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        String api = TrStatic.API;
        // TrStatic.API is static, so it is restored in finally; otherwise it would stay
        // unreachable for the tests that follow.
        TrStatic.API = "http://127.0.0.1:1/api"; // nothing answers there
        try {
            refresh.autoLoadMore();
            TestSupport.waitFor(() -> {
                // Each poll advances the main looper by 100 ms so the failed load's posted work
                // can finish and return the layout to RefreshState.None.
                run(100);
                return refresh.getState() == RefreshState.None;
            });
        } finally {
            TrStatic.API = api;
        }
        // A new load-more still reaches 12 letters, so the page that failed is requested again
        // rather than skipped.
        refresh.autoLoadMore();
        TestSupport.waitFor(() -> titles(a).size() == 12);
    }

    @Test
    public void mailboxPagesStayInTheirTabsFragmentThroughRecreation() throws Exception {
        String me = TestSupport.signIn("13800000005");
        TestSupport.letter(me, "1", "留下的信");
        for (Class<? extends FragmentActivity> box : List.of(VideoCategoryActivity.class, MymailActivity.class)) {
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(box).setup();
            // c.get() is read on every poll, so after recreate() the check looks at the new
            // activity.
            TestSupport.waitFor(() -> titles(c.get()).size() == 1);
            c.recreate();
            TestSupport.waitFor(() -> titles(c.get()).size() == 1);
            // Exactly one fragment after recreation: the restored fragment is not joined by a
            // second one.
            assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        }
    }

    /** The letter texts the list holds below its header, bound through the app's adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : list.getAdapter();
        List<String> out = new ArrayList<>();
        // Rows off screen count too, since each position is bound into a holder created here
        // rather than taken from laid-out children. With no list or no adapter the result is
        // empty.
        for (int p = 1; adapter != null && p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.onBindViewHolder(h, p);
            out.add(((TextView) h.itemView.findViewById(R.id.remen_title)).getText().toString());
        }
        return out;
    }

    /** Runs the main looper with its clock moving (animations, delayed posts). */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
