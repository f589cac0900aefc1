/*
 * Covers folders and song sheets, FolderPopup, BigImgFragment, and Home's bound MusicService. The
 * first test creates a folder through AddFolderActivity and expects SongSheetActivity to list it
 * in the SheetFragment on its first tab. The popup tests build FolderPopup on an AddFolderActivity
 * host and check that clicking a row toggles its check and that confirm hands the whole list to
 * the listener. Popups, images and tab layouts depend on delayed posts, so frames advances the
 * looper clock instead of only idling.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.futuremail.fragment.BigImgFragment;
import com.belsatra.futuremail.service.MusicService;
import com.bm.library.PhotoView;
import com.example.threelibrary.XPopup.FolderPopup;
import com.example.threelibrary.add.AddFolderActivity;
import com.example.threelibrary.model.ImgBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.songSheet.SheetFragment;
import com.example.threelibrary.songSheet.SongSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void sheetsPageListsAFolderMadeThroughAddFolder() throws Exception {
        String uuid = TestSupport.signIn("13900000001");
        // Creates a folder of another kind (fun=1204) directly on the server; the assertion below
        // shows it does not appear among the fun 4 sheets.
        TestSupport.http("GET", "/api/addFolder?fun=1204&name=%E4%B9%A6&uuid=" + uuid);

        Bundle fun = new Bundle();
        // The same "fun" extra, 4, goes to both screens, which ties the created folder to the
        // sheet list shown.
        fun.putInt("fun", 4);
        AddFolderActivity add = Robolectric.buildActivity(AddFolderActivity.class,
                new android.content.Intent().putExtras(fun)).setup().get();
        ((EditText) add.findViewById(R.id.folder_name)).setText("旅行歌单");
        add.findViewById(R.id.create_folder).performClick();
        // AddFolderActivity finishes once the server has answered the create request.
        TestSupport.waitFor(add::isFinishing);

        SongSheetActivity sheets = Robolectric.buildActivity(SongSheetActivity.class,
                new android.content.Intent().putExtras(fun)).setup().get();
        // Half a second of looper time lets the tab indicator and the first fragment lay out
        // before they are read.
        frames(500);
        ViewGroup tabs = sheets.findViewById(R.id.fragment_tabmain_indicator);
        assertEquals("我的歌单", ((TextView) tabs.getChildAt(0)).getText().toString());
        SheetFragment page = (SheetFragment) sheets.getSupportFragmentManager().getFragments().get(0);
        // The sheet names arrive through a request, so they are polled until present.
        TestSupport.waitFor(() -> !page.names.isEmpty());
        assertEquals(List.of("旅行歌单"), page.names);
    }

    @Test
    public void folderPopupTogglesRowsAndConfirmsTheWholeList() {
        AddFolderActivity host = Robolectric.buildActivity(AddFolderActivity.class).setup().get();
        List<SuperBean> beans = new ArrayList<>();
        for (String name : new String[]{"工作", "旅行"}) {
            SuperBean bean = new SuperBean();
            bean.setName(name);
            beans.add(bean);
        }
        List<String> checked = new ArrayList<>();
        List<SuperBean> confirmed = new ArrayList<>();
        // Passes a fresh SuperBean as the popup's own bean; the next test passes null instead.
        FolderPopup popup = new FolderPopup(host, new SuperBean());
        popup.setSuperBeanList(beans);
        popup.setCommonListener(new FolderPopup.CommonListener() {
            @Override
            public void onItemChecked(SuperBean bean, int pos) {
                checked.add(bean.getName() + bean.checked);
            }

            @Override
            public void onConfirm(List<SuperBean> list) {
                confirmed.addAll(list);
            }
        });
        popup.show();
        frames(200);
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // The second row, for the second bean; rows start unchecked, with the right-hand icon
        // GONE.
        View row = list.getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.avatar_right).getVisibility());
        row.performClick();
        frames(200);
        // The listener sees the bean after it was toggled, so its flag already reads 1 and the
        // recorded entry is the name followed by 1.
        assertEquals(List.of("旅行1"), checked);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.avatar_right).getVisibility());

        popup.findViewById(R.id.success).performClick();
        // onConfirm receives every row, not only the checked ones, each with its current flag of 0
        // or 1.
        assertEquals(2, confirmed.size());
        assertEquals(0, confirmed.get(0).checked);
        assertEquals(1, confirmed.get(1).checked);
        // While a listener is set, confirm leaves the popup shown; only after the listener is
        // cleared does the same click dismiss it.
        assertTrue(popup.isShow());
        popup.setCommonListener(null);
        popup.findViewById(R.id.success).performClick();
        assertFalse(popup.isShow());
    }

    @Test
    public void folderPopupWithoutABeanStillOpensAddFolder() {
        AddFolderActivity host = Robolectric.buildActivity(AddFolderActivity.class).setup().get();
        // A null bean must not stop the add button from starting AddFolderActivity.
        FolderPopup popup = new FolderPopup(host, null);
        popup.show();
        frames(200);
        popup.findViewById(R.id.add_tag).performClick();
        assertEquals(AddFolderActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bigImageFragmentLoadsItsImage() {
        ImgBean img = new ImgBean();
        img.imgUrl = TestSupport.ROOT + "/img/red_circle.png";
        Bundle args = new Bundle();
        args.putSerializable("imgBean", img);
        BigImgFragment fragment = new BigImgFragment();
        fragment.setArguments(args);
        AddFolderActivity host = Robolectric.buildActivity(AddFolderActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Each poll also advances the clock by 20 ms so the image loader's posted work runs, and
        // it passes once the PhotoView has a drawable.
        TestSupport.waitFor(() -> {
            frames(20);
            PhotoView photo = fragment.findViewById(R.id.img);
            return photo != null && photo.getDrawable() != null;
        });
    }

    @Test
    public void homeGetsTheBoundMusicService() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The service connection sets musicService asynchronously after binding, so it is polled
        // for.
        TestSupport.waitFor(() -> home.musicService != null);
        assertTrue(home.musicService instanceof MusicService);
    }

    /** Runs the main looper with its clock moving, so layout passes and delayed posts happen. */
    private static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
