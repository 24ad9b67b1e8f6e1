package com.elsazo.mxsa.modules.account.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.elsazo.mxsa.base.utils.LatestToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The user's own info: a changed nickname is saved to the API stand-in; the guardian page takes
 * only a well-formed phone.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    private static final String PHONE = "13700001111";

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Before
    public void logIn() throws InterruptedException {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        boolean[] done = new boolean[1];
        NetworkManager.getInstance().getAccountApi().login(PHONE, "").subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                NetworkManager.getInstance().getAccountApi().changePassword(PHONE, ApiStandIn.lastSmsCode(PHONE))
                        .subscribe(new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                UserSession.saveToken(data.getString("accessToken"));
                                ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> done[0] = true);
                            }
                        });
            }
        });
        waitFor(() -> done[0]);
        assertTrue(done[0]);
    }

    @Test
    public void changedNicknameIsSaved() throws InterruptedException {
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertFalse(activity.saveText.isEnabled());
        activity.usernameEdit.setText("雪王粉丝");
        assertTrue(activity.saveText.isEnabled());
        activity.saveText.performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.user_info_update_success), LatestToast.text());
        UserInfo[] fresh = new UserInfo[1];
        ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> fresh[0] = info);
        waitFor(() -> fresh[0] != null);
        assertEquals("雪王粉丝", fresh[0].getNickname());
    }

    @Test
    public void guardianPhoneMustBeWellFormed() throws InterruptedException {
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        activity.phoneInput.setText("12345678901");
        assertTrue(activity.saveButton.isEnabled());
        activity.saveButton.performClick();
        assertEquals("手机格式不对", LatestToast.text());
        assertFalse(activity.isFinishing());

        activity.phoneInput.setText("13812345678");
        activity.saveButton.performClick();
        assertTrue(activity.isFinishing());
        // the preference is written on the thread pool
        PreferenceService preferences = ServiceLocator.getService(PreferenceService.class);
        waitFor(() -> preferences.getProperty("key_protect_phone") != null);
        assertEquals("13812345678", preferences.getProperty("key_protect_phone"));
    }
}
