/*
 * Switch item reporting item type 3 that also holds a host string, read once from preferences
 * (with a built-in default) when the object is built; setMockHost changes only this in-memory
 * copy.
 */
package com.elsazo.mxsa.test.panel.model;

import com.elsazo.mxsa.base.utils.PreferenceUtils;

public class MockHostModel extends SwitchModel {

    public static final String testMockHost = "test_mock_host";

    public String mockHost = PreferenceUtils.getInstance().getString(testMockHost, "203.0.113.10:18058");

    public MockHostModel(String name, String key) {
        super(name, key);
    }

    public void setMockHost(String mockHost) {
        this.mockHost = mockHost;
    }

    public String getMockHost() {
        return mockHost;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
