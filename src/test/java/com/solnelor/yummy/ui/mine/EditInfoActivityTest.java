/*
 * Robolectric tests of EditInfoActivity against the server that BackendRule runs for the app's API
 * base URL. Each test first writes a profile through ApiModel, blocking on the first emission,
 * then starts the editor the way launchEditInfoAct does from a MainActivity and builds the
 * activity from the intent that host started. The tests then tap views, type text, turn wheel
 * popups and drag the photo grid with synthetic touch events, idling the main looper after each
 * step. Results are read from views, popups and toasts, and after a save from the account's JSON
 * on the server, so the checks cover both what is shown and what is stored.
 */
package com.solnelor.yummy.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;
import com.solnelor.yummy.BackendRule;
import com.solnelor.yummy.R;
import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.model.UserInfoBean;
import com.solnelor.yummy.ui.main.activity.MainActivity;
import com.solnelor.yummy.ui.mine.activity.EditInfoActivity;
import com.solnelor.yummy.ui.mine.activity.MyLabActivity;
import com.solnelor.yummy.ui.mine.adapter.ImageEditAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile editor as launchEditInfoAct starts it from another screen, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /**
     * A fresh rule per test provides the server, the account id and the idleUntil, nextPicker and
     * readAll helpers used below.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private MainActivity host;
    private EditInfoActivity activity;
    /**
     * The URL prefix of stored photos; photos() strips it off so photo names can be compared bare.
     */
    private String files;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The launcher whose started intents open() reads.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        files = app.getString(R.string.api_base_url) + "files/";
    }

    private Map<String, String> account() {
        // Each call returns a new map with the account id and its session id, so callers can add
        // fields without affecting one another.
        Map<String, String> body = new HashMap<>();
        body.put("accountId", BackendRule.ACCOUNT_ID);
        body.put("sessionId", "session-" + BackendRule.ACCOUNT_ID);
        return body;
    }

    /** Registers the signed-in user with a full profile and these photo names. */
    private void register(String... photos) {
        Map<String, String> body = account();
        body.put("nickName", "小红");
        body.put("sex", "FEMALE");
        body.put("birthday", "1995-06-15");
        body.put("height", "165");
        body.put("weight", "50");
        ApiModel.getInstance().register(ApiModel.getRequestBody(body)).blockingFirst();
        // The register call leaves income, hometown, education, job, signature and photos unset;
        // this update fills them in with codes the editor must map to display text.
        update("income", "FROM_10W_TO_20W", "homeProvince", "440000", "homeCity", "440300", "education", "BACHELOR",
                "profession", "设计师", "personalSignature", "喜欢旅行", "userPhoto", url(photos));
    }

    private void update(String... pairs) {
        Map<String, String> body = account();
        // Arguments alternate key, value; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        ApiModel.getInstance().updateUserInfo(ApiModel.getRequestBody(body)).blockingFirst();
    }

    private String url(String... names) {
        StringBuilder urls = new StringBuilder();
        for (String name : names) {
            // Joins the full URLs with commas: url("a.png", "b.png") gives files + "a.png," +
            // files + "b.png"; no names gives an empty string.
            urls.append(urls.length() == 0 ? "" : ",").append(files).append(name);
        }
        return urls.toString();
    }

    private UserInfoBean fetch() {
        return ApiModel.getInstance().getUserDetailInfo(ApiModel.getRequestBody(account())).blockingFirst().data;
    }

    private JsonObject server() {
        // The account as the server stores it, read after a save to see what the editor sent.
        return backend.server.user(BackendRule.ACCOUNT_ID);
    }

    /** Starts the editor as launchEditInfoAct does; a null user makes it fetch the profile. */
    private void open(UserInfoBean user, String... failedUrls) throws Exception {
        ArrayList<String> failed = new ArrayList<>(Arrays.asList(failedUrls));
        if (user == null) {
            EditInfoActivity.launchEditInfoAct(host, failed);
        } else {
            EditInfoActivity.launchEditInfoAct(host, user, failed);
        }
        // The activity is built from the intent the host started, so it gets exactly the extras
        // launchEditInfoAct put in; with no started intent this argument is null.
        activity = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void openLoaded(UserInfoBean user, String... failedUrls) throws Exception {
        open(user, failedUrls);
        // A non-empty hometown line marks the profile as bound; the wait gives up after 5000 ms.
        BackendRule.idleUntil(() -> text(R.id.tv_act_edit_info_home).length() > 0, 5000);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void tap(int id) {
        view(id).performClick();
        // Drains the main looper so work the click posted runs before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private void save() throws Exception {
        tap(R.id.tv_headerview_right_txt);
        // A save is only complete once the activity finishes with RESULT_OK.
        BackendRule.idleUntil(activity::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** Opens the row's wheel popup, turns each wheel by whole rows and confirms. */
    private void pick(int rowId, int... rows) {
        tap(rowId);
        LinearLayout wheels = popup().getContentView().findViewById(R.id.ll_pop_wheel_container);
        for (int i = 0; i < rows.length; i++) {
            WheelPicker wheel = (WheelPicker) wheels.getChildAt(i);
            // Each wheel is dragged from its centre by rows times a fifth of its height; a
            // positive count drags upward and moves to later entries. For example, height 165 with
            // rows 3 becomes 168, and weight 50 with rows -2 becomes 48.
            drag(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0, -rows[i] * wheel.getHeight() / 5f, 0);
        }
        // With no row counts nothing turns, so confirming keeps the values the popup opened with.
        popup().getContentView().findViewById(R.id.tv_pop_wheel_confirm).performClick();
    }

    /** A touch from (x, y) moved by (dx, dy) in ten steps, held first for holdMs. */
    private static void drag(View view, float x, float y, float dx, float dy, long holdMs) {
        long t = SystemClock.uptimeMillis();
        // The down event is held for holdMs of looper time; 700 ms works as a long press that
        // starts an item drag in the grid, while 0 makes a plain tap or swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each taking a tenth of the offset: with dy -60 the y offsets
            // run -6, -12 … -60.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // 500 ms of looper time lets any fling or settle animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private RecyclerView grid() {
        return view(R.id.rlv_act_edit_info_photo);
    }

    private List<String> slots() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < grid().getAdapter().getItemCount(); i++) {
            // The photo URL or ImageEditAdapter.TAG_ADD for each slot, in adapter order.
            urls.add(((ImageEditAdapter) grid().getAdapter()).getItem(i).getUrl());
        }
        return urls;
    }

    private void deletePhoto(int slot) {
        grid().getChildAt(slot).findViewById(R.id.iv_item_image_edit_delete).performClick();
        // Half a second of looper time lets the removal finish before slots are read again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String photos() {
        // With files = "F", ["Fa.png","Fb.png"] becomes [a.png,b.png].
        return server().getAsJsonArray("userPhoto").toString().replace(files, "").replace("\"", "");
    }

    private int imageRes(int id) {
        // The resource id the shown drawable was inflated from, so error images can be compared by
        // id.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    // E1
    @Test
    public void fetchesTheProfileWithoutUserAndShowsAHandedInOneAtOnce() throws Exception {
        register("a.png");
        // With no user the editor fetches the profile itself, so the content only shows once the
        // request returns.
        open(null);
        BackendRule.idleUntil(() -> view(R.id.nsl_act_edit_info).isShown(), 5000);
        assertEquals("小红", text(R.id.et_act_edit_info_nick));
        assertEquals("保存", text(R.id.tv_headerview_right_txt));

        UserInfoBean user = fetch();
        user.setNickName("小红豆");
        open(user);
        // A user handed in shows the content at once, with no wait for the network.
        assertTrue(view(R.id.nsl_act_edit_info).isShown());
        // 300 ms of real time passes before the looper is drained, and only then is the nick read.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("小红豆", text(R.id.et_act_edit_info_nick));
    }

    // E2
    @Test
    public void showsEveryFieldWithPhotoSlotsAndAuditMarks() throws Exception {
        register("a.png", "b.png", "c.png");
        openLoaded(null, files + "b.png");

        // Three photos fill slots 0 to 2 and the remaining three slots hold add placeholders, six
        // in all.
        assertEquals(Arrays.asList(files + "a.png", files + "b.png", files + "c.png", ImageEditAdapter.TAG_ADD,
                ImageEditAdapter.TAG_ADD, ImageEditAdapter.TAG_ADD), slots());
        // The first slot gets the avatar audit label, and the second the non-compliant label
        // because its URL is in the failed list handed to the editor.
        assertEquals("头像审核中", ((TextView) grid().getChildAt(0).findViewById(R.id.tv_failed_layer_txt)).getText().toString());
        assertEquals("图片不合规", ((TextView) grid().getChildAt(1).findViewById(R.id.tv_failed_layer_txt)).getText().toString());
        assertFalse(grid().getChildAt(2).findViewById(R.id.ctl_item_image_edit_failed_layer).isShown());
        // The stored birthday is shown with zero-padded month and day; values picked on the wheel
        // are shown unpadded, as the wheel test expects.
        assertEquals("1995年/06月/15日", text(R.id.tv_act_edit_info_birthday));
        assertEquals("165cm", text(R.id.tv_act_edit_info_height));
        assertEquals("50kg", text(R.id.tv_act_edit_info_weight));
        assertEquals("10-20万", text(R.id.tv_act_edit_info_income));
        assertEquals("广东省深圳市", text(R.id.tv_act_edit_info_home));
        assertEquals("喜欢旅行", text(R.id.et_act_edit_info_friend_said));
        // The signature's length over a limit of 50: four characters give 4/50.
        assertEquals("4/50", text(R.id.tv_act_edit_info_friend_said_input_count));
        assertEquals("本科", text(R.id.tv_act_edit_info_education));
        assertEquals("设计师", text(R.id.et_act_edit_info_job));

        // a municipality's district sits one level below its single child
        update("homeProvince", "110000", "homeCity", "110105");
        openLoaded(null);
        assertEquals("北京市朝阳区", text(R.id.tv_act_edit_info_home));
        pick(R.id.ll_act_edit_info_home_container);
        assertEquals("北京市朝阳区", text(R.id.tv_act_edit_info_home));
        save();
        assertEquals(110105, server().get("homeCity").getAsInt());
    }

    // E3
    @Test
    public void wheelPicksAreShownAndKeptForSaving() throws Exception {
        register("a.png");
        openLoaded(null);

        // Year +1, month -4, day +20: the day stops at 29, the last day of the February the year
        // and month wheels land on.
        pick(R.id.ll_act_edit_info_birthday_container, 1, -4, 20);
        assertEquals("1996年/2月/29日", text(R.id.tv_act_edit_info_birthday));
        pick(R.id.ll_act_edit_info_height_container, 3);
        pick(R.id.ll_act_edit_info_weight_container, -2);
        pick(R.id.ll_act_edit_info_income_container, 1);
        // Province wheel one row back and city wheel two rows on give province code 430000 and
        // city code 430300 in the save.
        pick(R.id.ll_act_edit_info_home_container, -1, 2);
        pick(R.id.ll_act_edit_info_education_container, 1);
        assertEquals("168cm", text(R.id.tv_act_edit_info_height));
        assertEquals("48kg", text(R.id.tv_act_edit_info_weight));
        assertEquals("20-30万", text(R.id.tv_act_edit_info_income));
        assertEquals("湖南省湘潭市", text(R.id.tv_act_edit_info_home));
        assertEquals("硕士", text(R.id.tv_act_edit_info_education));

        save();
        JsonObject user = server();
        // The server stores codes and dates (an enum name, a numeric region code, yyyy-MM-dd), not
        // the shown text.
        assertEquals("1996-02-29", user.get("birthday").getAsString());
        assertEquals(168, user.get("height").getAsInt());
        assertEquals(48, user.get("weight").getAsInt());
        assertEquals("FROM_20W_TO_30W", user.get("income").getAsString());
        assertEquals(430000, user.get("homeProvince").getAsInt());
        assertEquals(430300, user.get("homeCity").getAsInt());
        assertEquals("MASTER", user.get("education").getAsString());
    }

    // E4, and the order the server keeps
    @Test
    public void placeholderUploadsAPictureAndDeleteAndDragShapeTheSavedPhotos() throws Exception {
        register("a.png", "b.png", "c.png");
        openLoaded(null);

        // Child 4 is an add slot, since photos occupy 0 to 2; a drag with no movement is a plain
        // tap at a point inside it.
        View plus = grid().getChildAt(4);
        drag(grid(), plus.getRight() - 30, plus.getTop() + 30, 0, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Grant code 0 answers the request as allowed, which leads on to the gallery picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        File picture = answerGallery("new.png");
        // The new photo takes slot 3, the first free one, with a local .png path rather than an
        // http URL.
        assertTrue(slots().get(3).endsWith(".png") && !slots().get(3).startsWith("http"));

        deletePhoto(1);
        // Deleting slot 1 (b.png) moves c.png up to slot 1.
        assertEquals(Arrays.asList(files + "a.png", files + "c.png"), slots().subList(0, 2));
        View first = grid().getChildAt(0);
        // A 700 ms hold, then a drag right by one slot width plus 20, swaps the first two slots.
        drag(grid(), first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, first.getWidth() + 20, 0, 700);
        assertEquals(Arrays.asList(files + "c.png", files + "a.png"), slots().subList(0, 2));
        // The sign view follows position 0 to the moved photo, and the audit label shows on
        // position 1.
        assertTrue(grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_image_edit_photo_sign).isShown());
        assertEquals("审核中", ((TextView) grid().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_failed_layer_txt)).getText().toString());

        save();
        // Brackets are stripped and the array split: the saved order follows the slots, and the
        // third entry is the uploaded file's name.
        String[] saved = photos().replaceAll("[\\[\\]]", "").split(",");
        assertEquals("c.png,a.png", saved[0] + "," + saved[1]);
        assertEquals(3, saved.length);
        // The file served under that name must match the picked picture byte for byte.
        try (InputStream served = new URL(files + saved[2]).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), BackendRule.readAll(served));
        }
    }

    /** Taps the slot's "+" with storage granted and answers the gallery with a copy of an image. */
    private void pickInto(int slot, String name) throws Exception {
        // The storage permission must already be granted; otherwise the click asks for it and no
        // picker follows.
        grid().getChildAt(slot).performClick();
        answerGallery(name);
    }

    /** Answers the gallery with a copy of an image, waits for its upload to end and returns it. */
    private File answerGallery(String name) throws Exception {
        // Drains the looper so the click's picker request is queued before nextPicker reads it.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = BackendRule.nextPicker(activity);
        File picture = new File(app.getFilesDir(), name);
        // Files.copy throws FileAlreadyExistsException if the target exists, so each name may be
        // used only once per test.
        Files.copy(new File("src/main/res/mipmap-xxhdpi/women_icon.png").toPath(), picture.toPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits, up to 5000 ms, until the latest dialog is no longer showing, which ends the
        // upload.
        BackendRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return picture;
    }

    // E4 and E5 after an upload failed: the saved photos follow the slots
    @Test
    public void savedPhotosFollowTheSlotsAfterAFailedUploadADeleteAndADrag() throws Exception {
        register("a.png", "b.png");
        openLoaded(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the server stopped, the upload of p.png into slot 2 fails.
        backend.server.stop();
        pickInto(2, "p.png");
        backend.server.start(app.getString(R.string.api_base_url));
        pickInto(3, "q.png");

        // Slot 2 held p.png, the failed upload; removing it moves q.png to slot 2.
        deletePhoto(2);
        View q = grid().getChildAt(2);
        // Dragging left by two widths plus 20 moves q.png to slot 0 and shifts a.png and b.png to
        // slots 1 and 2.
        drag(grid(), q.getLeft() + q.getWidth() / 2f, q.getTop() + q.getHeight() / 2f, -(2 * q.getWidth() + 20), 0, 700);
        assertEquals(Arrays.asList(files + "a.png", files + "b.png"), slots().subList(1, 3));

        save();
        // The uploaded name is expected to start with "1_" and come first, followed by a.png and
        // b.png.
        assertTrue(photos(), photos().matches("\\[1_[^,]+\\.png,a\\.png,b\\.png]"));
    }

    // E5
    @Test
    public void saveSendsOnlyChangedFieldsAndThePhotosThenClosesWithOk() throws Exception {
        register("a.png", "b.png");
        openLoaded(null);
        // Changed on the server after the editor loaded, so these values survive only if the
        // editor leaves untouched fields out of its save.
        update("height", "170", "personalSignature", "早起");

        type(R.id.et_act_edit_info_nick, "小红豆");
        // A job of blank text is not saved, so the stored profession stays unchanged.
        type(R.id.et_act_edit_info_job, "  ");
        save();

        JsonObject user = server();
        assertEquals("小红豆", user.get("nickName").getAsString());
        assertEquals(170, user.get("height").getAsInt());
        assertEquals("早起", user.get("personalSignature").getAsString());
        assertEquals("设计师", user.get("profession").getAsString());
        assertEquals("[a.png,b.png]", photos());
    }

    // E6
    @Test
    public void backClosesWithoutChangesAndAsksWithThem() throws Exception {
        register("a.png");
        openLoaded(null);
        // Confirming the birthday wheel without turning it leaves nothing changed, so Back closes
        // without asking.
        pick(R.id.ll_act_edit_info_birthday_container);
        tap(R.id.iv_headerview_left_logo);
        assertTrue(activity.isFinishing());

        openLoaded(null);
        type(R.id.et_act_edit_info_friend_said, "周末爬山");
        // The key down and up pair makes a Back press; with an edited signature it must open the
        // save popup instead of closing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertTrue(popup().isShowing());
        assertEquals("是否保存本次修改？", popupText(R.id.tv_pop_left_right_content));

        // The cancel button closes without saving, so the server keeps the old signature.
        popup().getContentView().findViewById(R.id.tv_pop_left_right_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("喜欢旅行", server().get("personalSignature").getAsString());
    }

    @Test
    public void leavePopupSaveSavesAndCloses() throws Exception {
        register("a.png");
        openLoaded(null);
        type(R.id.et_act_edit_info_friend_said, "周末爬山");
        tap(R.id.iv_headerview_left_logo);
        // The ensure button saves first; the wait ends when the activity finishes.
        popup().getContentView().findViewById(R.id.tv_pop_left_right_ensure).performClick();
        BackendRule.idleUntil(activity::isFinishing, 5000);
        assertEquals("周末爬山", server().get("personalSignature").getAsString());
    }

    // E7
    @Test
    public void labelsRowOpensMyLabActivityWithTheUser() throws Exception {
        register("a.png");
        openLoaded(null);
        tap(R.id.ll_act_edit_info_sign_container);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyLabActivity.class.getName(), started.intent.getComponent().getClassName());
        // The labels screen is started for a result with request code 201 and must receive the
        // user, shown by its nick.
        assertEquals(201, started.requestCode);
        MyLabActivity labs = Robolectric.buildActivity(MyLabActivity.class, started.intent).setup().get();
        assertEquals("小红", ((TextView) labs.findViewById(R.id.tv_my_lab_nick)).getText().toString());
    }

    @Test
    public void loadFailureShowsItsImageAndTheTextRetries() throws Exception {
        // No profile is registered yet, so the load fails with the data-error image and no save
        // text.
        open(null);
        BackendRule.idleUntil(() -> view(R.id.ctl_empty_layout_root).isShown(), 5000);
        assertEquals(R.mipmap.ic_data_error, imageRes(R.id.iv_empty_image));
        assertEquals("", text(R.id.tv_headerview_right_txt));

        backend.server.stop();
        tap(R.id.tv_empty_dir);
        // With the server stopped, a retry shows the network-error image instead and keeps the
        // content hidden.
        BackendRule.idleUntil(() -> imageRes(R.id.iv_empty_image) == R.mipmap.ic_network_error, 5000);
        assertFalse(view(R.id.nsl_act_edit_info).isShown());

        backend.server.start(app.getString(R.string.api_base_url));
        register("a.png");
        tap(R.id.tv_empty_dir);
        BackendRule.idleUntil(() -> view(R.id.nsl_act_edit_info).isShown(), 5000);
        assertFalse(view(R.id.ctl_empty_layout_root).isShown());
        assertEquals("小红", text(R.id.et_act_edit_info_nick));
    }

    @Test
    public void avatarThatFailedAuditBlocksSavingUntilReplaced() throws Exception {
        register("a.png", "b.png");
        UserInfoBean user = fetch();
        // Audit status 2 with a.png, the avatar slot, in the failed list makes saving stop at a
        // popup.
        user.setUserAuditStatus(2);
        openLoaded(user, files + "a.png");
        type(R.id.et_act_edit_info_nick, "小红豆");

        tap(R.id.tv_headerview_right_txt);
        assertEquals("您的头像不合规，请先修改头像？", popupText(R.id.tv_pop_left_right_content));
        popup().getContentView().findViewById(R.id.tv_pop_left_right_cancel).performClick();
        // After the cancel, 300 ms of real time passes and the looper is drained; the editor must
        // still be open and nothing saved.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("小红", server().get("nickName").getAsString());

        // Removing the failed avatar leaves b.png first, and the save then goes through.
        deletePhoto(0);
        save();
        assertEquals("小红豆", server().get("nickName").getAsString());
        assertEquals("[b.png]", photos());
    }

    @Test
    public void deletingTheLastPhotoIsRefused() throws Exception {
        register("a.png");
        openLoaded(null);
        // With a single photo, deleting it is refused with a toast and the slot keeps its URL.
        deletePhoto(0);
        assertEquals("至少需要一张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(files + "a.png", slots().get(0));
    }

    @Test
    public void refusedStoragePermissionShowsThePermissionPopup() throws Exception {
        register("a.png");
        openLoaded(null);
        // Slot 1 is the add slot next to the only photo.
        grid().getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 answers the request as denied, so a settings popup shows and no picker is started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        shadowOf(getMainLooper()).idle();

        assertEquals("使用图库需要存储权限，请在设置中开启", popupText(R.id.tv_pop_permission_set_content));
        assertEquals(null, BackendRule.nextPicker(activity));
    }
}
