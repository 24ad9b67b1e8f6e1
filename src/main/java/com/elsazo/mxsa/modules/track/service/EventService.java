package com.elsazo.mxsa.modules.track.service;

import com.elsazo.service.BaseService;

import java.util.List;
import java.util.Map;

/**
 * The tracked events of this run, kept for the test panel's event log.
 */
public interface EventService extends BaseService {

    void cacheEvent(String eventName, Map<String, Object> params);

    List<Map<String, Object>> getEvents();
}
