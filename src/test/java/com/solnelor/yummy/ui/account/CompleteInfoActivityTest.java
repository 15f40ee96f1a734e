/*
 * Drives the registration screen, started through the launcher intent, against the BackendServer
 * from BackendRule. The steps run in order: name, sex, birthday, height, then income for a man or
 * weight for a woman, then photo. The helpers simulate input: taps, wheel and ruler drags, and a
 * picker result. Each helper advances the main looper so animations and server replies complete.
 * Results are read from RegisterInfoHolder, SPUtils and the user record the server stored. open()
 * must run before any view helper, because it sets the activity those helpers search.
 */
package com.solnelor.yummy.ui.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.solnelor.yummy.BackendRule;
import com.solnelor.yummy.R;
import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.model.RegisterInfoHolder;
import com.solnelor.yummy.ui.account.activity.CompleteInfoActivity;
import com.solnelor.yummy.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registration screen as the app starts it (launcher intent), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The holder is a process-wide singleton; a new process starts without it.
        Field instance = RegisterInfoHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the private static field to null by reflection. Otherwise fields stored by an
        // earlier test would remain in the holder and break the assertNull checks.
        instance.set(null, null);
    }

    private ActivityController<CompleteInfoActivity> open() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the launcher intent really targets CompleteInfoActivity before building it
        // with that intent.
        assertEquals(CompleteInfoActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<CompleteInfoActivity> controller = Robolectric.buildActivity(CompleteInfoActivity.class, launch).setup();
        activity = controller.get();
        EditText name = view(R.id.et_complete_info_name);
        // The name field is filled from a server reply after setup, so open() waits up to 5
        // seconds for a suggested nickname to appear.
        BackendRule.idleUntil(() -> name.length() > 0, 5000);
        return controller;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: a mismatched type fails with ClassCastException at the caller's
        // assignment.
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown is true only when the view and every ancestor are visible, which tells which
        // step container is currently displayed.
        return view(id).isShown();
    }

    /** Taps and lets the step's slide animation end. */
    private void tap(int id) {
        view(id).performClick();
        // Moves the looper's clock 300 ms ahead so the step's slide animation runs to its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down, move and up share one down time and are 10 ms apart. They start at the view's
        // centre and are sent straight to the view, so no parent can intercept them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Moves a wheel by whole rows (5 rows show at once); positive = later items. */
    private void turn(int wheelId, int rows) {
        WheelPicker wheel = view(wheelId);
        // A negative dy drags upward, which brings later items into view. Example: a 500 px wheel
        // turned 3 rows is dragged by -300 px.
        drag(wheel, 0, -rows * wheel.getHeight() / 5f);
    }

    /** Moves a ruler by whole marks (10 dp apart); positive = larger values. */
    private void slide(int rulerId, int marks) {
        View ruler = view(rulerId);
        // Converts 10 dp per mark into pixels and drags left for larger values. Example: density 3
        // and 3 marks give dx = -90 px, which turns 175 into 178 in the height test.
        drag(ruler, -marks * 10 * ruler.getResources().getDisplayMetrics().density, 0);
    }

    private static String toast() {
        // Toasts here carry a custom view, so their text is collected from that view's TextViews.
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Collects the text depth-first from all children. A view that is neither a TextView nor a
        // group contributes an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private void enterName(String name) throws Exception {
        ((EditText) view(R.id.et_complete_info_name)).setText(name);
        tap(R.id.tv_complete_info_btn_name);
        // Moving past the name step waits on the server's nickname check, so this polls for the
        // sex step for up to 5 seconds.
        BackendRule.idleUntil(() -> shown(R.id.ct_complete_info_sex), 5000);
    }

    /** Name, sex and a birthday in 1998 (the year wheel starts at 1995). */
    private void toHeightStep(boolean male) throws Exception {
        enterName(male ? "小明" : "小红");
        tap(male ? R.id.rl_complete_info_male : R.id.rl_complete_info_female);
        tap(R.id.tv_complete_info_btn_sex);
        // With the default month and day, three rows later gives the 1998-01-15 birthday expected
        // in the man's registration.
        turn(R.id.picker_login_birthday_left, 3);
        tap(R.id.tv_complete_info_btn_birthday);
        assertTrue(shown(R.id.ct_complete_info_height));
    }

    private void toPhotoStep(boolean male) throws Exception {
        toHeightStep(male);
        tap(R.id.tv_complete_info_btn_height);
        if (male) {
            ((RecyclerView) view(R.id.rv_login_income)).getChildAt(2).performClick();
            tap(R.id.tv_complete_info_btn_income);
        } else {
            // The weight step is confirmed at its default, which the woman's registration expects
            // to be 50.
            tap(R.id.tv_complete_info_btn_weight);
        }
        assertTrue(shown(R.id.ct_complete_info_photo));
    }

    /** Answers the system picker with a real image file; returns the file. */
    private File answerPicker() throws Exception {
        // nextPicker skips started activities that are not ACTION_GET_CONTENT, such as a
        // permission dialog.
        ShadowActivity.IntentForResult picker = BackendRule.nextPicker(activity);
        assertEquals("image/*", picker.intent.getType());
        File picture = new File(app.getFilesDir(), "me.png");
        // A real PNG from the app's resources gives the upload and image display actual image
        // bytes to work on.
        Files.copy(new File("src/main/res/mipmap-xxhdpi/men_icon.png").toPath(), picture.toPath());
        // Delivers RESULT_OK with the file's URI, as a gallery would return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    private File pickPicture() throws Exception {
        File picture = answerPicker();
        // The upload counts as finished once the holder has an image URL.
        BackendRule.idleUntil(() -> RegisterInfoHolder.getInstance().getImgUrl() != null, 5000);
        return picture;
    }

    private JsonObject registerWithPhoto(boolean male) throws Exception {
        // Granting both permissions up front means the photo button opens the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toPhotoStep(male);
        // The first tap opens the picker. After the upload, the same button confirms and
        // registers, as the button-label check in the photo test shows.
        tap(R.id.tv_complete_info_btn_photo);
        pickPicture();
        tap(R.id.tv_complete_info_btn_photo);
        BackendRule.idleUntil(() -> {
            Intent started = shadowOf(activity).peekNextStartedActivity();
            // When the next started activity has no component, getNextStartedActivity pops it and
            // returns it. The condition is then false and polling continues, so it ends only at an
            // intent that names a component.
            return started != null && (started.getComponent() != null || shadowOf(activity).getNextStartedActivity() == null);
        }, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user record the server saved for the signed-in account. The field assertions read
        // this record.
        return backend.server.user(BackendRule.ACCOUNT_ID);
    }

    // R1
    @Test
    public void suggestedNicknameFillsFieldAndKeyboardNextAcceptsIt() throws Exception {
        open();
        String suggested = text(R.id.et_complete_info_name);
        assertTrue(shown(R.id.tv_complete_info_change));

        ((EditText) view(R.id.et_complete_info_name)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        BackendRule.idleUntil(() -> shown(R.id.ct_complete_info_sex), 5000);
        // Lets the slide animation finish, so the name container is really hidden when checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(shown(R.id.ct_complete_info_name));
        assertEquals(suggested, text(R.id.tv_username));
        assertEquals(suggested, RegisterInfoHolder.getInstance().getNickName());
        // The holder is also stored in SPUtils as a JSON string under this key, which is what lets
        // the screen resume later.
        assertTrue(SPUtils.getInstance().getString("key_registerinfoholder").contains(suggested));
    }

    // R2
    @Test
    public void choosingSexEnablesButtonStoresItAndOpensBirthday() throws Exception {
        open();
        enterName("小红");
        // The sex button stays disabled until a sex is tapped.
        assertFalse(view(R.id.tv_complete_info_btn_sex).isEnabled());

        tap(R.id.rl_complete_info_female);
        assertTrue(view(R.id.tv_complete_info_btn_sex).isEnabled());
        assertEquals("FEMALE", SPUtils.getInstance().getString("key_login_account_sex"));

        tap(R.id.tv_complete_info_btn_sex);
        assertTrue(shown(R.id.ct_complete_info_birthday));
        assertTrue(SPUtils.getInstance().getString("key_registerinfoholder").contains("\"sex\":\"FEMALE\""));
    }

    // R3
    @Test
    public void birthdayWheelsGiveDateAndConstellation() throws Exception {
        open();
        enterName("小明");
        tap(R.id.rl_complete_info_male);
        tap(R.id.tv_complete_info_btn_sex);

        WheelPicker days = view(R.id.picker_login_birthday_right);
        // The day wheel starts with 31 days. After the year moves three rows and the month one
        // row, February 1998 has 28.
        assertEquals(31, days.getData().size());
        turn(R.id.picker_login_birthday_left, 3);
        turn(R.id.picker_login_birthday_center, 1);
        assertEquals(28, days.getData().size());
        tap(R.id.tv_complete_info_btn_birthday);

        assertTrue(shown(R.id.ct_complete_info_height));
        // The day stays at 15. The text shown adds a constellation after two spaces, while the
        // holder keeps only the date.
        assertEquals("1998-02-15  水瓶座", text(R.id.tv_birthday));
        assertEquals("1998-02-15", RegisterInfoHolder.getInstance().getBirthday());
    }

    // R4
    @Test
    public void heightRulerValueIsStoredAndManGoesToIncome() throws Exception {
        open();
        toHeightStep(true);
        // The ruler's default for a man, 175, reaches the label asynchronously, so the test waits
        // for it before sliding.
        BackendRule.idleUntil(() -> text(R.id.tv_complete_info_height_bottom).equals("175"), 2000);

        slide(R.id.rule_view, 3);
        tap(R.id.tv_complete_info_btn_height);

        assertEquals("178", RegisterInfoHolder.getInstance().getHeight());
        assertEquals("178cm", text(R.id.tv_height));
        assertTrue(shown(R.id.ct_complete_info_income));
        assertFalse(view(R.id.tv_complete_info_btn_income).isEnabled());
    }

    // R5
    @Test
    public void tappedIncomeCellIsStoredAsItsEnum() throws Exception {
        open();
        toHeightStep(true);
        tap(R.id.tv_complete_info_btn_height);
        RecyclerView cells = view(R.id.rv_login_income);
        // All six income cells are laid out as children of the RecyclerView.
        assertEquals(6, cells.getChildCount());

        cells.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(view(R.id.tv_complete_info_btn_income).isEnabled());
        tap(R.id.tv_complete_info_btn_income);

        // The stored value is the IncomeEnum entry at the tapped index, while the label shown is
        // the IncomeStr entry at that same index.
        assertEquals(activity.getResources().getStringArray(R.array.IncomeEnum)[4], RegisterInfoHolder.getInstance().getIncome());
        assertEquals(activity.getResources().getStringArray(R.array.IncomeStr)[4], text(R.id.tv_price));
        assertTrue(shown(R.id.ct_complete_info_photo));
    }

    // R6
    @Test
    public void grantedPermissionsOpenGalleryAndPictureIsShownAndUploaded() throws Exception {
        open();
        toPhotoStep(true);
        tap(R.id.rl_select_photo);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Asks for camera and external-storage write permissions together, in that order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for both permissions, delivered just as the
        // system would report the answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(getMainLooper()).idle();

        File picture = pickPicture();

        String url = RegisterInfoHolder.getInstance().getImgUrl();
        // The URL lies under the files path of the same base URL, and fetching it returns exactly
        // the picked file's bytes.
        assertTrue(url.startsWith(activity.getString(R.string.api_base_url) + "files/"));
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), BackendRule.readAll(served));
        }
        assertTrue(SPUtils.getInstance().getString("key_registerinfoholder").contains(url));
        assertEquals("确认", text(R.id.tv_complete_info_btn_photo));
        // The progress dialog from the upload has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ImageView shownPicture = view(R.id.ic_upload_head_complete);
        BackendRule.idleUntil(() -> shownPicture.getDrawable() != null, 5000);
    }

    @Test
    public void failedUploadAsksForAPictureAgainInsteadOfRegistering() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        toPhotoStep(true);
        tap(R.id.tv_complete_info_btn_photo);
        // With the server stopped, the upload fails. The button keeps its upload label and the
        // next tap opens the picker again instead of registering.
        backend.server.stop();
        answerPicker();
        BackendRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals("上传照片", text(R.id.tv_complete_info_btn_photo));

        // Restarts at the same base URL, so any later request would reach the server again.
        backend.server.start(app.getString(R.string.api_base_url));
        tap(R.id.tv_complete_info_btn_photo);
        assertNotNull(BackendRule.nextPicker(activity));
        // No user record exists, so the failed upload never caused a registration request.
        assertNull(backend.server.user(BackendRule.ACCOUNT_ID));
    }

    // R7, and the fields sent for a man
    @Test
    public void confirmRegistersManAndOpensMainScreen() throws Exception {
        open();
        JsonObject user = registerWithPhoto(true);

        // A man's record holds exactly these keys: income and no weight.
        assertEquals(new HashSet<>(Arrays.asList("userAuditStatus", "userPhoto", "nickName", "sex", "birthday", "height", "income")), user.keySet());
        assertEquals("小明", user.get("nickName").getAsString());
        assertEquals("MALE", user.get("sex").getAsString());
        assertEquals("1998-01-15", user.get("birthday").getAsString());
        // 175 is the height ruler's default for a man, which this flow never moves.
        assertEquals(175, user.get("height").getAsInt());
        assertEquals("FROM_10W_TO_20W", user.get("income").getAsString());
        assertEquals(RegisterInfoHolder.getInstance().getImgUrl(), user.getAsJsonArray("userPhoto").get(0).getAsString());
        assertTrue(SPUtils.getInstance().getBoolean("key_login_user_data_finish"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // R8
    @Test
    public void reopeningResumesAfterTheHeightStep() throws Exception {
        ActivityController<CompleteInfoActivity> first = open();
        toHeightStep(false);
        tap(R.id.tv_complete_info_btn_height);
        // Destroys the first activity. The holder singleton is only reset in setUp, so the second
        // open() sees the saved steps.
        first.pause().stop().destroy();

        open();
        assertTrue(shown(R.id.ct_complete_info_weight));
        assertFalse(shown(R.id.ct_complete_info_name));
        assertEquals("小红", text(R.id.tv_username));
        // A woman's height default is 165, and her weight default below is 50.
        assertEquals("165cm", text(R.id.tv_height));
        assertTrue(shown(R.id.rl_act_login_tz));
        BackendRule.idleUntil(() -> text(R.id.tv_complete_info_weight_bottom).equals("50"), 2000);
    }

    @Test
    public void nicknameUnderTwoCharactersIsRefused() throws Exception {
        open();
        ((EditText) view(R.id.et_complete_info_name)).setText(" a  ");
        tap(R.id.tv_complete_info_btn_name);

        assertEquals("昵称长度不能小于2位", toast());
        assertTrue(shown(R.id.ct_complete_info_name));
        assertNull(RegisterInfoHolder.getInstance().getNickName());
    }

    @Test
    public void takenNicknameShowsServerMessage() throws Exception {
        Map<String, String> other = new HashMap<>();
        other.put("accountId", "20002");
        other.put("sessionId", "session-20002");
        other.put("nickName", "小明");
        // Registers a second account with the same nickname directly through ApiModel.
        // blockingFirst waits for that reply before the screen opens.
        ApiModel.getInstance().register(ApiModel.getRequestBody(other)).blockingFirst();
        open();

        ((EditText) view(R.id.et_complete_info_name)).setText("小明");
        tap(R.id.tv_complete_info_btn_name);
        BackendRule.idleUntil(() -> toast() != null, 5000);

        assertEquals("该昵称已被使用", toast());
        assertTrue(shown(R.id.ct_complete_info_name));
    }

    @Test
    public void ageUnder18AndOver40AreRefused() throws Exception {
        open();
        enterName("小明");
        tap(R.id.rl_complete_info_male);
        tap(R.id.tv_complete_info_btn_sex);

        // Turns 20 rows later and then 30 rows back, which ends ten rows before the starting year.
        // One choice is refused as too young, the other as too old.
        turn(R.id.picker_login_birthday_left, 20);
        tap(R.id.tv_complete_info_btn_birthday);
        assertEquals("未满18岁，尚不能注册", toast());
        turn(R.id.picker_login_birthday_left, -30);
        tap(R.id.tv_complete_info_btn_birthday);
        assertEquals("年龄大于40岁", toast());

        assertTrue(shown(R.id.ct_complete_info_birthday));
        assertNull(RegisterInfoHolder.getInstance().getBirthday());
    }

    @Test
    public void incomeNotChosenIsRefused() throws Exception {
        open();
        toHeightStep(true);
        tap(R.id.tv_complete_info_btn_height);

        assertFalse(view(R.id.tv_complete_info_btn_income).isEnabled());
        // performClick runs the click listener even on a disabled view, so the screen's own check
        // produces the toast.
        tap(R.id.tv_complete_info_btn_income);
        assertEquals("请选择年收入", toast());
        assertTrue(shown(R.id.ct_complete_info_income));
        assertNull(RegisterInfoHolder.getInstance().getIncome());
    }

    @Test
    public void fieldsSentForWomanHaveWeightAndNoIncome() throws Exception {
        open();
        JsonObject user = registerWithPhoto(false);

        // A woman's record carries weight and no income.
        assertEquals(new HashSet<>(Arrays.asList("userAuditStatus", "userPhoto", "nickName", "sex", "birthday", "height", "weight")), user.keySet());
        assertEquals("FEMALE", user.get("sex").getAsString());
        assertEquals(165, user.get("height").getAsInt());
        assertEquals(50, user.get("weight").getAsInt());
    }

    @Test
    public void refusedPermissionShowsPermissionPopup() throws Exception {
        open();
        toPhotoStep(false);
        tap(R.id.tv_complete_info_btn_photo);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions come back refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        shadowOf(getMainLooper()).idle();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's text is the permission_sd string, set through the popup's content TextView.
        assertEquals(activity.getString(R.string.permission_sd), ((TextView) popup.getContentView().findViewById(R.id.tv_pop_permission_set_content)).getText().toString());
        // Refusing permissions must not start the image picker.
        assertNull(BackendRule.nextPicker(activity));
    }
}
