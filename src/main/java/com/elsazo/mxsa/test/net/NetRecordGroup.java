/*
 * Holds the records of one list row with a cursor that steps through them and wraps around. Each
 * add re-sorts the list. Its hashCode and equals depend on the first record only, which is how the
 * activity decides which group a new record joins.
 */
package com.elsazo.mxsa.test.net;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetRecordGroup implements ItemInfo, Serializable {

    /**
     * Index of the record that next() returns next; after a call it equals the 1-based position of
     * the record just returned.
     */
    public int current = 0;
    public List<NetRecord> netRecordList = new ArrayList<>();

    public void addNetRecord(NetRecord record) {
        if (record != null) {
            netRecordList.add(record);
            // Failed requests first, successful ones newest first
            Collections.sort(netRecordList, (o1, o2) -> {
                // A record counts as failed when it is flagged 401 or its code is not 200. Failed
                // records compare equal, so the stable Collections.sort keeps them in the order
                // they were added. Successful ones are ordered by their time strings, newest
                // first.
                boolean failed1 = o1.is401Error() || o1.getCode() != 200;
                boolean failed2 = o2.is401Error() || o2.getCode() != 200;
                if (failed1 != failed2) {
                    return failed1 ? -1 : 1;
                }
                if (failed1) {
                    return 0;
                }
                return o2.getTime().compareTo(o1.getTime());
            });
        }
    }

    public NetRecord next() {
        if (!netRecordList.isEmpty()) {
            // Wraps the cursor. With 3 records, a cursor of 3 becomes 0, so paging never runs past
            // the end.
            current %= netRecordList.size();
            NetRecord netRecord = netRecordList.get(current);
            current++;
            return netRecord;
        }
        return null;
    }

    public void reset() {
        current = 0;
    }

    public int getCount() {
        return netRecordList.size();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public int hashCode() {
        if (netRecordList.isEmpty()) {
            // An empty group falls back to the identity hash.
            return super.hashCode();
        }
        return netRecordList.get(0).hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality is decided by hash code alone.
        int hashcode = obj.hashCode();
        return hashcode == this.hashCode();
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
