// Stand-in for AMap's POI search (its server can't be reached): answers from the places that
// SearchData takes from the API stand-in, on the main thread as the real one calls back.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SearchData;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category) {
            this(queryString, category, "");
        }

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        // The query's category is not passed on, so matching uses keyword and city only, unlike
        // the real search, which also filters by type.
        return new PoiResult(query, SearchData.searchPois(query.getQueryString(), query.getCity(),
                query.getPageNum(), query.getPageSize()));
    }

    public void searchPOIAsyn() {
        SearchData.run(() -> {
            PoiResult result;
            int code;
            try {
                result = searchPOI();
                code = SearchData.CODE_OK;
            } catch (AMapException e) {
                result = new PoiResult(query, new ArrayList<>());
                code = SearchData.CODE_FAILED;
            }
            PoiResult r = result;
            int c = code;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(r, c));
            }
        });
    }
}
