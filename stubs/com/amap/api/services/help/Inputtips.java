// Stand-in for AMap's input tips (its server can't be reached): answers from the places that
// SearchData takes from the API stand-in, on the main thread as the real one calls back.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SearchData;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public List<Tip> requestInputtips() throws AMapException {
        return SearchData.tips(query.getKeyword(), query.getCity(), query.getCityLimit(), query.getLocation());
    }

    public void requestInputtipsAsyn() {
        SearchData.run(() -> {
            List<Tip> tips;
            int code;
            try {
                tips = requestInputtips();
                code = SearchData.CODE_OK;
            } catch (AMapException e) {
                tips = new ArrayList<>();
                code = SearchData.CODE_FAILED;
            }
            List<Tip> t = tips;
            int c = code;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(t, c));
            }
        });
    }
}
