/*
 * Declares storage for captured network records, which are handed back one by one through
 * RecordListener, and for a saved list of request headers.
 */
package com.elsazo.mxsa.test.net;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.test.net.header.NetHeaderBean;
import com.elsazo.service.BaseService;

import java.util.List;

public interface NetRecordService extends BaseService {

    void saveRecord(@NonNull NetRecord record);

    void getRecord(RecordListener listener);

    void clearRecord();

    void saveNetHeader(List<NetHeaderBean> headers);

    void clearNetHeader();

    List<NetHeaderBean> getNetHeader();

    interface RecordListener {

        /**
         * Called once for each record that loads successfully.
         */
        void onRecordLoaded(@NonNull NetRecord record);
    }

}
