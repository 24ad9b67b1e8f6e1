/*
 * Tests for ShareActivity, which is built from a ShareModel passed in the share_model extra. The
 * open overloads chain down to one builder and fill in a default link and image, so each test
 * states only what it varies. Buttons are clicked directly or tapped through MainTabsTest.tap.
 * Outcomes are read from LatestToast, the clipboard, view visibility and whether the panel
 * finishes. A null url makes the share a picture share, which hides the copy-link row and shows a
 * loading frame until the preview image arrives.
 */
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
import org.robolectric.annotation.GraphicsMode;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.member.MemberScreensTest;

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
        return open(url, "https://img.example/news.png");
    }

    private ShareActivity open(String url, String image) {
        // Title and content are the same in every test; only url and image vary.
        ShareModel model = new ShareModel();
        model.setTitle("新品上市");
        model.setContent("冰淇淋买一送一");
        model.setUrl(url);
        model.setImage(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("share_model", model);
        // Setup runs onCreate through onResume, so a panel that rejects its model has already
        // started finishing when this returns.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void refusedQqShareClosesThePanel() {
        ShareActivity activity = open();
        activity.shareQqButton.performClick();
        // The refusal comes back through posted work, so the looper is idled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("分享失败", LatestToast.text());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatShareSaysWeChatIsMissing() {
        ShareActivity activity = open();
        activity.shareWxFriendButton.performClick();

        assertEquals(activity.getString(R.string.not_install_wx_share), LatestToast.text());
        // A missing WeChat leaves the panel open, unlike the refused QQ share, which closes it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        ShareActivity activity = open();
        activity.shareUrlButton.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the model's url unchanged.
        assertEquals("https://h5.example/news?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPictureShareShowsNoCopyLink() {
        assertTrue(open().findViewById(R.id.share_url).isShown());
        // A null url makes the share a picture share. isShown is false if the view or any of its
        // parents is not visible.
        assertFalse(open(null).findViewById(R.id.share_url).isShown());
    }

    /** A picture shared from a web page shows its preview in place of the loading words, each time it is shared. */
    @Test
    public void pictureSharePreviewShowsEachTime() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            // Each round builds a new activity against the image served by ApiStandIn, so a
            // preview that loads only the first time fails on a later round.
            ShareActivity activity = open(null, ApiStandIn.start() + "/images/ad-A1.png");
            // Both conditions must hold together: the drawable set and the loading frame gone.
            // This waitFor returns its final state, so a timeout fails the assertion.
            assertTrue(MemberScreensTest.waitFor(() -> activity.imageShareView.getDrawable() != null && !activity.loadingFrame.isShown()));
            MemberScreensTest.inWindow(activity.imageShareView);
        }
    }

    /**
     * With the start's graphics (native), a Weibo share with a picture makes its thumbnail and is
     * handed to Weibo, which refuses here (not on this phone): the panel says so and closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weiboShareIsAnswered() throws InterruptedException {
        // Both a link and an image are given, so the Weibo share first builds a thumbnail from the
        // served image.
        ShareActivity activity = open("https://h5.example/news?id=1", ApiStandIn.start() + "/images/ad-A1.png");
        MainTabsTest.tap(activity.shareWeiboButton);
        // The toast and the finish come only after the thumbnail work, so they are awaited
        // together in one condition.
        assertTrue(MemberScreensTest.waitFor(() -> "分享失败".equals(LatestToast.text()) && activity.isFinishing()));
    }

    @Test
    public void panelWithoutModelCloses() {
        // No share_model extra means there is nothing to share, and the panel finishes during
        // setup.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
