/*
 * Reads crash records saved as JSON files under the crash folder and feeds them to the attached
 * CrashView. Files are parsed on an IO thread. Each parsed record is then added on the main
 * thread, and its path is kept in loadedPaths. Deletions remove the files and edit the caller's
 * item list in place before asking the view to refresh. When that list ends up empty, the empty
 * item is added.
 */
package com.elsazo.mxsa.test.crash.contact;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.test.crash.model.CrashDividerItem;
import com.elsazo.mxsa.test.crash.model.CrashItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CrashPresenter implements CrashContract {
    public CrashView view;
    /**
     * Paths already added; the empty item is added only when both the folder and this list are
     * empty.
     */
    public List<String> loadedPaths = new ArrayList<>();

    @Override
    public void clearAll() {
        FileUtils.deleteRecursively(FileUtils.getFilesFilePath("crash"));
        view.refreshList();
    }

    @Override
    public void attachView(View2 mvpView) {
        if (mvpView instanceof CrashView) {
            this.view = (CrashView) mvpView;
        }
    }

    @Override
    public void release() {
        // After release, attachView must run again before any call that reaches view.
        view = null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCrashes(boolean refresh) {
        List<String> list = FileUtils.listChildPaths(FileUtils.getFilesFilePath("crash"));
        if (list.isEmpty()) {
            if (loadedPaths.isEmpty()) {
                view.addItem(new CrashDividerItem());
            }
        } else {
            // Each path yields at most one record. Parsing runs on Schedulers.io, and results
            // reach the view on the main thread.
            Observable.fromIterable(list)
                    .subscribeOn(Schedulers.io())
                    .flatMap(item -> {
                        CrashItem crash = null;

                        try {
                            // If parsing throws, crash stays null. If the title step throws
                            // instead, crash is already set and is still emitted with no title; an
                            // example is a cause with no newline, where indexOf gives -1 and
                            // substring throws.
                            crash = com.alibaba.fastjson.JSON.parseObject(FileUtils.readFileAsString(item), CrashItem.class);
                            crash.path = item;
                            // the title is the first line of the cause
                            crash.title = crash.cause.substring(0, crash.cause.indexOf("\n"));
                        } catch (Exception e) {
                            ExceptionUtils.reportException(e);
                        }
                        // A bad record emits nothing, so the records after it still load.
                        return crash == null ? Observable.<CrashItem>empty() : Observable.just(crash);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<CrashItem>) crash -> {
                        if (crash != null) {
                            loadedPaths.add(crash.path);
                            view.addItem(crash);
                        }
                    });
        }
    }

    @Override
    public void removeItems(List<ItemInfo> adapterItems, ItemInfo model) {
        List<ItemInfo> toRemoves = new ArrayList<>();
        // Rows match by equal cause text, so every row with the same cause as model is removed and
        // each one's file is deleted.
        for (ItemInfo item : adapterItems) {
            if (isSameCrash(item, model)) {
                toRemoves.add(item);
            }
        }

        // Removal happens in a second loop because removing from adapterItems while iterating it
        // would throw ConcurrentModificationException. The cast holds because only CrashItems can
        // match.
        for (ItemInfo toRemove : toRemoves) {
            FileUtils.deleteRecursively(((CrashItem) toRemove).path);
            adapterItems.remove(toRemove);
        }

        if (adapterItems.isEmpty()) {
            view.addItem(new CrashDividerItem());
        }

        view.refreshList();
    }

    private boolean isSameCrash(ItemInfo item1, ItemInfo item2) {
        if (item1 instanceof CrashItem && item2 instanceof CrashItem) {
            return TextUtils.equals(((CrashItem) item1).cause, ((CrashItem) item2).cause);
        }

        return false;
    }
}
