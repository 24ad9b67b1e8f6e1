/*
 * Stores each network record as its own JSON file in a "net_record" directory. Files are written
 * on a thread pool and read back on an RxJava io scheduler, with each result delivered to the
 * listener on the main thread. Headers are kept as one JSON string in the preference NET_HEADER.
 * The annotation registers this class as the NetRecordService implementation used by
 * ServiceLocator.
 */
package com.elsazo.mxsa.test.net;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.test.net.header.NetHeaderBean;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ServiceRegistry(serviceApi = NetRecordService.class, servicePath = "com.elsazo.mxsa.test.net.NetRecordServiceImpl")
public class NetRecordServiceImpl implements NetRecordService {

    public static final String NET_HEADER = "net_header";

    @Override
    public void saveRecord(@NonNull NetRecord record) {
        // The file write runs on the thread pool, so saveRecord returns before the record is on
        // disk.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                saveRecordFile(record);
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getRecord(RecordListener listener) {
        // The directory is listed on the caller's thread; if it is empty, the listener is never
        // called.
        List<String> fileNames = FileUtils.listChildPaths(FileUtils.getFilesFilePath("net_record"));
        if (!fileNames.isEmpty()) {
            Observable.fromIterable(fileNames).subscribeOn(Schedulers.io()).map(fileName -> {
                try {
                    // Files are handled independently. Any failure, including a parse error or an
                    // expired record, turns into an empty NetRecord instead of ending the stream,
                    // and the subscriber skips it when its code is 0.
                    NetRecord record = com.alibaba.fastjson.JSON.parseObject(FileUtils.readFileAsString(fileName), NetRecord.class);
                    record.setPath(fileName);
                    // Records older than one hour are deleted and skipped
                    long expiresAtMillis = DateUtils.parseToMillis(record.getTime()) + 1000 * 60 * 60;
                    if (expiresAtMillis < System.currentTimeMillis()) {
                        FileUtils.deleteRecursively(fileName);
                        throw new IllegalArgumentException("Time out");
                    }
                    return record;
                } catch (Exception e) {
                    return new NetRecord();
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<NetRecord>) record -> {
                // Records with code 0 are not delivered, and that includes the placeholder
                // returned for failed files.
                if (record == null || record.getCode() == 0) {
                    return;
                }
                if (listener != null) {
                    listener.onRecordLoaded(record);
                }
            });
        }
    }

    @Override
    public void clearRecord() {
        FileUtils.deleteRecursively(FileUtils.getFilesFilePath("net_record"));
    }

    @Override
    public void saveNetHeader(List<NetHeaderBean> headers) {
        String str = com.alibaba.fastjson.JSON.toJSONString(headers);
        ServiceLocator.getService(PreferenceService.class).saveProperty(NET_HEADER, str);
    }

    @Override
    public void clearNetHeader() {
        ServiceLocator.getService(PreferenceService.class).deleteProperty(NET_HEADER);
    }

    @Override
    public List<NetHeaderBean> getNetHeader() {
        List<NetHeaderBean> headers = new ArrayList<>();
        // With no saved value, the method returns an empty list.
        String str = ServiceLocator.getService(PreferenceService.class).getProperty(NET_HEADER, "");
        if (!TextUtils.isEmpty(str)) {
            headers.addAll(com.alibaba.fastjson.JSON.parseArray(str).toJavaList(NetHeaderBean.class));
        }
        return headers;
    }

    private void saveRecordFile(NetRecord record) throws IOException {
        // The file name is based on the current time in milliseconds, so file names sort in the
        // order the records were saved.
        String fileName = "network-" + System.currentTimeMillis() + ".txt";
        // Nothing is written unless external storage is mounted; otherwise the record is dropped
        // without an error.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = FileUtils.getFilesFilePath("net_record");
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(path + File.separator + fileName);
            fos.write(com.alibaba.fastjson.JSON.toJSONString(record).getBytes());
            fos.close();
        }
    }

    @Override
    public String serviceClassPath() {
        // Must match the servicePath in the registration annotation above.
        return "com.elsazo.mxsa.test.net.NetRecordServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }

}
