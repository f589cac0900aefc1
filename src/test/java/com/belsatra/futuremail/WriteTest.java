/*
 * Robolectric tests that drive the letter flow from writing to sending, against whatever
 * TestSupport.server() sets up before every test. A draft typed in PublishCircleActivity reaches
 * SubmitActivity in one of two ways: through the intent that submit starts, or through the "mail"
 * MailBean kept by SharedPreferenceUtil, which submitScreen fills directly. Each test then checks
 * toasts and views. Where the server's state matters, it reads that state back over
 * TestSupport.http, so a passing test proves what was actually stored and not only what the screen
 * showed. The last two tests cover the Find screen's image download into the app's external
 * pictures directory, with the storage permission granted and with it refused.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belsatra.futuremail.bean.MailBean;
import com.belsatra.futuremail.circle.PublishCircleActivity;
import com.example.threelibrary.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/**
 * Writing a letter (PublishCircleActivity), submitting it (SubmitActivity) and the Find screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {
    /**
     * The Robolectric application, cast to MyApplication; it is the context for
     * SharedPreferenceUtil and for the pictures directory.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * String.valueOf turns a missing toast (a null text) into "null", so equals and startsWith in
     * the waits never throw before the first toast appears.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores a MailBean holding the draft under "mail" before the screen is built, so
     * SubmitActivity opens with that draft without any intent from the writing screen.
     */
    private SubmitActivity submitScreen(String draft) {
        MailBean m = new MailBean();
        m.setContent(draft);
        SharedPreferenceUtil.putBean(app, "mail", m);
        return Robolectric.buildActivity(SubmitActivity.class).setup().get();
    }

    @Test
    public void signedInUserWritesAndSubmitsAndHomeCountGrows() throws Exception {
        // The returned uuid is what /api/myMail is later queried with, so only this user's letters
        // come back.
        String uuid = TestSupport.signIn("13800001234");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView count = home.get().findViewById(R.id.mail_count);
        // The count must first settle at "0"; otherwise the "1" checked at the end would not prove
        // that this letter was added.
        TestSupport.waitFor(() -> "0".equals(count.getText().toString()));

        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.publish_circle_edit)).setText("十年后的你好吗");
        // The counter is typed length over the 2000 limit; the seven characters of the text give
        // "7/2000".
        assertEquals("7/2000", ((TextView) publish.findViewById(R.id.texted)).getText().toString());
        // Submit here only starts SubmitActivity; nothing is sent to the server yet.
        publish.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent that was actually started, so the draft travels exactly as the app
        // passes it.
        Activity submit = Robolectric.buildActivity(SubmitActivity.class, next).setup().get();
        submit.findViewById(R.id.send_three_years).performClick();
        ((EditText) submit.findViewById(R.id.email)).setText("me@future.cn");
        submit.findViewById(R.id.checkbox).performClick();
        ((EditText) submit.findViewById(R.id.toName)).setText("小明");
        TestSupport.tap(submit, R.id.submit);
        // The send is asynchronous; waiting for the success toast makes sure the server has the
        // letter before it is queried.
        TestSupport.waitFor(() -> "邮件发送成功".equals(toast()));

        // The first entry of dataList is the letter just sent, since this user has sent no other.
        JsonObject letter = JsonParser.parseString(TestSupport.http("GET", "/api/myMail?page=1&uuid=" + uuid))
                .getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("十年后的你好吗", letter.get("content").getAsString());
        assertEquals("三年后", letter.get("send_time").getAsString());
        assertEquals("me@future.cn", letter.get("email").getAsString());
        assertEquals("1", letter.get("open").getAsString()); // public unless open_box is unchecked
        assertEquals("1", letter.get("paper").getAsString());
        assertEquals("小明", letter.get("toName").getAsString());
        // After a successful send the stored draft is gone, so the next letter starts empty.
        assertNull(SharedPreferenceUtil.getBean(app, "mail", MailBean.class));
        Intent back = shadowOf(submit).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the HomeActivity already in the stack instead of stacking a new one
        // on top of the submit screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Cycling home through pause, stop and restart must refresh the count, which now has to
        // reach "1".
        home.pause().stop().restart();
        TestSupport.waitFor(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void missingEmailSendsNothing() throws Exception {
        // No address is given, so the submit has to stop at the email check.
        TestSupport.tap(submitScreen("信"), R.id.submit);
        assertEquals("请填写邮箱地址", toast());
        // Waits 300 ms so that a request sent late would still show up in the server's count,
        // which must stay "0".
        TestSupport.settle(300);
        assertTrue(TestSupport.http("GET", "/api/mailCount").contains("\"msg\":\"0\""));
    }

    /** Picks the day that many days from now in the submit screen's date dialog; answers its label. */
    private static String pickDay(SubmitActivity submit, int days) {
        // Opens the date dialog. Calling the shadow's date-set callback below skips the picker UI
        // but goes through the same listener the app installed.
        TestSupport.tap(submit, R.id.day_select);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, hence the +1, so January gives "1". Month and day are not
        // zero-padded, matching the label the screen shows.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Gives the address, submits and answers the public mailbox's first page once it is sent. */
    private static String send(SubmitActivity submit) throws Exception {
        ((EditText) submit.findViewById(R.id.email)).setText("a@b.cn");
        TestSupport.tap(submit, R.id.submit);
        TestSupport.waitFor(() -> "邮件发送成功".equals(toast()));
        // The letter shows up in the public mailbox because open defaults to "1", as the first
        // test checks.
        return TestSupport.http("GET", "/api/gongkaimail?page=1");
    }

    @Test
    public void pastDayIsRefusedAndALaterDayReplacesTheRadioChoice() throws Exception {
        SubmitActivity submit = submitScreen("信");
        TextView day = submit.findViewById(R.id.day_select);
        // Yesterday is refused with a toast, and the label keeps its default text instead of the
        // refused day.
        pickDay(submit, -1);
        assertEquals("发送日期至少为一天后", toast());
        assertEquals("自定义时间", day.getText().toString());

        // Two days ahead is accepted, and the label shows the same year-month-day string that
        // pickDay built.
        String picked = pickDay(submit, 2);
        assertEquals(picked, day.getText().toString());
        // The picked day, not a radio option, is what the server records as send_time.
        assertTrue(send(submit).contains("\"send_time\":\"" + picked + "\""));
    }

    @Test
    public void aRadioChoiceAfterTwoPickedDaysIsSent() throws Exception {
        SubmitActivity submit = submitScreen("信");
        pickDay(submit, 2);
        pickDay(submit, 3);
        // A radio choice made after picked days wins: it resets the label to its default and sends
        // "三年后".
        submit.findViewById(R.id.send_three_years).performClick();
        assertEquals("自定义时间", ((TextView) submit.findViewById(R.id.day_select)).getText().toString());
        assertTrue(send(submit).contains("\"send_time\":\"三年后\""));
    }

    @Test
    public void submitSendsTheDraftWrittenAfterItOpened() throws Exception {
        // Clears any draft so SubmitActivity opens with nothing written.
        SharedPreferenceUtil.putBean(app, "mail", null);
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        TestSupport.tap(submit, R.id.write);
        Activity write = Robolectric.buildActivity(PublishCircleActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.publish_circle_edit)).setText("后写的信");
        // Advances the main looper 600 ms so that work scheduled after typing has run before the
        // writing screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        write.finish();
        // The letter sent must hold text written after the submit screen opened, so the draft has
        // to be read at send time, not at open.
        assertTrue(send(submit).contains("后写的信"));
    }

    @Test
    public void pickedPicturesJoinTheGridAndAVideoWithoutThumbnailIsSurvived() throws Exception {
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        publish.findViewById(R.id.photo).performClick();
        // The photo button must start a picker for a result; its intent is fed back below with the
        // picked files.
        Intent asked = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Two empty temp .png files act as the picked pictures; a ClipData carries more than one
        // item, as a multi-select picker returns.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(File.createTempFile("pic", ".png")));
        picked.addItem(new ClipData.Item(Uri.fromFile(File.createTempFile("pic", ".png"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(publish).receiveResult(asked, Activity.RESULT_OK, result);
        GridView grid = publish.findViewById(R.id.publish_circle_grid);
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add slot

        // Request code 4 carries a video path that does not exist. The activity must neither throw
        // nor finish, even though no thumbnail can be made.
        publish.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("video_path", "/no/such/video.mp4"));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aLongPasteIsCutToTheLimit() {
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        EditText edit = publish.findViewById(R.id.publish_circle_edit);
        // Inserting 2600 characters at once exercises the limit on a paste rather than on
        // keystrokes.
        edit.getText().insert(0, "信".repeat(2600));
        // The text is cut back to exactly 2000 characters, and the limit toast is shown.
        assertEquals(2000, edit.getText().length());
        assertEquals("信件内容不能超过2000字", toast());
    }

    @Test
    public void draftSurvivesLeavingTheScreen() {
        ActivityController<PublishCircleActivity> first = Robolectric.buildActivity(PublishCircleActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.publish_circle_edit)).setText("草稿");
        // Lets the delayed draft save run before leaving; without it the text could be lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        first.get().findViewById(R.id.goback).performClick();
        assertTrue(first.get().isFinishing());
        // The first instance is destroyed completely, so the second one can only get the text from
        // the stored draft.
        first.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        assertEquals("草稿", ((EditText) again.findViewById(R.id.publish_circle_edit)).getText().toString());
    }

    /**
     * Waits until the image view holds the served image. Drawables loaded from one resource share
     * one ConstantState, so matching the placeholder's state means the placeholder is still shown.
     */
    private FindActivity findScreen() {
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        ImageView img = find.findViewById(R.id.img);
        Drawable.ConstantState placeholder = find.getDrawable(R.drawable.img_placeholder).getConstantState();
        TestSupport.waitFor(() -> img.getDrawable() != null && img.getDrawable().getConstantState() != placeholder); // the served image
        return find;
    }

    /**
     * The app's own external pictures directory; both download tests look for saved files here.
     */
    private File pictures() {
        return app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void findShowsTheServedImageAndDownSavesItsBytes() throws Exception {
        // With the permission already granted, tapping down saves at once without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.tap(findScreen(), R.id.down);
        TestSupport.waitFor(() -> toast().startsWith("图片已保存到"));
        // The toast text after the fixed prefix is the saved file's path.
        File saved = new File(toast().substring("图片已保存到".length()));
        assertEquals(pictures(), saved.getParentFile());
        // The saved bytes must equal the file of the same name under stubs/server/img, a path
        // relative to the working directory, so the image comes through the download unchanged.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/img", saved.getName()).toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void refusedPermissionSavesNothing() {
        // No permission is granted in this test, so tapping down must ask for it first.
        FindActivity find = findScreen();
        TestSupport.tap(find, R.id.down);
        // The request must use code 1, the code the denial below is reported with.
        assertEquals(1, shadowOf(find).getLastRequestedPermission().requestCode);
        // The denial is delivered by calling the callback directly, as the system would after the
        // user refuses.
        find.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了权限", toast());
        // Waits so that a late save would have time to write a file; list() gives null when the
        // directory does not exist, which also counts as nothing saved.
        TestSupport.settle(300);
        String[] files = pictures().list();
        assertFalse(files != null && files.length > 0);
    }
}
