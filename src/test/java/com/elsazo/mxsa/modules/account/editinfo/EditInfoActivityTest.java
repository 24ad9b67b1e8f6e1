package com.elsazo.mxsa.modules.account.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.account.editinfo.dialog.ChoosePictureTypeDialog;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCropActivity;

import com.alibaba.fastjson.JSONObject;

import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.elsazo.mxsa.base.utils.LatestToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The user's own info: a changed nickname is saved to the API stand-in; a new avatar is picked,
 * cropped, uploaded and saved; a child's birthday opens the guardian page, which takes only a
 * well-formed phone.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    /**
     * The phone every test but the last is signed in with.
     */
    private static final String PHONE = "13700001111";

    /**
     * Returns quietly on timeout, so the assertion that follows a wait is what fails when the
     * condition never came true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs main-looper work that is due within the next 100 ms, then the short
            // sleep lets background threads deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Before
    public void logIn() throws InterruptedException {
        MemberScreensTest.logIn(PHONE);
    }

    @After
    public void logOut() {
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
    }

    @Test
    public void changedNicknameIsSaved() throws InterruptedException {
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // Saving stays off until something differs from the stored info.
        assertFalse(activity.saveText.isEnabled());
        activity.usernameEdit.setText("雪王粉丝");
        assertTrue(activity.saveText.isEnabled());
        activity.saveText.performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("资料修改成功", LatestToast.text());
        UserInfo[] fresh = new UserInfo[1];
        // The nickname is read back from the server rather than from the page, proving it was
        // stored there.
        ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> fresh[0] = info);
        waitFor(() -> fresh[0] != null);
        assertEquals("雪王粉丝", fresh[0].getNickname());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The granted read permission lets the picker go straight to the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 300 by 200 photo differs from its square crop, whose side is the shorter 200.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        activity.modifyAvatarView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChoosePictureTypeDialog dialog = (ChoosePictureTypeDialog) activity.getSupportFragmentManager().findFragmentByTag("choose_picture_dialog");
        // Chooses the gallery entry of the picture-type dialog.
        dialog.getDialog().findViewById(R.id.picture).performClick();

        // the gallery hands back the picked photo
        Intent gallery = startedForResult(activity);
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        // The picked media carries the file as both its path and real path, the form the
        // selector's result intent is built from.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        Intent cropping = startedForResult(activity);
        // The picked photo goes on to UCrop before any upload.
        assertEquals(UCropActivity.class.getName(), cropping.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        // The crop page is run for real and its result code and intent are relayed to the edit
        // page as the system would.
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Saving turns on only once the cropped image is uploaded and its address set on the
        // page's info.
        waitFor(() -> activity.saveText.isEnabled());
        String url = activity.userInfo.getImage();
        assertTrue(url, url.startsWith(ApiStandIn.start() + "/images/"));
        // what the stand-in keeps is the square crop of the photo
        Bitmap stored;
        try (InputStream in = new URL(url).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
        activity.saveText.performClick();
        waitFor(activity::isFinishing);
        UserInfo[] fresh = new UserInfo[1];
        ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> fresh[0] = info);
        waitFor(() -> fresh[0] != null);
        // After saving, the server's info holds the same image address as the upload gave.
        assertEquals(url, fresh[0].getImage());
    }

    /**
     * Gives the next activity the page started, waiting for it; it is null if none started within
     * the wait.
     */
    private static Intent startedForResult(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that was taken, since
        // getNextStartedActivity consumes it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void childsBirthdayAsksForAWellFormedGuardianPhone() throws InterruptedException {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        Calendar tenYearsAgo = Calendar.getInstance();
        // A birthday ten years back makes the user a child, which routes saving through the
        // guardian page.
        tenYearsAgo.add(Calendar.YEAR, -10);
        // what the birthday picker sets
        edit.userInfo.setBirthday(DateUtils.formatDateTime(tenYearsAgo.getTime()));
        // Saving first opens ProtectActivity instead of finishing.
        MemberScreensTest.tap(edit.saveText);
        Intent protect = shadowOf(edit).getNextStartedActivity();
        assertEquals(ProtectActivity.class.getName(), protect.getComponent().getClassName());

        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class, protect).setup().get();
        activity.phoneInput.setText("12345678901");
        // Eleven digits are enough to enable the button, while the format check waits until it is
        // tapped.
        assertTrue(activity.saveButton.isEnabled());
        MemberScreensTest.tap(activity.saveButton);
        assertEquals("手机格式不对", LatestToast.text());
        // A refused phone keeps the guardian page open.
        assertFalse(activity.isFinishing());

        activity.phoneInput.setText("13812345678");
        MemberScreensTest.tap(activity.saveButton);
        assertTrue(activity.isFinishing());
        // the preference is written on the thread pool
        PreferenceService preferences = ServiceLocator.getService(PreferenceService.class);
        // The stored phone is read only after it appears, since it is written off the main thread.
        waitFor(() -> preferences.getProperty("key_protect_phone") != null);
        assertEquals("13812345678", preferences.getProperty("key_protect_phone"));
        // With the guardian phone stored, the same save now goes through and finishes the page.
        MemberScreensTest.tap(edit.saveText);
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
    }

    /** The guardian's phone is typed digit by digit on the soft keyboard, which stays open. */
    @Test
    public void guardianPhoneIsTypedWithTheKeyboardOpen() throws InterruptedException {
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        // a touch in the middle of the field focuses it and opens the keyboard
        MemberScreensTest.inWindow(activity.phoneInput);
        // The touch, not a direct focus request, is what opens the keyboard here.
        TakeOrderMenuTest.touch(activity.phoneInput);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Robolectric's activity reports its focused view only when told
        shadowOf(activity).setCurrentFocus(activity.phoneInput);
        // Text goes in through an input connection as the keyboard would send it, and the keyboard
        // must still be showing after each digit.
        InputConnection keyboard = activity.phoneInput.onCreateInputConnection(new EditorInfo());
        for (String digit : new String[]{"1", "3", "8"}) {
            keyboard.commitText(digit, 1);
            assertTrue(shadowOf(imm).isSoftInputVisible());
        }
        assertEquals("138", activity.phoneInput.getText().toString());
    }

    /**
     * A child whose birthday was saved with a guardian's phone in the mini program changes the
     * nickname: the page asks for the guardian's phone again, and the child's own phone given
     * there is refused on saving, which brings the guardian page back.
     */
    @Test
    public void childsOwnPhoneIsNoGuardiansPhone() throws InterruptedException {
        String child = "13700001112";
        // Signs in a second account on top of the one set up before the test, so this account's
        // profile is the one edited.
        MemberScreensTest.logIn(child);
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        Map<String, Object> profile = new HashMap<>();
        profile.put("birthday", DateUtils.formatDateTime(tenYearsAgo.getTime()));
        profile.put("guardianMobilePhone", "13812345678");
        UserInfo[] fresh = new UserInfo[1];
        NetworkManager.getInstance().getAccountApi().updateCustomer(profile).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The stored info is refreshed only after the update succeeds, so the edit page
                // opens with the child's birthday.
                ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> fresh[0] = info);
            }
        });
        waitFor(() -> fresh[0] != null);

        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.usernameEdit.setText("小雪球");
        MemberScreensTest.tap(edit.saveText);
        // The guardian page is built from the intent the save started, which shadowOf consumes
        // here.
        ProtectActivity protect = Robolectric.buildActivity(ProtectActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The child's own phone is well formed, so the guardian page takes it and stores it.
        protect.phoneInput.setText(child);
        MemberScreensTest.tap(protect.saveButton);
        PreferenceService preferences = ServiceLocator.getService(PreferenceService.class);
        // Saving again is only meaningful once that phone is stored.
        waitFor(() -> preferences.getProperty("key_protect_phone") != null);
        MemberScreensTest.tap(edit.saveText);
        // Peeking waits for the next started page without consuming it, so it can be checked
        // below.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("监护人手机号无效，请填写监护人本人的手机号", LatestToast.text());
        // The refused save sends the user back to the guardian page rather than finishing.
        assertEquals(ProtectActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertFalse(edit.isFinishing());
    }
}
