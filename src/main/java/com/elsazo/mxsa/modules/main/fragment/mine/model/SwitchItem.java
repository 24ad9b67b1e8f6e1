/*
 * Group-3 list entry with item type 8 that holds the title, description and on/off state of a
 * settings toggle. Unlike its sibling entries, it is not Serializable.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class SwitchItem implements ItemInfo {


    /**
     * Public key names for two switches; an item itself does not record which key it belongs to.
     */
    public static final String PERSON_PUSH_SWITCH_KEY = "switch_person_push";

    public static final String MESSAGE_NOTIFY_SWITCH_KEY = "switch_message_notify";

    public String title;

    public String description;

    public boolean enabled;

    public SwitchItem(String title, String description, boolean enabled) {
        this.title = title;
        this.description = description;
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 8;
    }
}
