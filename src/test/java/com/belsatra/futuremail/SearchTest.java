/*
 * Exercises the search screen. SearchParentBaseActivity loads its categories from the server, and
 * the keyboard's search action then either starts SearchContentActivity, whose results fill from
 * the server, or refuses with a toast. The opened helper drives the lifecycle in two steps so it
 * can capture the categories reference before the category request runs. The search helper types
 * the text and fires IME_ACTION_SEARCH.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.threelibrary.frame.WebFragment;
import com.example.threelibrary.search.SearchContentActivity;
import com.example.threelibrary.search.SearchParentBaseActivity;
import com.example.threelibrary.util.TrStatic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void searchShowsThePublicLettersContainingTheText() throws Exception {
        // Three letters: two public ones ("1") by user u1, and a non-public one ("2") that also
        // contains the searched text, so exactly one result is expected.
        TestSupport.letter("u1", "1", "春天来了");
        TestSupport.letter("u1", "1", "夏天的雨");
        TestSupport.letter("u1", "2", "春天的秘密");
        SearchParentBaseActivity a = opened(new Intent());
        // The screen's first fragment is a WebFragment that loaded the search main page under
        // TrStatic.API_URL.
        WebFragment page = (WebFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(TrStatic.API_URL + "/h5/#/pages/common/searchMainContent", shadowOf(page.webView).getLastLoadedUrl());
        search(a, "春天");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchContentActivity.class.getName(), next.getComponent().getClassName());
        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, next).setup().get();
        // The results list is filled by a background request, so it is polled until it is
        // non-empty.
        TestSupport.waitFor(() -> !results.results.isEmpty());
        assertEquals(List.of("春天来了"), results.results);
    }

    @Test
    public void blankTextAndNoCategoriesAreRefused() throws Exception {
        SearchParentBaseActivity a = opened(new Intent());
        // Text of only spaces counts as blank, so the empty-text toast shows and no activity is
        // started.
        search(a, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A category type the server has no categories for leaves the list empty.
        SearchParentBaseActivity none = opened(new Intent().putExtra("categoryTypes", 99));
        search(none, "春天");
        assertEquals("网络错误，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** Opens the search screen and waits for its category request to be answered. */
    private static SearchParentBaseActivity opened(Intent intent) {
        ActivityController<SearchParentBaseActivity> c = Robolectric.buildActivity(SearchParentBaseActivity.class, intent).create();
        // Captured after create but before start; the wait below compares references, so it ends
        // as soon as the field holds a new list, even an empty one, which is what the category
        // type 99 case relies on.
        List<?> before = c.get().categories;
        c.start().postCreate(null).resume().visible();
        TestSupport.waitFor(() -> c.get().categories != before);
        return c.get();
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(SearchParentBaseActivity a, String text) {
        EditText edit = a.commonTitleBar.getCenterSearchEditText();
        edit.setText(text);
        // Calling onEditorAction with the search action runs the same handler as pressing the
        // keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
