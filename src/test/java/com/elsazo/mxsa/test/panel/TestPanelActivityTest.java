package com.elsazo.mxsa.test.panel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.test.event.TrackEventActivity;
import com.elsazo.mxsa.test.net.NetRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestPanelActivityTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof android.view.ViewGroup) {
                TextView text = holder.itemView.findViewById(com.elsazo.glide.R.id.entrance_title);
                if (text != null && title.contentEquals(text.getText())) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    @Test
    public void panelListsItsScreensAndOpensThem() {
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        assertTrue(panel.items.size() > 10);

        View netLog = row(panel.recyclerView, "网络日志");
        assertNotNull(netLog);
        netLog.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void trackEventLogShowsTheAppsEvents() {
        TrackEventActivity empty = Robolectric.buildActivity(TrackEventActivity.class).setup().get();
        if (empty.events.isEmpty()) {
            assertEquals("没有埋点日志", ShadowToast.getTextOfLatestToast());
            assertTrue(empty.isFinishing());
        }

        EventTracker.trackEvent(RuntimeEnvironment.getApplication(), new ClickEventBuilder("home_banner").setPosition(3));
        TrackEventActivity log = Robolectric.buildActivity(TrackEventActivity.class).setup().get();
        assertTrue(log.events.size() >= 1);
        RecyclerView list = log.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.elsazo.glide.R.id.text);
        assertTrue(first.getText().toString().contains("\"eventName\": \"home_banner\""));
    }
}
