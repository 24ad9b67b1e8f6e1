// Part of the stand-in for AMap search (geocode, reverse geocode, POI search, input tips): AMap's
// search server can't be reached from here, so the answers are computed from the places (shops
// with their addresses, cities and coordinates) that the API stand-in holds: PLACES asks the
// stand-in (at the app's base URL setting, "mxsa.api.baseUrl") for all its shops. The searches
// match words against names and addresses, and points by distance.
package com.amap.api.services.core;

import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SearchData {
    public static final int CODE_OK = 1000;
    public static final int CODE_FAILED = 1802;

    /** One place: a shop of the API stand-in, with where it is. */
    public static class Place {
        public String id, name, address, province, city, adcode;
        public double latitude, longitude;
    }

    /** Where the places come from. */
    public interface PlaceSource {
        List<Place> places() throws Exception;
    }

    public static volatile PlaceSource PLACES = SearchData::standInShops;

    /** Every shop of the API stand-in (its near-shop list without a point). */
    static List<Place> standInShops() throws Exception {
        String base = System.getProperty("mxsa.api.baseUrl", "");
        // Without this setting every search fails with AMapException, where AMap's search would
        // ask its own server.
        if (base.isEmpty()) {
            throw new AMapException("search server can't be reached");
        }
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(base + "/api/v2/shopinfo/findNearAll").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.getOutputStream().write("{}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String text;
        try (java.io.InputStream in = conn.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            text = new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
        com.alibaba.fastjson.JSONObject answer = com.alibaba.fastjson.JSON.parseObject(text);
        if (answer.getIntValue("code") != 0) {
            throw new AMapException(answer.getString("msg"));
        }
        List<Place> places = new ArrayList<>();
        com.alibaba.fastjson.JSONArray shops = answer.getJSONArray("data");
        for (int i = 0; i < shops.size(); i++) {
            com.alibaba.fastjson.JSONObject shop = shops.getJSONObject(i);
            Place p = new Place();
            p.id = shop.getString("shopId");
            p.name = shop.getString("shopName");
            p.address = shop.getString("shopAddress");
            p.city = shop.getString("city");
            p.adcode = shop.getString("regionCode");
            p.province = "";
            p.latitude = shop.getDoubleValue("latitude");
            p.longitude = shop.getDoubleValue("longitude");
            places.add(p);
        }
        return places;
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "amap-search");
        t.setDaemon(true);
        return t;
    });

    private SearchData() {
    }

    public static void run(Runnable task) {
        EXECUTOR.execute(task);
    }

    static List<Place> places() throws AMapException {
        PlaceSource source = PLACES;
        if (source == null) {
            throw new AMapException("search server can't be reached");
        }
        try {
            return source.places();
        } catch (Exception e) {
            throw new AMapException(String.valueOf(e.getMessage()));
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a1 = Math.toRadians(lat1), a2 = Math.toRadians(lat2);
        double dLat = a2 - a1, dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean matches(Place p, String keyword) {
        return nz(p.name).contains(keyword) || nz(p.address).contains(keyword);
    }

    private static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        return city.equals(p.adcode) || (!nz(p.city).isEmpty() && (city.contains(p.city) || p.city.contains(city)));
    }

    private static PoiItem toPoi(Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.latitude, p.longitude), p.name, p.address);
        item.setCityName(p.city);
        item.setAdCode(p.adcode);
        return item;
    }

    /** Geocode: an address or a place name gives that place; a province and/or city name gives the middle of its places. */
    public static List<GeocodeAddress> geocode(String name) throws AMapException {
        List<GeocodeAddress> result = new ArrayList<>();
        String key = nz(name).trim();
        if (key.isEmpty()) {
            return result;
        }
        List<Place> all = places();
        for (Place p : all) {
            // Only an exact match of the whole trimmed text with a shop's address or name counts,
            // so a partial address falls through to the city step; AMap's geocoder resolves
            // free-form addresses.
            if (key.equals(p.address) || key.equals(p.name)) {
                result.add(address(key, p.city, p.adcode, p.latitude, p.longitude));
                return result;
            }
        }
        List<Place> inCity = new ArrayList<>();
        for (Place p : all) {
            if (!nz(p.city).isEmpty() && (key.equals(nz(p.province) + p.city) || key.equals(p.city) || key.endsWith(p.city))) {
                inCity.add(p);
            }
        }
        if (!inCity.isEmpty()) {
            double lat = 0, lng = 0;
            for (Place p : inCity) {
                lat += p.latitude;
                lng += p.longitude;
            }
            Place first = inCity.get(0);
            // The point is the average of the matching shops' coordinates, not the city's own
            // centre as AMap gives; two shops at latitudes 22.5 and 22.7 give 22.6.
            result.add(address(key, first.city, first.adcode, lat / inCity.size(), lng / inCity.size()));
        }
        return result;
    }

    private static GeocodeAddress address(String format, String city, String adcode, double lat, double lng) {
        GeocodeAddress address = new GeocodeAddress();
        address.setFormatAddress(format);
        address.setCity(city);
        address.setAdcode(adcode);
        address.setLatLonPoint(new LatLonPoint(lat, lng));
        return address;
    }

    /** Reverse geocode: the city of the nearest place, and (with all) the places within the radius, nearest first. */
    public static RegeocodeAddress regeocode(LatLonPoint point, float radius, boolean all) throws AMapException {
        List<Place> sorted = new ArrayList<>(places());
        sorted.sort(Comparator.comparingDouble(p -> distance(point.getLatitude(), point.getLongitude(), p.latitude, p.longitude)));
        RegeocodeAddress address = new RegeocodeAddress();
        if (sorted.isEmpty()) {
            return address;
        }
        Place nearest = sorted.get(0);
        address.setCity(nearest.city);
        // Only province and city of the nearest shop, however far it is; AMap gives a street-level
        // address. The province is always empty for places read by standInShops.
        address.setFormatAddress(nz(nearest.province) + nz(nearest.city));
        if (all) {
            List<PoiItem> pois = new ArrayList<>();
            for (Place p : sorted) {
                if (distance(point.getLatitude(), point.getLongitude(), p.latitude, p.longitude) <= radius) {
                    pois.add(toPoi(p));
                }
            }
            address.setPois(pois);
            List<AoiItem> aois = new ArrayList<>();
            // The single AOI carries only the nearest shop's adcode, unlike AMap's named areas of
            // interest.
            aois.add(new AoiItem(nearest.adcode));
            address.setAois(aois);
        }
        return address;
    }

    /** POI search: places whose name or address holds the words, in the city when one is given. */
    public static ArrayList<PoiItem> searchPois(String keyword, String city, int pageNum, int pageSize) throws AMapException {
        ArrayList<PoiItem> found = new ArrayList<>();
        String key = nz(keyword).trim();
        if (key.isEmpty()) {
            return found;
        }
        for (Place p : places()) {
            // Matching is a plain substring test on name or address, so only shops are ever found;
            // AMap's search covers all points of interest.
            if (matches(p, key) && inCity(p, city)) {
                found.add(toPoi(p));
            }
        }
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * pageSize);
        if (from >= found.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
    }

    /** Input tips: like the POI search, nearest to the given point first. */
    public static List<Tip> tips(String keyword, String city, boolean cityLimit, LatLonPoint near) throws AMapException {
        List<Tip> tips = new ArrayList<>();
        String key = nz(keyword).trim();
        if (key.isEmpty()) {
            return tips;
        }
        List<Place> found = new ArrayList<>();
        for (Place p : places()) {
            if (matches(p, key) && (!cityLimit || inCity(p, city))) {
                found.add(p);
            }
        }
        if (near != null) {
            found.sort(Comparator.comparingDouble(p -> distance(near.getLatitude(), near.getLongitude(), p.latitude, p.longitude)));
        }
        for (Place p : found) {
            Tip tip = new Tip();
            tip.setID(p.id);
            tip.setName(p.name);
            tip.setAddress(p.address);
            tip.setAdcode(p.adcode);
            tip.setDistrict(nz(p.province) + nz(p.city));
            tip.setPostion(new LatLonPoint(p.latitude, p.longitude));
            tips.add(tip);
        }
        return tips;
    }
}
