/*
 * Builds LoginActivity, clicks its select view and then its Alipay view, and reads the first event
 * kept by the EventService that ServiceLocator returns. It checks the event's name and its page,
 * zone and content fields, then tracks a click built with an empty name and checks that the event
 * count does not change.
 */
package com.elsazo.mxsa.modules.track;

import static org.junit.Assert.assertEquals;

import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.TrackParams;
import com.elsazo.mxsa.modules.track.service.EventService;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Events tracked from a screen reach the event log (the test panel's source) with the screen's page. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void loginButtonEventCarriesItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.selectView.performClick();
        login.alipayView.performClick();

        Map<String, Object> event = ServiceLocator.get(EventService.class).getEvents().get(0);
        assertEquals("login", event.get("eventName"));
        // The page field must equal login.getPage(), so the tracker takes the page from the
        // activity it is given.
        assertEquals(login.getPage(), event.get(TrackParams.PAGE));
        assertEquals("登录页", event.get(TrackParams.ZONE));
        assertEquals("支付宝", event.get(TrackParams.CONTENT));

        // an event without a name is dropped
        int count = ServiceLocator.get(EventService.class).getEvents().size();
        EventTracker.trackEvent(login, new ClickEventBuilder(""));
        assertEquals(count, ServiceLocator.get(EventService.class).getEvents().size());
    }
}
