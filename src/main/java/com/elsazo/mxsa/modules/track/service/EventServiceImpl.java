package com.elsazo.mxsa.modules.track.service;

import com.elsazo.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ServiceRegistry(serviceApi = EventService.class, servicePath = "com.elsazo.mxsa.modules.track.service.EventServiceImpl")
public class EventServiceImpl implements EventService {

    private final List<Map<String, Object>> events = new ArrayList<>();

    @Override
    public synchronized void cacheEvent(String eventName, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("eventName", eventName);
        events.add(0, event);
    }

    @Override
    public synchronized List<Map<String, Object>> getEvents() {
        return new ArrayList<>(events);
    }
}
