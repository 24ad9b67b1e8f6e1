package com.elsazo.mxsa.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elsazo.glide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.elsazo.mxsa.base.utils.LatestToast;

/**
 * The share panel: each channel goes to the share service; QQ refuses here (no QQ), WeChat is
 * missing, and copying the link puts it on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity open() {
        return open("https://h5.example/news?id=1");
    }

    private ShareActivity open(String url) {
        ShareModel model = new ShareModel();
        model.setTitle("新品上市");
        model.setContent("冰淇淋买一送一");
        model.setUrl(url);
        model.setImage("https://img.example/news.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("share_model", model);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void refusedQqShareClosesThePanel() {
        ShareActivity activity = open();
        activity.shareQqButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("分享失败", LatestToast.text());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatShareSaysWeChatIsMissing() {
        ShareActivity activity = open();
        activity.shareWxFriendButton.performClick();

        assertEquals(activity.getString(R.string.not_install_wx_share), LatestToast.text());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        ShareActivity activity = open();
        activity.shareUrlButton.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.example/news?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPictureShareShowsNoCopyLink() {
        assertTrue(open().findViewById(R.id.share_url).isShown());
        assertFalse(open(null).findViewById(R.id.share_url).isShown());
    }

    @Test
    public void panelWithoutModelCloses() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
