/*
 * Appends growth records straight into ApiStandIn's store for a given phone, without going through
 * the API.
 */
package com.elsazo.apistub;

import com.alibaba.fastjson.JSONObject;

/**
 * Test support: a member's earlier growth changes put straight into the stand-in's data, so that
 * the record lists have more than one page to show.
 */
public class MemberHistory {

    public static void addGrowthRecords(String phone, int count) {
        StandInStore store = ApiStandIn.store();
        // Every member whose mobilePhone equals phone gets count records, so two members with that
        // phone get two sets. A count of zero or less adds none, and a null phone throws.
        for (JSONObject m : store.members.values()) {
            if (phone.equals(m.getString("mobilePhone"))) {
                for (int i = 0; i < count; i++) {
                    JSONObject r = new JSONObject(true);
                    r.put("customerId", m.getString("customerId"));
                    // changeValue runs from 1 to count, so count 3 gives values 1, 2 and 3;
                    // JSONObject(true) keeps keys in insertion order.
                    r.put("changeValue", i + 1);
                    r.put("changeType", 1);
                    r.put("changeReason", "下单获得");
                    r.put("createTime", "2024-05-01 12:00:00");
                    store.growthRecords.add(r);
                }
            }
        }
    }
}
