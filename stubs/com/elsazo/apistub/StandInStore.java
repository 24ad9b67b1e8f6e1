// Stand-in for the app's backend, its data and rules: plain in-memory shops in three cities
// (some in states that keep them from taking orders),
// a menu, carts, orders, a member with coins and points, coupons, gift cards, messages and an
// address book. Every answer is computed from the request and this data; nothing is canned.
// Prices are in fen (1/100 yuan) as the app's models hold them. Payment is never made here: an
// order stays unpaid unless a test calls ApiStandIn.markPaid.
package com.elsazo.apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class StandInStore {
    public static final int NOT_FOUND = 404;
    public static final int SESSION_EXPIRED = 401;
    public static final int BAD_REQUEST = 400;
    public static final int WRONG_CODE = 5002;
    public static final int STATE_CONFLICT = 5009;
    public static final int PHONE_BOUND = 5010;
    /** A birthday under 14 saved without a guardian's phone, or with one that is no phone or the member's own. */
    public static final int GUARDIAN_NEEDED = 5026;
    public static final int GUARDIAN_INVALID = 5027;

    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    private final SecureRandom random = new SecureRandom();

    final Map<String, JSONObject> shops = new LinkedHashMap<>();
    final List<JSONObject> categories = new ArrayList<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Products sold out at a shop, by shop id. */
    final Map<String, Set<String>> soldOut = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** Uploaded images by stored name; they are served back at baseUrl + "/images/" + name. */
    final Map<String, byte[]> images = new HashMap<>();
    /** The releases' packages by name; they are served at baseUrl + "/download/" + name. */
    final Map<String, byte[]> downloads = new HashMap<>();
    String baseUrl = "";
    final Map<String, List<JSONObject>> carts = new HashMap<>();
    /** The delivery address chosen for each cart (member/shop/orderType) in the settlement calls. */
    final Map<String, String> cartAddresses = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Coupon packs bought (in the mini program, outside the app), with the coupons each issued. */
    final Map<String, JSONObject> virtualOrders = new LinkedHashMap<>();
    final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    final List<JSONObject> coupons = new ArrayList<>();
    /** Exchange codes: code -> the coupon it gives and who redeemed it ("" while unused). */
    final Map<String, JSONObject> exchangeCodes = new LinkedHashMap<>();
    final Map<String, JSONObject> giftCards = new LinkedHashMap<>();
    final List<JSONObject> giftTemplates = new ArrayList<>();
    /** One entry per card given: giveStatus 0 waiting to be picked up, 1 picked up, 2 cancelled. */
    final List<JSONObject> giveRecords = new ArrayList<>();
    final List<JSONObject> giftOrders = new ArrayList<>();
    final List<JSONObject> exchangeRecords = new ArrayList<>();
    final List<JSONObject> news = new ArrayList<>();
    /** Ads by ad place (adPlaceCode); their images are served at baseUrl + "/images/ad-" + adId + ".png". */
    final Map<String, List<JSONObject>> ads = new LinkedHashMap<>();
    final List<JSONObject> refundReasons = new ArrayList<>();
    final List<JSONObject> releases = new ArrayList<>();
    final Set<String> favourites = new LinkedHashSet<>();
    final List<JSONObject> pointRecords = new ArrayList<>();
    final List<JSONObject> growthRecords = new ArrayList<>();
    final Map<String, JSONObject> tastes = new LinkedHashMap<>();
    /** The shops' cup-collecting activity: each paid cup at a shop is a point there; points buy its rewards. */
    final List<JSONObject> pointRewards = new ArrayList<>();
    /** Points spent and rewards taken, by customerId/shopId and customerId/rewardId. */
    final Map<String, Integer> pointsSpent = new HashMap<>();
    final Set<String> rewardsTaken = new LinkedHashSet<>();
    private int sequence = 1000;
    /** The stand-in's clock, in the shops' time zone; a test may fix it. */
    public java.util.function.Supplier<Calendar> clock = () -> Calendar.getInstance(ZONE);

    StandInStore(String baseUrl) {
        this.baseUrl = baseUrl;
        shop("S001", "示例饮品·人民广场店", "上海市黄浦区人民大道100号", "上海市", "310100", "黄浦区", 31.2304, 121.4737, "08:00-22:00");
        shop("S002", "示例饮品·陆家嘴店", "上海市浦东新区世纪大道8号", "上海市", "310100", "浦东新区", 31.2397, 121.4998, "09:00-21:00");
        shop("S003", "示例饮品·湖滨店", "杭州市上城区湖滨路20号", "杭州市", "330100", "上城区", 30.2590, 120.1650, "10:00-22:30");
        shop("S004", "示例饮品·武林店", "杭州市拱墅区武林广场1号", "杭州市", "330100", "拱墅区", 30.2741, 120.1620, "07:30-20:00");
        shops.get("S001").put("contactPhone", "021-63500001");
        shops.get("S002").put("contactPhone", "021-58800002");
        // Nanjing: a shop that paused taking orders, one not yet on online ordering, one whose
        // contract has lapsed
        shop("S005", "示例饮品·新街口店", "南京市秦淮区中山南路1号", "南京市", "320100", "秦淮区", 32.0415, 118.7840, "08:00-22:00");
        shops.get("S005").put("paused", true);
        shop("S006", "示例饮品·鼓楼店", "南京市鼓楼区中山路200号", "南京市", "320100", "鼓楼区", 32.0590, 118.7780, "08:00-22:00");
        shops.get("S006").put("payStatus", 0);
        shop("S007", "示例饮品·夫子庙店", "南京市秦淮区贡院街50号", "南京市", "320100", "秦淮区", 32.0210, 118.7880, "08:00-22:00");
        shops.get("S007").put("contractStatus", 0);
        // the test panel's shop (测试门店): open all day, opened by its id, listed near no one
        shop("999999", "示例饮品·测试门店", "上海市黄浦区人民大道100号", "上海市", "310100", "黄浦区", 31.2304, 121.4737, "00:00-23:59");
        shops.get("999999").put("unlisted", true);

        soldOut.put("S001", new LinkedHashSet<>(List.of("P202")));
        coupon("CP01", "满20减5元", 500, 2000, 1);
        coupon("CP02", "奶茶立减3元", 300, 0, 1);
        coupon("CP03", "满50减15元", 1500, 5000, 1);

        JSONObject tea = category("C1", "招牌饮品", 1);
        JSONObject milk = category("C2", "奶茶", 1);
        JSONObject ice = category("C3", "冰淇淋", 1);
        JSONObject combo = category("C4", "超值套餐", 1);
        product(tea, "P101", "柠檬水", 400, true);
        product(tea, "P102", "冰鲜柠檬水", 600, true);
        product(milk, "P201", "珍珠奶茶", 800, true);
        product(milk, "P202", "椰果奶茶", 900, true);
        product(ice, "P301", "冰淇淋甜筒", 200, false);
        JSONObject set = product(combo, "P401", "柠檬水甜筒套餐", 550, false);
        set.put("productType", 2);
        JSONArray parts = new JSONArray();
        parts.add(comboPart("P101", 1, 0));
        parts.add(comboPart("P301", 1, 0));
        set.put("combos", parts);
        // a combo group: two drinks chosen from one group, a large cup of milk tea costs 1 yuan more
        JSONObject pair = product(combo, "P402", "双杯任选套餐", 1000, false);
        pair.put("productType", 4);
        JSONObject group = new JSONObject(true);
        group.put("groupId", "G1");
        group.put("groupName", "任选饮品");
        group.put("selectQuantity", 2);
        JSONArray choices = new JSONArray();
        choices.add(comboPart("P101", 1, 0));
        choices.add(comboPart("P201", 1, 100));
        group.put("combos", choices);
        JSONArray groups = new JSONArray();
        groups.add(group);
        pair.put("comboGroups", groups);
        // a coupon pack (a virtual product): buying it sends its coupons to the member
        JSONObject pack = product(combo, "P403", "超值券包", 990, false);
        pack.put("productType", 3);
        JSONObject giftPack = new JSONObject(true);
        giftPack.put("gpCode", "GP1");
        giftPack.put("giftPackId", "GP1");
        giftPack.put("giftPackName", "超值券包");
        giftPack.put("giftPackMaxDiscountAmountShow", 800);
        giftPack.put("remark", "购买后券即发放至账户");
        JSONArray rules = new JSONArray();
        for (String code : new String[]{"CP01", "CP02"}) {
            JSONObject c = coupons.stream().filter(x -> x.getString("couponCode").equals(code)).findFirst().get();
            JSONObject rule = new JSONObject(true);
            rule.put("couponRuleId", code);
            rule.put("couponRuleName", c.getString("couponName"));
            rule.put("couponType", c.getIntValue("couponType"));
            rule.put("couponDiscount", c.getIntValue("couponDiscount"));
            rule.put("couponAmountShow", c.getIntValue("couponDiscount"));
            rule.put("amountDesc", c.getString("remark"));
            rule.put("sendNum", 1);
            rule.put("validType", 2);
            rule.put("vaildDays", 30);
            rules.add(rule);
        }
        giftPack.put("couponRule", rules);
        pack.put("giftPack", giftPack);

        productVoucher("CP02", "P201", "P202");
        exchangeCode("EXC0001", "CP01");
        exchangeCode("SNOW2026", "CP02");
        exchangeCode("TEA3OFF", "CP02");

        pointReward("RW1", "满20减5元券", 3, 500, 2000, 100);
        pointReward("RW2", "奶茶立减3元券", 6, 300, 0, 100);

        giftTemplate("T01", "心意卡50元", 5000);
        giftTemplate("T02", "心意卡100元", 10000);
        // cards sold with an exchange code, owned by nobody until a member exchanges one
        giftCard("GC0001", "T01", 5000, 0, "A1B2C3");
        giftCard("GC0002", "T02", 10000, 0, "D4E5F6");
        giftCard("GC0003", "T01", 500, 0, "G7H8J9");
        giftCard("GC0004", "T01", 500, 0, "P8Q9R0");

        message("M1", "新品上市", "冰鲜柠檬水回归，门店有售");
        message("M2", "会员日", "每周三会员双倍积分");
        message("M3", "门店公告", "人民广场店营业时间调整为08:00-22:00");
        message("M4", "雪王币任务", "完成任务领雪王币");

        // the home tab's banners, cards and popup, the mine tab's float banner
        ad("homeBanner", "A1", "新品上市", "mxsa://menu/tab");
        ad("homeBanner", "A2", "会员日", "https://h5.app.example/#/news?id=M2");
        ad("MainBanner", "A3", "兑换中心", "mxsa://coupon/exchange");
        ad("HomeMagnet", "A4", "雪王币任务", "mxsa://magicshop/cointask");
        ad("HomeMagnet", "A5", "附近门店", "mxsa://menu/index");
        ad("HomeFloatBanner", "A6", "领券", "mxsa://coupon/exchange");
        // a popup shown once a day (dateType 2, showNum 1)
        ad("newOldMember", "A7", "新人礼", "https://h5.app.example/#/new-gift").fluentPut("dateType", 2).put("showNum", 1);
        ad("MyFloatBanner", "A8", "联系客服", "https://h5.app.example/#/contact");
        // the coin page's magic shop block
        ad("MyPointBanner", "A9", "雪王魔法铺", "mxsa://magicshop/index");
        // the launch page's ad on a signed-in start
        ad("startSplash", "A10", "兑换中心", "mxsa://coupon/exchange");

        refundReason(10, "个人原因", 0);
        refundReason(1, "不想要了", 10);
        refundReason(2, "点错了", 10);
        refundReason(3, "门店太远", 10);
        refundReason(9, "其他原因", 0);

        release(1, "3.3.27", 30003270, "3.0.0", 30000000, "优化下单体验，修复已知问题");
    }

    // ---------------------------------------------------------------- data

    private void shop(String id, String name, String address, String city, String regionCode, String region, double lat, double lng, String bizTime) {
        JSONObject s = new JSONObject(true);
        s.put("shopId", id);
        s.put("shopCode", id);
        s.put("shopName", name);
        s.put("shopAddress", address);
        s.put("city", city);
        s.put("regionCode", regionCode);
        s.put("regionName", region);
        s.put("latitude", lat);
        s.put("longitude", lng);
        s.put("bizTime", bizTime);
        s.put("operationTime", bizTime);
        s.put("takeoutOperationTime", bizTime);
        s.put("shopStatus", 1);
        s.put("bizType", 1);
        s.put("deliveryType", 1);
        s.put("payStatus", 1);
        s.put("licenseStatus", 1);
        s.put("contractStatus", 1);
        s.put("takeoutStatus", 1);
        s.put("isOversea", 0);
        s.put("fixDeliveryCost", 3.0);
        s.put("shopNotice", name + "欢迎您");
        shops.put(id, s);
    }

    private JSONObject category(String id, String name, int type) {
        JSONObject c = new JSONObject(true);
        c.put("categoryId", id);
        c.put("categoryName", name);
        c.put("categoryNameSale", name);
        c.put("categoryType", type);
        c.put("products", new JSONArray());
        categories.add(c);
        return c;
    }

    private JSONObject product(JSONObject category, String id, String name, int price, boolean drink) {
        JSONObject p = new JSONObject(true);
        p.put("productId", id);
        p.put("productName", name);
        p.put("productCategoryId", category.getString("categoryId"));
        p.put("productDesc", name + "，现点现做");
        // a plain picture of its own, served at baseUrl + "/images/product-" + id + ".png"
        p.put("productImg", baseUrl + "/images/product-" + id + ".png");
        p.put("productLogo", p.getString("productImg"));
        images.put("product-" + id + ".png", plainImage(400, 400, new java.awt.Color(0x30 + 0x18 * products.size(), 0x90, 0xC0)));
        p.put("productPrice", price);
        p.put("originPrice", price);
        p.put("productType", 1);
        p.put("productStatus", 1);
        p.put("groupSell", 0);
        // 1: the product's specs are chosen on its page before it goes into the cart (MxbcProduct.needChoose)
        p.put("detailType", drink ? 1 : 0);
        // sold for both ways of taking an order: in the shop (1) and takeout (2)
        p.put("orderType", "1,2");
        JSONArray specGroups = new JSONArray();
        JSONArray attrGroups = new JSONArray();
        if (drink) {
            specGroups.add(specGroup(id + "-cup", "杯型", spec(id + "-M", "中杯", 0), spec(id + "-L", "大杯", 200)));
            specGroups.add(specGroup(id + "-sugar", "甜度", spec(id + "-S1", "标准糖", 0), spec(id + "-S2", "少糖", 0)));
            specGroups.add(specGroup(id + "-ice", "温度", spec(id + "-I1", "正常冰", 0), spec(id + "-I2", "少冰", 0)));
            JSONObject toppings = new JSONObject(true);
            toppings.put("attributeId", id + "-top");
            toppings.put("attributeName", "加料");
            JSONArray values = new JSONArray();
            values.add(attr(id + "-A1", "加珍珠"));
            values.add(attr(id + "-A2", "加椰果"));
            toppings.put("productAttrs", values);
            attrGroups.add(toppings);
        }
        p.put("productSpecs", specGroups);
        p.put("productAttrs", attrGroups);
        p.put("cups", new JSONArray());
        category.getJSONArray("products").add(p);
        products.put(id, p);
        return p;
    }

    /** A product as a combo holds it: a copy with its count in the combo and its extra price. */
    private JSONObject comboPart(String productId, int num, int raisePrice) {
        JSONObject part = (JSONObject) products.get(productId).clone();
        part.put("productNum", num);
        part.put("detailRaisePrice", raisePrice);
        return part;
    }

    /** The menu as a shop sells it: its sold-out products with status 3. */
    private JSONArray menuOf(String shopId) {
        shop(shopId);
        Set<String> gone = soldOut.getOrDefault(shopId, Set.of());
        JSONArray menu = new JSONArray();
        for (JSONObject c : categories) {
            JSONObject category = (JSONObject) c.clone();
            JSONArray list = new JSONArray();
            for (Object o : c.getJSONArray("products")) {
                JSONObject p = (JSONObject) o;
                if (gone.contains(p.getString("productId"))) {
                    p = (JSONObject) p.clone();
                    p.put("productStatus", 3);
                }
                list.add(p);
            }
            category.put("products", list);
            menu.add(category);
        }
        return menu;
    }

    private JSONObject specGroup(String id, String name, JSONObject... specs) {
        JSONObject g = new JSONObject(true);
        g.put("specId", id);
        g.put("specName", name);
        g.put("minSelect", 1);
        g.put("maxSelect", 1);
        g.put("multiSelect", 0);
        JSONArray list = new JSONArray();
        Collections.addAll(list, (Object[]) specs);
        g.put("specs", list);
        return g;
    }

    private JSONObject spec(String id, String name, int price) {
        JSONObject s = new JSONObject(true);
        s.put("specId", id);
        s.put("specName", name);
        s.put("specPrice", price);
        return s;
    }

    /** A product's attribute: the app's attributes carry no price, so none is charged for them. */
    private JSONObject attr(String id, String name) {
        JSONObject a = new JSONObject(true);
        a.put("attributeId", id);
        a.put("attributeName", name);
        return a;
    }

    private void coupon(String code, String name, int discount, int threshold, int type) {
        JSONObject c = new JSONObject(true);
        c.put("couponCode", code);
        c.put("couponId", code);
        c.put("couponName", name);
        c.put("couponDiscount", discount);
        c.put("couponThresholdPrice", threshold);
        c.put("couponType", type);
        c.put("couponStatus", 0);
        c.put("startTime", date(0));
        c.put("endTime", date(30));
        // issued now, usable any day at any hour, in the shop (1) and for takeout (2)
        c.put("createdTime", date(0));
        c.put("limitDate", "每天");
        c.put("limitTime", "00:00-23:59");
        c.put("orderType", "1,2");
        c.put("remark", threshold > 0 ? "满" + threshold / 100 + "元可用" : "无门槛");
        // the channel that issued it, by its code's prefix: pack bought, member right, exchange, the platform
        c.put("channelType", "1");
        c.put("channelSourceShow", code.startsWith("CPV") ? "券包购买" : code.startsWith("CPR") ? "会员权益" : code.startsWith("CPX") ? "兑换" : "平台发放");
        c.put("createdTime", now());
        c.put("priceOriginal", String.valueOf(discount / 100.0));
        coupons.add(c);
    }

    private void pointReward(String id, String name, int points, int discount, int threshold, int stock) {
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("rewardName", name);
        r.put("rewardDesc", threshold > 0 ? "满" + threshold / 100 + "元可用" : "无门槛");
        r.put("needPointNum", String.valueOf(points));
        r.put("remainNum", stock);
        r.put("couponDiscount", discount);
        r.put("couponThresholdPrice", threshold);
        pointRewards.add(r);
    }

    /** Cups the member has paid for at the shop. */
    private int cupsAt(JSONObject m, String shopId) {
        int cups = 0;
        for (JSONObject o : orders.values()) {
            if (o.getString("customerId").equals(m.getString("customerId")) && o.getString("shopId").equals(shopId) && o.getIntValue("payStatus") == 1) {
                cups += o.getIntValue("productCount");
            }
        }
        return cups;
    }

    /** The activity at each of the shops as the menu shows it; the member's points when signed in. */
    private JSONArray pointActivities(List<String> shopIds, String token) {
        JSONObject m = token != null && tokens.containsKey(token) ? members.get(tokens.get(token)) : null;
        JSONArray out = new JSONArray();
        for (String shopId : shopIds) {
            shop(shopId);
            int total = m == null ? 0 : cupsAt(m, shopId);
            JSONObject a = new JSONObject(true);
            a.put("marketingId", "MK1");
            a.put("shopId", shopId);
            a.put("activityName", "集杯换好礼");
            a.put("awardDesc", "集满点数兑换优惠券");
            a.put("rankType", 2);
            a.put("ruleTextType", 1);
            a.put("ruleDesc", "每支付1杯饮品得1点");
            a.put("totalNum", total);
            a.put("currentNum", total - (m == null ? 0 : pointsSpent.getOrDefault(m.getString("customerId") + "/" + shopId, 0)));
            JSONArray steps = new JSONArray();
            for (JSONObject r : pointRewards) {
                steps.add(Integer.parseInt(r.getString("needPointNum")));
            }
            a.put("needPointList", steps);
            a.put("isFinish", false);
            out.add(a);
        }
        return out;
    }

    /** Makes a coupon a product voucher: good only on these products, shown with its value off. */
    private void productVoucher(String code, String... productIds) {
        JSONObject c = findCoupon(null, code);
        JSONArray goods = new JSONArray();
        Collections.addAll(goods, productIds);
        c.put("goodsId", goods);
        c.put("priceOriginalShow", c.getIntValue("couponDiscount"));
        c.put("priceOriginal", String.valueOf(c.getIntValue("couponDiscount") / 100.0));
    }

    private void exchangeCode(String code, String couponCode) {
        JSONObject e = new JSONObject(true);
        e.put("couponCode", couponCode);
        e.put("redeemedBy", "");
        exchangeCodes.put(code, e);
    }

    private void giftTemplate(String id, String name, int faceValue) {
        JSONObject t = new JSONObject(true);
        t.put("templateId", id);
        t.put("templateName", name);
        t.put("faceValue", faceValue);
        t.put("faceAmount", faceValue);
        t.put("salePrice", faceValue);
        // a plain card face of its own, served at baseUrl + "/images/giftcard-" + id + ".png"
        t.put("cardFaceImage", baseUrl + "/images/giftcard-" + id + ".png");
        images.put("giftcard-" + id + ".png", plainImage(600, 380, new java.awt.Color(0xE6, 0x40 + 0x20 * giftTemplates.size(), 0x12)));
        t.put("greeting", "送你一杯好心情");
        t.put("instructions", "可在门店点单时抵扣，有效期一年");
        giftTemplates.add(t);
    }

    /** A card; cardStatus 0 activated, 2 not yet activated (as the app reads it). */
    private JSONObject giftCard(String cardNo, String templateId, int balance, int status, String authCode) {
        JSONObject c = new JSONObject(true);
        c.put("cardNo", cardNo);
        c.put("templateId", templateId);
        c.put("templateName", template(templateId).getString("templateName"));
        c.put("cardBalance", balance);
        c.put("faceValue", template(templateId).getIntValue("faceValue"));
        c.put("faceAmount", template(templateId).getIntValue("faceValue"));
        c.put("cardFaceImage", template(templateId).getString("cardFaceImage"));
        c.put("greeting", template(templateId).getString("greeting"));
        c.put("instructions", template(templateId).getString("instructions"));
        c.put("expDate", date(365));
        c.put("cardStatus", status);
        c.put("cardAuthCode", authCode);
        c.put("owner", "");
        c.put("giving", false);
        giftCards.put(cardNo, c);
        return c;
    }

    private void message(String id, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("msgId", id);
        m.put("msgTitle", title);
        m.put("msgContent", content);
        m.put("sendTime", now());
        m.put("msgUrl", "/#/news?id=" + id);
        news.add(m);
    }

    /** An ad of a place, with a plain image of its own. */
    private JSONObject ad(String place, String id, String title, String url) {
        JSONObject a = new JSONObject(true);
        a.put("adId", id);
        a.put("adTitle", title);
        a.put("adPlaceName", place);
        a.put("adUrl", url);
        ads.computeIfAbsent(place, k -> new ArrayList<>()).add(a);
        images.put("ad-" + id + ".png", plainImage(750, 320, new java.awt.Color(0xE6, 0x00, 0x12 + 20 * ads.size())));
        return a;
    }

    /** A PNG of one colour. */
    private static byte[] plainImage(int width, int height, java.awt.Color color) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** A published app release; versionType 1 is the Android app. */
    private void release(int versionType, String versionNo, int build, String minNo, int minBuild, String content) {
        JSONObject r = new JSONObject(true);
        r.put("versionType", versionType);
        r.put("versionNo", versionNo);
        r.put("versionNoBuild", build);
        r.put("versionNoMin", minNo);
        r.put("versionNoBuildMin", String.valueOf(minBuild));
        r.put("isForce", 0);
        r.put("upgradeContent", content);
        byte[] apk = ("app " + versionNo + " (" + build + ")").getBytes(StandardCharsets.UTF_8);
        downloads.put("app-" + versionNo + ".apk", apk);
        r.put("apkUrl", baseUrl + "/download/app-" + versionNo + ".apk");
        r.put("fileMd5", "");
        r.put("fileSize", apk.length);
        releases.add(r);
    }

    /** A refund reason: a group (parent 0) lists the reasons under it; a group with none is "other", typed in. */
    private void refundReason(int id, String name, int parentId) {
        JSONObject r = new JSONObject(true);
        r.put("reasonId", id);
        r.put("name", name);
        r.put("level", parentId == 0 ? 1 : 2);
        r.put("parentId", parentId);
        r.put("child", new JSONArray());
        if (parentId == 0) {
            refundReasons.add(r);
        } else {
            refundReasons.stream().filter(g -> g.getIntValue("reasonId") == parentId).findFirst().get().getJSONArray("child").add(r);
        }
    }

    private JSONObject template(String id) {
        for (JSONObject t : giftTemplates) {
            if (t.getString("templateId").equals(id)) {
                return t;
            }
        }
        throw new ApiError(NOT_FOUND, "礼品卡模板不存在");
    }

    // ---------------------------------------------------------------- helpers

    /** The stored name of an upload: the first 16 hex digits of its SHA-256, so one image is kept once. */
    private static String digest(byte[] data) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                out.append(String.format(Locale.ROOT, "%02x", hash[i]));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date());
    }

    private static String date(int daysFromNow) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(System.currentTimeMillis() + daysFromNow * 86400000L));
    }

    private synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Open when the time of day in the shops' zone lies within the shop's hours. */
    boolean isOpen(JSONObject shop, Calendar at) {
        String[] range = shop.getString("bizTime").split("-");
        int m = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        return m >= minutes(range[0]) && m < minutes(range[1]);
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JSONObject shopView(JSONObject shop, JSONObject req) {
        JSONObject s = (JSONObject) shop.clone();
        boolean open = isOpen(shop, clock.get());
        // outside its hours a shop rests (2); one that paused taking orders is busy (0)
        s.put("operationStatus", shop.getBooleanValue("paused") ? 0 : open ? 1 : 2);
        s.put("takeoutOperationStatus", open ? 1 : 0);
        s.put("hasCollectShop", favourites.contains(shop.getString("shopId")));
        Double lat = req.getDouble("latitude");
        Double lng = req.getDouble("longitude");
        if (lat != null && lng != null) {
            // in km, as the app reads it (DistanceUtils.formatDistance), to the metre
            s.put("distance", String.valueOf(Math.round(distanceMeters(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"))) / 1000.0));
        }
        return s;
    }

    /** Shops within the request's distance (km, default 10) of its point, nearest first. */
    private JSONArray nearShops(JSONObject req, boolean deliverableOnly) {
        double km = req.containsKey("distance") ? Double.parseDouble(req.getString("distance")) : 10;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject shop : shops.values()) {
            if (shop.getBooleanValue("unlisted")) {
                continue;
            }
            JSONObject s = shopView(shop, req);
            if (s.containsKey("distance") && Double.parseDouble(s.getString("distance")) > km) {
                continue;
            }
            if (deliverableOnly && s.getIntValue("takeoutStatus") != 1) {
                continue;
            }
            list.add(s);
        }
        list.sort(Comparator.comparingDouble(s -> s.containsKey("distance") ? Double.parseDouble(s.getString("distance")) : 0));
        return page(list, req.getIntValue("page"), req.getIntValue("limit"));
    }

    /** Shops near an address as the takeout shop list reads them: those delivering there (5 km), and the others. */
    private static JSONObject deliveryRange(JSONArray near) {
        JSONArray in = new JSONArray();
        JSONArray out = new JSONArray();
        for (Object o : near) {
            JSONObject s = (JSONObject) o;
            boolean reaches = s.getIntValue("takeoutStatus") == 1 && (!s.containsKey("distance") || Double.parseDouble(s.getString("distance")) <= 5);
            (reaches ? in : out).add(s);
        }
        JSONObject range = new JSONObject(true);
        range.put("inRange", in);
        range.put("outRange", out);
        return range;
    }

    private static JSONArray page(List<JSONObject> list, int page, int limit) {
        JSONArray out = new JSONArray();
        int from = page > 0 && limit > 0 ? (page - 1) * limit : 0;
        int to = limit > 0 ? Math.min(list.size(), from + limit) : list.size();
        for (int i = from; i < to; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JSONObject pageOf(List<JSONObject> list, int page, int limit) {
        JSONObject o = new JSONObject(true);
        o.put("list", page(list, page, limit));
        o.put("total", list.size());
        o.put("page", page);
        return o;
    }

    private JSONObject shop(String shopId) {
        JSONObject shop = shops.get(shopId);
        if (shop == null) {
            throw new ApiError(NOT_FOUND, "门店不存在");
        }
        return shop;
    }

    private JSONObject member(String token) {
        String customerId = token == null ? null : tokens.get(token);
        if (customerId == null || !members.containsKey(customerId)) {
            throw new ApiError(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return members.get(customerId);
    }

    private static List<String> idList(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                // the app sends each chosen spec as a map of specId and selectAmount
                out.add(String.valueOf(o instanceof Map ? ((Map<?, ?>) o).get("specId") : o));
            }
        } else if (value != null && !String.valueOf(value).isEmpty()) {
            for (String s : String.valueOf(value).split(",")) {
                out.add(s.trim());
            }
        }
        Collections.sort(out);
        return out;
    }

    // ---------------------------------------------------------------- cart and prices

    private List<JSONObject> cart(JSONObject member, String shopId, String orderType) {
        return carts.computeIfAbsent(member.getString("customerId") + "/" + shopId + "/" + (orderType == null ? "1" : orderType), k -> new ArrayList<>());
    }

    /** Unit price of a product with the chosen specs (its attributes carry no price). */
    int unitPrice(JSONObject product, List<String> specIds, List<String> attrIds) {
        int price = product.getIntValue("productPrice");
        for (Object g : product.getJSONArray("productSpecs")) {
            for (Object s : ((JSONObject) g).getJSONArray("specs")) {
                if (specIds.contains(((JSONObject) s).getString("specId"))) {
                    price += ((JSONObject) s).getIntValue("specPrice");
                }
            }
        }
        return price;
    }

    /** The items chosen for a combo as the app sends them (comboProductDetail), in one form. */
    private JSONArray comboChoice(Object details) {
        JSONArray out = new JSONArray();
        if (details instanceof List) {
            for (Object o : (List<?>) details) {
                Map<?, ?> d = (Map<?, ?>) o;
                JSONObject product = products.get(String.valueOf(d.get("productId")));
                if (product == null) {
                    throw new ApiError(BAD_REQUEST, "套餐商品不存在");
                }
                // each item named and with its chosen specs and attributes, as a product's cart line has them
                JSONObject item = chosen(new JSONObject(true), product, idList(d.get("specIds")), idList(d.get("attributeIds")),
                        d.get("productAmount") == null ? 1 : Math.max(1, ((Number) d.get("productAmount")).intValue()));
                item.put("groupId", d.get("groupId") == null ? "" : String.valueOf(d.get("groupId")));
                out.add(item);
            }
        }
        return out;
    }

    /**
     * What a combo's chosen items add to its price: each item's extra price and its specs' prices.
     * Their attributes come with the combo (the app picks one of each group by default and prices none).
     */
    private int comboExtra(JSONObject product, Object choice) {
        int extra = 0;
        if (!(choice instanceof List)) {
            return 0;
        }
        for (Object o : (List<?>) choice) {
            JSONObject item = (JSONObject) o;
            JSONObject part = null;
            List<Object> offered = new ArrayList<>();
            if (product.containsKey("combos")) {
                offered.addAll(product.getJSONArray("combos"));
            }
            if (product.containsKey("comboGroups")) {
                for (Object g : product.getJSONArray("comboGroups")) {
                    if (((JSONObject) g).getString("groupId").equals(item.getString("groupId"))) {
                        offered.addAll(((JSONObject) g).getJSONArray("combos"));
                    }
                }
            }
            for (Object c : offered) {
                if (((JSONObject) c).getString("productId").equals(item.getString("productId"))) {
                    part = (JSONObject) c;
                }
            }
            if (part == null) {
                throw new ApiError(BAD_REQUEST, "套餐商品不存在");
            }
            int each = part.getIntValue("detailRaisePrice") + unitPrice(part, idList(item.get("specIds")), List.of())
                    - part.getIntValue("productPrice");
            extra += each * item.getIntValue("productAmount");
        }
        return extra;
    }

    private JSONObject cartLine(JSONObject product, List<String> specIds, List<String> attrIds, int amount) {
        JSONObject line = new JSONObject(true);
        line.put("cartProductViewId", nextId("CV"));
        chosen(line, product, specIds, attrIds, amount);
        line.put("canUseCoupon", 1);
        return line;
    }

    /** Puts a product's name, picture, chosen specs and attributes and count into a line. */
    private static JSONObject chosen(JSONObject line, JSONObject product, List<String> specIds, List<String> attrIds, int amount) {
        line.put("productId", product.getString("productId"));
        line.put("productName", product.getString("productName"));
        line.put("productLogo", product.getString("productLogo"));
        line.put("productType", product.getIntValue("productType"));
        line.put("specIds", specIds);
        line.put("attributeIds", attrIds);
        JSONArray specs = new JSONArray();
        for (Object g : product.getJSONArray("productSpecs")) {
            for (Object s : ((JSONObject) g).getJSONArray("specs")) {
                if (specIds.contains(((JSONObject) s).getString("specId"))) {
                    specs.add(s);
                }
            }
        }
        line.put("specs", specs);
        JSONArray attrs = new JSONArray();
        for (Object g : product.getJSONArray("productAttrs")) {
            for (Object a : ((JSONObject) g).getJSONArray("productAttrs")) {
                if (attrIds.contains(((JSONObject) a).getString("attributeId"))) {
                    attrs.add(a);
                }
            }
        }
        line.put("attrs", attrs);
        line.put("productAmount", amount);
        return line;
    }

    /** Sets (add=false) or adds to (add=true) the count of the line with these choices. */
    private void changeCart(JSONObject member, JSONObject req, boolean add) {
        String productId = req.getString("productId");
        JSONObject product = products.get(productId);
        if (product == null) {
            throw new ApiError(NOT_FOUND, "商品不存在");
        }
        shop(req.getString("shopId"));
        if (soldOut.getOrDefault(req.getString("shopId"), Set.of()).contains(productId)) {
            throw new ApiError(STATE_CONFLICT, "商品已售罄");
        }
        List<String> specIds = idList(req.get("specIds"));
        List<String> attrIds = idList(req.get("attributeIds"));
        int amount = req.containsKey("productAmount") ? req.getIntValue("productAmount") : 1;
        JSONArray combo = comboChoice(req.get("comboProductDetail"));
        List<JSONObject> cart = cart(member, req.getString("shopId"), req.getString("orderType"));
        JSONObject line = null;
        for (JSONObject l : cart) {
            if (l.getString("productId").equals(productId) && l.get("specIds").equals(specIds) && l.get("attributeIds").equals(attrIds)
                    && combo.equals(l.get("comboProductDetail"))) {
                line = l;
            }
        }
        int count = (add && line != null ? line.getIntValue("productAmount") : 0) + amount;
        if (line == null && count > 0) {
            cart.add(cartLine(product, specIds, attrIds, count));
            cart.get(cart.size() - 1).put("comboProductDetail", combo);
        } else if (line != null && count <= 0) {
            cart.remove(line);
        } else if (line != null) {
            line.put("productAmount", count);
        }
    }

    private JSONObject findCoupon(JSONObject member, String code) {
        for (JSONObject c : coupons) {
            if (c.getString("couponCode").equals(code)) {
                return c;
            }
        }
        return null;
    }

    static final String POINT_MARKETING = "PD01";

    /** The coins a member may spend on goods of this price: 10 coins a yuan, up to half the price. */
    private static int pointsUsable(JSONObject member, int goods) {
        return Math.max(0, Math.min(member.getIntValue("customerPoint"), goods / 2 / 10));
    }

    /** The order page's offers on a cart: the pack bag (dine-in), coin deduction and gift cards. */
    private JSONObject settlementMarketing(JSONObject member, JSONObject req) {
        JSONObject cart = priced(member, req);
        JSONObject out = new JSONObject(true);
        JSONObject bag = new JSONObject(true);
        bag.put("enabled", cart.getIntValue("orderType") == 1 ? 1 : 0);
        out.put("packBagInfo", bag);
        int usable = pointsUsable(member, cart.getIntValue("originPriceNoDeliveryFee"));
        JSONObject point = new JSONObject(true);
        point.put("marketingId", POINT_MARKETING);
        point.put("marketingName", "雪王币抵现");
        point.put("customerPoint", member.getIntValue("customerPoint"));
        point.put("pointUsed", usable);
        point.put("pointDed", usable * 10);
        point.put("available", usable > 0 ? 1 : 0);
        point.put("discountDesc", usable > 0 ? "可用" + usable + "币抵" + usable / 10.0 + "元" : "雪王币不足");
        point.put("ruleDesc", "10雪王币抵1元，最多抵商品金额的一半");
        out.put("pointDeductMarketing", point);
        out.put("giftCardDeductVo", cart.getJSONObject("giftCardDeductVo"));
        return out;
    }

    /** The cart with its prices: goods, coupon discount, delivery fee for takeout (orderType 2). */
    JSONObject priced(JSONObject member, JSONObject req) {
        String shopId = req.getString("shopId");
        String orderType = req.getString("orderType") == null ? "1" : req.getString("orderType");
        List<JSONObject> cart = cart(member, shopId, orderType);
        JSONObject out = new JSONObject(true);
        // buy now (立即购买): the request's products, not the stored cart, under a transToken that
        // the order page's later calls send back with them
        if (req.get("products") instanceof List) {
            cart = new ArrayList<>();
            for (Object o : req.getJSONArray("products")) {
                JSONObject p = (JSONObject) o;
                cart.add(cartLine(products.get(p.getString("productId")), idList(p.get("specIds")), idList(p.get("attributeIds")), p.getIntValue("productAmount")));
                cart.get(cart.size() - 1).put("comboProductDetail", comboChoice(p.get("comboProductDetail")));
                cart.get(cart.size() - 1).put("cartProductViewId", "BN" + cart.size());
            }
            out.put("transToken", req.getString("transToken") != null ? req.getString("transToken") : nextId("TT"));
        }
        JSONArray lines = new JSONArray();
        int goods = 0;
        int count = 0;
        for (JSONObject l : cart) {
            JSONObject product = products.get(l.getString("productId"));
            int unit = unitPrice(product, idList(l.get("specIds")), idList(l.get("attributeIds"))) + comboExtra(product, l.get("comboProductDetail"));
            JSONObject v = (JSONObject) l.clone();
            v.put("productPrice", unit);
            v.put("originPrice", unit);
            v.put("price", unit * l.getIntValue("productAmount"));
            // 1 when an unused product voucher is good on this product (the voucher page lets it be picked)
            v.put("productVoucherValid", coupons.stream().anyMatch(c -> c.getIntValue("couponStatus") == 0
                    && c.getJSONArray("goodsId") != null && c.getJSONArray("goodsId").contains(l.getString("productId"))) ? 1 : 0);
            lines.add(v);
            goods += unit * l.getIntValue("productAmount");
            count += l.getIntValue("productAmount");
        }
        int couponDiscount = 0;
        String couponCode = req.getString("couponCode");
        // coupon mode 2 without a code (the offers page's coupon choice): the best coupon the goods reach
        int reached = goods;
        if ((couponCode == null || couponCode.isEmpty()) && req.getIntValue("useCouponMode") == 2) {
            couponCode = coupons.stream().filter(c -> c.getIntValue("couponStatus") == 0 && reached >= c.getIntValue("couponThresholdPrice"))
                    .max(Comparator.comparingInt(c -> c.getIntValue("couponDiscount"))).map(c -> c.getString("couponCode")).orElse(null);
        }
        // coins and a coupon don't go together: the one chosen last (lastSelect 1013: coins) stays
        JSONObject lastSelect = req.getJSONObject("lastSelect");
        if (req.containsKey("pointDeduct") && lastSelect != null && lastSelect.getIntValue("type") == 1013) {
            couponCode = null;
        }
        if (couponCode != null && !couponCode.isEmpty()) {
            JSONObject c = findCoupon(member, couponCode);
            if (c != null && c.getIntValue("couponStatus") == 0 && goods >= c.getIntValue("couponThresholdPrice")) {
                couponDiscount = Math.min(goods, c.getIntValue("couponDiscount"));
                out.put("couponCode", couponCode);
                out.put("couponName", c.getString("couponName"));
                out.put("couponDiscount", couponDiscount);
                out.put("selectedCouponCategory", 2);
            }
        }
        // product vouchers picked per cart line (useProductVoucherMode 1): each takes its value
        // off one unit of a product it is good on
        JSONArray picked = req.getJSONArray("selectedProductVoucherList");
        if (couponDiscount == 0 && picked != null && req.getIntValue("useProductVoucherMode") == 1) {
            for (int i = 0; i < picked.size(); i++) {
                for (Object l : lines) {
                    JSONObject line = (JSONObject) l;
                    if (!line.getString("cartProductViewId").equals(picked.getJSONObject(i).getString("cartProductViewId"))) {
                        continue;
                    }
                    JSONArray used = new JSONArray();
                    for (String code : idList(picked.getJSONObject(i).get("couponCodeList"))) {
                        JSONObject c = findCoupon(member, code);
                        if (c != null && c.getIntValue("couponStatus") == 0 && c.getJSONArray("goodsId") != null
                                && c.getJSONArray("goodsId").contains(line.getString("productId")) && used.size() < line.getIntValue("productAmount")) {
                            couponDiscount += Math.min(line.getIntValue("productPrice"), c.getIntValue("couponDiscount"));
                            used.add(c);
                        }
                    }
                    line.put("productVoucherList", used);
                }
            }
            if (couponDiscount > 0) {
                out.put("couponDiscount", couponDiscount);
                out.put("selectedCouponCategory", 1);
            }
        }
        // coins: 10 coins take 1 yuan off, at most half the goods after the coupon
        int pointDed = 0;
        JSONObject pointDeduct = req.getJSONObject("pointDeduct");
        if (pointDeduct != null) {
            int used = Math.min(pointDeduct.getIntValue("pointUsed"), pointsUsable(member, goods - couponDiscount));
            if (used > 0) {
                pointDed = used * 10;
                JSONObject vo = new JSONObject(true);
                vo.put("marketingId", POINT_MARKETING);
                vo.put("pointUsed", used);
                vo.put("discountPrice", pointDed);
                out.put("pointDeductDiscount", vo);
            }
        }
        int deliveryFee = "2".equals(orderType) && !cart.isEmpty() ? 300 : 0;
        int payable = goods - couponDiscount - pointDed + deliveryFee;
        // the member's own gift cards chosen on the order page pay what is left, card by card
        JSONObject giftCardDeduct = new JSONObject(true);
        giftCardDeduct.put("supportGiftCard", 1);
        JSONArray selectedCards = new JSONArray();
        int cardTotal = 0;
        Object chosen = req.get("selectedGiftCardList");
        if (chosen instanceof List) {
            for (Object o : (List<?>) chosen) {
                JSONObject card = giftCards.get(o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("cardNo")) : String.valueOf(o));
                if (card == null || !member.getString("customerId").equals(card.getString("owner")) || card.getIntValue("cardStatus") != 0) {
                    continue;
                }
                int part = Math.min(card.getIntValue("cardBalance"), payable - cardTotal);
                if (part > 0) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("cardNo", card.getString("cardNo"));
                    vo.put("templateName", card.getString("templateName"));
                    vo.put("giftCardDeductPrice", part);
                    selectedCards.add(vo);
                    cardTotal += part;
                }
            }
        }
        giftCardDeduct.put("giftCardDeductTotalPrice", cardTotal);
        giftCardDeduct.put("selectedGiftCardVos", selectedCards);
        out.put("shopId", shopId);
        out.put("orderType", Integer.parseInt(orderType));
        out.put("customerId", member.getString("customerId"));
        out.put("products", lines);
        out.put("productAmount", count);
        out.put("originPriceNoDeliveryFee", goods);
        out.put("priceNoDeliveryFee", goods - couponDiscount - pointDed);
        out.put("couponThresholdPrice", goods);
        out.put("originPrice", goods + deliveryFee);
        out.put("discountPrice", couponDiscount + pointDed);
        out.put("deliveryFee", deliveryFee);
        out.put("mealFee", 0);
        out.put("price", payable - cardTotal);
        out.put("total", payable - cardTotal);
        out.put("canBeDelivered", 1);
        out.put("giftCardDeductVo", giftCardDeduct);
        // the address the settlement calls chose stays with the cart until the order is saved
        if (req.getString("consigneeAddressId") != null) {
            cartAddresses.put(member.getString("customerId") + "/" + shopId + "/" + orderType, req.getString("consigneeAddressId"));
        }
        out.put("consigneeAddressId", cartAddresses.get(member.getString("customerId") + "/" + shopId + "/" + orderType));
        if (shops.containsKey(shopId)) {
            out.put("mxbcShop", shopView(shops.get(shopId), req));
        }
        return out;
    }

    private JSONObject createOrder(JSONObject member, JSONObject req) {
        JSONObject priced = priced(member, req);
        if (priced.getJSONArray("products").isEmpty()) {
            throw new ApiError(BAD_REQUEST, "购物车为空");
        }
        JSONObject shop = shop(req.getString("shopId"));
        if (!isOpen(shop, clock.get()) || shop.getBooleanValue("paused")) {
            throw new ApiError(STATE_CONFLICT, "门店已打烊");
        }
        JSONObject order = new JSONObject(true);
        String code = nextId("OC");
        order.put("orderCode", code);
        order.put("orderId", code);
        order.put("shopId", shop.getString("shopId"));
        order.put("shopName", shop.getString("shopName"));
        order.put("shopCode", shop.getString("shopCode"));
        order.put("latitude", shop.getDoubleValue("latitude"));
        order.put("longitude", shop.getDoubleValue("longitude"));
        order.put("orderType", priced.getIntValue("orderType"));
        order.put("orderStatus", 10);
        order.put("payStatus", 0);
        order.put("isRefund", 0);
        order.put("refundStatus", 0);
        order.put("orderTime", now());
        order.put("takeType", req.getIntValue("takeType"));
        order.put("takeTime", req.getString("takeTime"));
        order.put("remark", req.getString("remark"));
        order.put("takeNo", String.valueOf(100 + sequence % 900));
        // a combo line's items also under combos, where an order's lines carry them
        priced.getJSONArray("products").forEach(l -> ((JSONObject) l).put("combos", ((JSONObject) l).get("comboProductDetail")));
        order.put("orderDetailList", priced.getJSONArray("products"));
        order.put("products", priced.getJSONArray("products"));
        order.put("productCount", priced.getIntValue("productAmount"));
        order.put("originPrice", priced.getIntValue("originPrice"));
        order.put("discountPrice", priced.getIntValue("discountPrice"));
        order.put("couponCode", priced.getString("couponCode"));
        order.put("couponDiscount", priced.getIntValue("couponDiscount"));
        order.put("pointDeductDiscount", priced.get("pointDeductDiscount"));
        order.put("giftCardDeductVo", priced.get("giftCardDeductVo"));
        order.put("orderExtVo", req.get("orderExtVo"));
        order.put("deliveryFee", priced.getIntValue("deliveryFee"));
        order.put("price", priced.getIntValue("price"));
        order.put("realPrice", priced.getIntValue("price"));
        order.put("customerId", member.getString("customerId"));
        if (priced.getString("consigneeAddressId") != null && addresses.containsKey(priced.getString("consigneeAddressId"))) {
            JSONObject a = addresses.get(priced.getString("consigneeAddressId"));
            order.put("consignee", a.getString("consigneeName"));
            order.put("consigneePhone", a.getString("mobilePhone"));
            order.put("consigneeAddress", a.getString("address"));
            order.put("consigneeAddressDetail", a.getString("detailAddress"));
        }
        orders.put(code, order);
        if (priced.getString("couponCode") != null) {
            findCoupon(member, priced.getString("couponCode")).put("couponStatus", 1);
        }
        if (priced.getJSONObject("pointDeductDiscount") != null) {
            int used = priced.getJSONObject("pointDeductDiscount").getIntValue("pointUsed");
            member.put("customerPoint", member.getIntValue("customerPoint") - used);
            record(pointRecords, member, -used, "雪王币抵现");
        }
        for (Object o : priced.getJSONObject("giftCardDeductVo").getJSONArray("selectedGiftCardVos")) {
            JSONObject card = giftCards.get(((JSONObject) o).getString("cardNo"));
            card.put("cardBalance", card.getIntValue("cardBalance") - ((JSONObject) o).getIntValue("giftCardDeductPrice"));
        }
        // a buy-now order leaves the stored cart as it is
        if (!(req.get("products") instanceof List)) {
            cart(member, req.getString("shopId"), req.getString("orderType")).clear();
        }
        return order;
    }

    synchronized void markPaid(String orderCode) {
        JSONObject order = orders.get(orderCode);
        JSONObject virtual = virtualOrders.get(orderCode);
        if (virtual != null && virtual.getIntValue("payStatus") == 0) {
            issuePack(virtual);
            return;
        }
        for (JSONObject o : giftOrders) {
            if (o.getString("orderId").equals(orderCode) && o.getIntValue("payStatus") == 0) {
                // a paid gift card order gives the buyer its cards, not yet activated
                o.put("payStatus", 1);
                o.put("orderStatus", 1);
                o.put("payTime", now());
                for (int i = 0; i < o.getIntValue("totalCount"); i++) {
                    JSONObject c = giftCard(nextId("GC"), o.getString("templateId"), template(o.getString("templateId")).getIntValue("faceValue"), 2, "");
                    c.put("owner", o.getString("customerId"));
                    o.getJSONArray("cardList").add(c);
                }
                return;
            }
        }
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        order.put("payStatus", 1);
        order.put("orderStatus", 20);
        order.put("payTime", now());
        for (JSONObject m : members.values()) {
            if (m.getString("customerId").equals(order.getString("customerId"))) {
                int points = order.getIntValue("price") / 100;
                m.put("customerPoint", m.getIntValue("customerPoint") + points);
                m.put("growthValue", m.getIntValue("growthValue") + points);
                record(pointRecords, m, points, "下单获得");
                pointRecords.get(0).put("pointType", 1);
                record(growthRecords, m, points, "下单获得");
                level(m);
            }
        }
    }

    /** A member buys a shop's coupon pack outside the app: a paid virtual order that issues the pack's coupons. */
    synchronized String buyCouponPack(String phone, String shopId, String productId) {
        JSONObject m = members.values().stream().filter(x -> x.getString("mobilePhone").equals(phone)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "会员不存在"));
        JSONObject o = newVirtualOrder(m, shopId, productId);
        issuePack(o);
        return o.getString("orderCode");
    }

    /** An unpaid order of a shop's coupon pack (a virtual product); paying it issues the pack's coupons. */
    private JSONObject newVirtualOrder(JSONObject m, String shopId, String productId) {
        JSONObject pack = products.get(productId);
        if (pack == null || pack.getIntValue("productType") != 3) {
            throw new ApiError(NOT_FOUND, "券包不存在");
        }
        JSONObject o = new JSONObject(true);
        String code = nextId("VO");
        o.put("orderId", code);
        o.put("orderCode", code);
        o.put("customerId", m.getString("customerId"));
        o.put("shopId", shop(shopId).getString("shopId"));
        o.put("productId", productId);
        o.put("productName", pack.getString("productName"));
        o.put("price", pack.getIntValue("productPrice"));
        o.put("orderTime", now());
        o.put("orderStatus", 10);
        o.put("payStatus", 0);
        o.put("canRefund", 0);
        o.put("isRefund", 0);
        o.put("refundStatus", 0);
        o.put("coupons", new JSONArray());
        // a coupon pack order (orderType 3), the pack its one line as the order page lists products
        o.put("orderType", 3);
        JSONObject line = new JSONObject(true);
        line.put("productId", productId);
        line.put("productName", pack.getString("productName"));
        line.put("productLogo", pack.getString("productImg"));
        line.put("productType", 3);
        line.put("productAmount", 1);
        line.put("productPrice", pack.getIntValue("productPrice"));
        line.put("originPrice", pack.getIntValue("productPrice"));
        line.put("price", pack.getIntValue("productPrice"));
        JSONArray lines = new JSONArray();
        lines.add(line);
        o.put("orderDetailList", lines);
        virtualOrders.put(code, o);
        return o;
    }

    private void issuePack(JSONObject o) {
        JSONObject m = members.values().stream().filter(x -> x.getString("customerId").equals(o.getString("customerId"))).findFirst().get();
        JSONObject pack = products.get(o.getString("productId"));
        JSONArray issued = o.getJSONArray("coupons");
        for (Object r : pack.getJSONObject("giftPack").getJSONArray("couponRule")) {
            JSONObject rule = (JSONObject) r;
            for (int i = 0; i < rule.getIntValue("sendNum"); i++) {
                coupon(nextId("CPV"), rule.getString("couponRuleName"), rule.getIntValue("couponDiscount"), findCoupon(m, rule.getString("couponRuleId")).getIntValue("couponThresholdPrice"), 1);
                JSONObject c = coupons.get(coupons.size() - 1);
                c.put("couponRuleId", rule.getString("couponRuleId"));
                // its value, as the bought pack's coupons page shows it
                c.put("priceOriginalShow", rule.getIntValue("couponDiscount"));
                issued.add(c);
            }
        }
        o.put("orderStatus", 70);
        o.put("payStatus", 1);
        o.put("payTime", now());
        o.put("canRefund", 1);
    }

    private JSONObject virtualOrder(JSONObject m, String code) {
        JSONObject o = virtualOrders.get(code);
        if (o == null || !o.getString("customerId").equals(m.getString("customerId"))) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    synchronized void markTaken(String orderCode) {
        JSONObject order = orders.get(orderCode);
        if (order == null || order.getIntValue("payStatus") != 1) {
            throw new ApiError(STATE_CONFLICT, "订单未支付");
        }
        order.put("orderStatus", 70);
        order.put("finishTime", now());
    }

    private JSONObject order(JSONObject member, String code) {
        JSONObject order = orders.get(code);
        if (order == null || !order.getString("customerId").equals(member.getString("customerId"))) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return order;
    }

    // ---------------------------------------------------------------- member

    private JSONObject newMember(String phone) {
        JSONObject m = new JSONObject(true);
        String id = nextId("");
        m.put("customerId", id);
        m.put("mobilePhone", phone);
        m.put("mobile", phone);
        m.put("protectPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        m.put("nickname", "雪友" + id);
        m.put("customerLevel", 1);
        m.put("growthValue", 0);
        m.put("customerPoint", 0);
        m.put("gender", 0);
        m.put("isPush", 1);
        m.put("isOverFourteen", true);
        m.put("registerTime", now());
        m.put("lastSignDay", "");
        members.put(id, m);
        return m;
    }

    private static final int[] LEVEL_GROWTH = {0, 0, 100, 500, 2000};
    /** The rights of each level (MemberRights), by level. */
    private static final String[][] LEVEL_RIGHTS = {{"", ""}, {"新人券", "生日礼"}, {"升级券", "生日礼"}, {"升级券", "免配送费"}, {"升级券", "专属客服"}};

    private void level(JSONObject m) {
        int level = 1;
        for (int i = 1; i < LEVEL_GROWTH.length; i++) {
            if (m.getIntValue("growthValue") >= LEVEL_GROWTH[i]) {
                level = i;
            }
        }
        m.put("customerLevel", level);
    }

    private void record(List<JSONObject> list, JSONObject m, int change, String reason) {
        JSONObject r = new JSONObject(true);
        r.put("customerId", m.getString("customerId"));
        r.put("changeValue", change);
        r.put("changeType", change >= 0 ? 1 : 2);
        r.put("changeReason", reason);
        r.put("createTime", now());
        list.add(0, r);
    }

    private JSONObject levels(JSONObject m) {
        JSONArray list = new JSONArray();
        String[] names = {"", "微雪花", "小雪球", "大雪人", "冰雪王"};
        for (int i = 1; i < LEVEL_GROWTH.length; i++) {
            JSONObject l = new JSONObject(true);
            l.put("level", i);
            l.put("levelName", names[i]);
            l.put("growthValue", LEVEL_GROWTH[i]);
            l.put("reached", m != null && m.getIntValue("customerLevel") >= i);
            list.add(l);
        }
        JSONObject out = new JSONObject(true);
        out.put("levels", list);
        if (m != null) {
            out.put("customerLevel", m.getIntValue("customerLevel"));
            out.put("growthValue", m.getIntValue("growthValue"));
            int next = m.getIntValue("customerLevel") + 1;
            out.put("nextLevelGrowth", next < LEVEL_GROWTH.length ? LEVEL_GROWTH[next] : m.getIntValue("growthValue"));
        }
        return out;
    }

    /** A page of records as the member record lists read it: list, currPage and totalPage. */
    private static JSONObject recordPage(List<JSONObject> list, int page, int size) {
        int current = Math.max(page, 1);
        int limit = size > 0 ? size : 20;
        JSONObject o = new JSONObject(true);
        o.put("list", page(list, current, limit));
        o.put("currPage", current);
        o.put("totalPage", Math.max(1, (list.size() + limit - 1) / limit));
        return o;
    }

    private static JSONObject rule(int ruleType, String ruleName, int ruleValue, String category) {
        JSONObject r = new JSONObject(true);
        r.put("ruleType", ruleType);
        r.put("ruleName", ruleName);
        r.put("ruleValue", ruleValue);
        r.put("ruleCategoryName", category);
        return r;
    }

    /**
     * The rights of every member level (MemberRights): a level's rights are open to a member who
     * has reached it. Its growth range runs to the next level's threshold.
     */
    private JSONArray memberRights(JSONObject m) {
        String[] names = {"", "微雪花", "小雪球", "大雪人", "冰雪王"};
        String[][] rights = LEVEL_RIGHTS;
        int level = m.getIntValue("customerLevel");
        JSONArray out = new JSONArray();
        for (int i = 1; i < LEVEL_GROWTH.length; i++) {
            int max = i + 1 < LEVEL_GROWTH.length ? LEVEL_GROWTH[i + 1] : LEVEL_GROWTH[i];
            JSONObject l = new JSONObject(true);
            l.put("levelType", i);
            l.put("levelName", names[i]);
            l.put("growthValueMin", LEVEL_GROWTH[i]);
            l.put("growthValueMax", max);
            // the names and counts of this level's rights and of the next level's
            l.put("currentLevelTxt", String.join("、", rights[i]));
            if (i + 1 < rights.length) {
                l.put("nextLevelTxt", String.join("、", rights[i + 1]));
                l.put("nextLevelRightsNum", rights[i + 1].length);
            }
            JSONArray categories = new JSONArray();
            for (int c = 0; c < rights[i].length; c++) {
                JSONObject right = new JSONObject(true);
                right.put("id", "R" + i + c);
                right.put("category", c + 1);
                right.put("rightName", rights[i][c]);
                right.put("assistDesc", names[i] + "会员专享");
                right.put("isHasRight", level >= i ? "1" : "0");
                right.put("receivedStatus", 0);
                right.put("needPop", 0);
                right.put("jumpUrl", "/#/member-rights?id=R" + i + c);
                JSONObject category = new JSONObject(true);
                category.put("category", c + 1);
                category.put("categoryName", c == 0 ? "优惠券" : "专属特权");
                JSONArray list = new JSONArray();
                list.add(right);
                category.put("rights", list);
                categories.add(category);
            }
            l.put("categoryRights", categories);
            l.put("currentLevelRightsNum", rights[i].length);
            out.add(l);
        }
        return out;
    }

    private List<JSONObject> mine(List<JSONObject> list, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list) {
            if (m.getString("customerId").equals(r.getString("customerId"))) {
                out.add(r);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- routes

    synchronized Object serve(String method, String path, JSONObject req, String token) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("/api/v1/consigneeaddress/info/")) {
            return address(member(token), last);
        }
        if (path.startsWith("/api/v1/consigneeaddress/delete/")) {
            address(member(token), last);
            addresses.remove(last);
            return true;
        }
        if (path.startsWith("/api/v1/nft/info/")) {
            return nft(member(token), last);
        }
        if (path.startsWith("/api/v2/order/cust/info/")) {
            return virtualOrders.containsKey(last) ? virtualOrder(member(token), last) : order(member(token), last);
        }
        if (path.startsWith("/api/v2/shop/menu/get/")) {
            return menuOf(last);
        }
        if (path.startsWith("/api/v2/shopinfo/get/")) {
            return shopView(shop(last), req);
        }
        if (path.startsWith("/api/v1/customer/setting/push/")) {
            member(token).put("isPush", Integer.parseInt(last));
            return true;
        }
        JSONObject m;
        switch (path) {
            // app
            case "/api/v1/app/getTimestamp":
                return System.currentTimeMillis();
            case "/api/v1/app/config": {
                JSONObject c = new JSONObject(true);
                c.put("serverTime", System.currentTimeMillis());
                c.put("shopCount", shops.size());
                c.put("rightsDescPageUrl", baseUrl + "/#/member-rights-desc");
                // the login cues of the signed-out home card and mine header: the first level's rights
                JSONObject guidance = new JSONObject(true);
                guidance.put("mainLoginTip", "登录即享【" + String.join("、", LEVEL_RIGHTS[1]) + "】等" + LEVEL_RIGHTS[1].length + "项权益");
                guidance.put("myLoginTip", "登录/注册，领取" + LEVEL_RIGHTS[1][0]);
                c.put("regGuidanceSettingVo", guidance);
                return c;
            }
            case "/api/v1/app/version": {
                // the newest release published for the asked app type
                JSONObject v = new JSONObject(true);
                v.put("versionType", req.getIntValue("versionType"));
                for (JSONObject r : releases) {
                    if (r.getIntValue("versionType") == req.getIntValue("versionType") && r.getIntValue("versionNoBuild") > v.getIntValue("versionNoBuild")) {
                        v = r;
                    }
                }
                return v;
            }
            // account
            case "/api/v1/app/captchaSms": {
                String phone = req.getString("mobilePhone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new ApiError(BAD_REQUEST, "手机号格式不正确");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                JSONObject o = new JSONObject(true);
                o.put("sent", true);
                return o;
            }
            case "/api/v1/app/login": {
                String phone = req.getString("mobilePhone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(req.getString("captcha"))) {
                    // a code the app reads as the server's words (5002 would tell it "expired")
                    throw new ApiError(BAD_REQUEST, "验证码错误");
                }
                smsCodes.remove(phone);
                JSONObject member = null;
                for (JSONObject x : members.values()) {
                    if (x.getString("mobilePhone").equals(phone)) {
                        member = x;
                    }
                }
                boolean fresh = member == null;
                if (fresh) {
                    member = newMember(phone);
                }
                String newToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(newToken, member.getString("customerId"));
                JSONObject o = new JSONObject(true);
                o.put("accessToken", newToken);
                o.put("customerId", member.getString("customerId"));
                o.put("isNewReg", fresh ? 1 : 0);
                o.put("getNewGift", fresh ? 1 : 0);
                return o;
            }
            case "/api/v2/app/thirdReg": {
                // a third-party account given a phone by its SMS code: the phone's member (new if
                // none) is logged in and the account is bound to it; a phone holds one account of a kind
                String third = req.getString("third");
                String openId = req.getString("openId");
                if (third == null || openId == null) {
                    throw new ApiError(BAD_REQUEST, "缺少第三方账号");
                }
                for (JSONObject x : members.values()) {
                    String bound = x.getString(third + "OpenId");
                    if (x.getString("mobilePhone").equals(req.getString("mobilePhone")) && bound != null && !bound.equals(openId)) {
                        throw new ApiError(PHONE_BOUND, "该手机号已绑定其他账号");
                    }
                }
                JSONObject o = (JSONObject) serve(method, "/api/v1/app/login", req, token);
                members.get(o.getString("customerId")).put(third + "OpenId", openId);
                return o;
            }
            case "/api/v1/app/loginByOpenId":
            case "/api/v2/app/loginByAuthCode":
            case "/api/v2/app/thirdBind":
            case "/api/v2/app/bindToUnionid":
            case "/api/v1/app/bindToPhone":
                throw new ApiError(STATE_CONFLICT, "第三方账号登录暂不可用");
            case "/api/v1/app/thirdUnbind":
                member(token);
                return true;
            case "/api/v1/app/logout":
                member(token);
                tokens.remove(token);
                return true;
            case "/api/v1/app/unreg": {
                // the account is closed; the answer tells whether its gift cards still held a balance
                String gone = member(token).getString("customerId");
                members.remove(gone);
                tokens.values().removeIf(id -> id.equals(gone));
                return giftCards.values().stream().anyMatch(c -> gone.equals(c.getString("owner")) && c.getIntValue("cardBalance") > 0);
            }
            case "/api/v1/app/getUserInfo":
                // with an auth code it asks the third party for its user: sign-in refused here
                if (req.containsKey("authCode")) {
                    throw new ApiError(STATE_CONFLICT, "第三方账号登录暂不可用");
                }
            case "/api/v1/customer/info": {
                m = member(token);
                JSONObject u = (JSONObject) m.clone();
                JSONObject levelVo = new JSONObject(true);
                levelVo.put("levelType", m.getIntValue("customerLevel"));
                // the member's level as the user cards read it: its growth range and its rights
                JSONObject level = memberRights(m).getJSONObject(m.getIntValue("customerLevel") - 1);
                levelVo.put("levelName", level.getString("levelName"));
                levelVo.put("growthValueMin", level.getIntValue("growthValueMin"));
                levelVo.put("growthValueMax", level.getIntValue("growthValueMax"));
                List<String> rightNames = new ArrayList<>();
                for (Object category : level.getJSONArray("categoryRights")) {
                    for (Object right : ((JSONObject) category).getJSONArray("rights")) {
                        rightNames.add(((JSONObject) right).getString("rightName"));
                    }
                }
                u.put("currentLevelRightsName", String.join("、", rightNames));
                u.put("currentLevelRightsNum", rightNames.size());
                u.put("mainPageRightsNum", rightNames.size());
                u.put("homePageRightsSwitchFlag", 1);
                u.put("customerLevelVo", levelVo);
                u.put("isSignin", now().substring(0, 10).equals(m.getString("lastSignDay")));
                return u;
            }
            case "/api/v1/customer/update":
                m = member(token);
                // under 14 on the stand-in's date (the birthday itself not passed), a guardian's
                // phone goes with the birthday
                if (req.getString("birthday") != null && req.getString("birthday").length() >= 10) {
                    String birthday = req.getString("birthday");
                    Calendar today = clock.get();
                    int born = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
                    int age = today.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4))
                            - ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) <= born ? 1 : 0);
                    String guardian = req.getString("guardianMobilePhone");
                    if (age < 14 && (guardian == null || guardian.isEmpty())) {
                        throw new ApiError(GUARDIAN_NEEDED, "未满14周岁，请填写监护人手机号");
                    }
                    if (age < 14 && (!guardian.matches("1[3-9]\\d{9}") || guardian.equals(m.getString("mobilePhone")))) {
                        throw new ApiError(GUARDIAN_INVALID, "监护人手机号无效，请填写监护人本人的手机号");
                    }
                    m.put("isOverFourteen", age >= 14);
                    m.put("guardianMobilePhone", age < 14 ? guardian : null);
                }
                for (String key : new String[]{"nickname", "birthday", "gender", "image"}) {
                    if (req.containsKey(key)) {
                        m.put(key, req.get(key));
                    }
                }
                // the app sends the nickname URL-encoded (EncodeUtils)
                if (req.containsKey("nickname")) {
                    m.put("nickname", URLDecoder.decode(req.getString("nickname"), StandardCharsets.UTF_8));
                }
                return m;
            case "/api/v1/image/upload":
            case "/api/v1/snow/upload": {
                member(token);
                byte[] file = (byte[]) req.get("file");
                if (file == null || file.length == 0) {
                    throw new ApiError(BAD_REQUEST, "图片为空");
                }
                String fileName = req.getString("fileName");
                String name = digest(file) + (fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                images.put(name, file);
                JSONObject o = new JSONObject(true);
                o.put("url", baseUrl + "/images/" + name);
                return o;
            }
            case "/api/v1/customer/report":
            case "/api/v1/msgpush/reg":
            case "/api/v1/msgpush/click":
                member(token);
                return true;
            case "/api/v1/customer/setting/settingPerPushSwitch":
                member(token).put("isOpenPerPush", req.getIntValue("isOpenPerPush"));
                return true;
            // member
            case "/api/v1/customer/signin": {
                m = member(token);
                String today = now().substring(0, 10);
                if (today.equals(m.getString("lastSignDay"))) {
                    throw new ApiError(STATE_CONFLICT, "今天已签到");
                }
                m.put("lastSignDay", today);
                m.put("customerPoint", m.getIntValue("customerPoint") + 5);
                record(pointRecords, m, 5, "每日签到");
                pointRecords.get(0).put("pointType", 3);
                JSONObject o = new JSONObject(true);
                o.put("point", 5);
                o.put("customerPoint", m.getIntValue("customerPoint"));
                return o;
            }
            case "/api/v1/customer/loginGrowthValue": {
                m = member(token);
                JSONObject o = new JSONObject(true);
                o.put("growthValue", m.getIntValue("growthValue"));
                return o;
            }
            case "/api/v1/customer/level":
            case "/api/v1/customer/levels":
            case "/api/v1/memberRights/mainPage/levels":
                return levels(member(token));
            case "/api/v1/memberRights/levels":
                return memberRights(member(token));
            case "/api/v1/customerule/growth":
            case "/api/v1/customerule/point": {
                // the rules that this stand-in itself applies: an order gives 1 per yuan paid,
                // signing in gives 5 coins, the day's first visit to the magic shop 2
                JSONArray rules = new JSONArray();
                rules.add(rule(1, "完成订单", 1, "日常任务"));
                if (path.endsWith("point")) {
                    rules.add(rule(3, "签到", 5, "日常任务"));
                    rules.add(rule(18, "逛雪王魔法铺", 2, "日常任务"));
                }
                return rules;
            }
            case "/api/v1/customer/getPointList": {
                m = member(token);
                int changeType = req.getIntValue("changeType");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject r : mine(pointRecords, m)) {
                    if ((changeType == 1 || changeType == 2) && r.getIntValue("changeType") != changeType) {
                        continue;
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("changePoint", Math.abs(r.getIntValue("changeValue")));
                    row.put("changeType", r.getIntValue("changeType"));
                    row.put("pointType", r.getIntValue("pointType"));
                    row.put("pointTypeName", r.getString("changeReason"));
                    row.put("createdTime", r.getString("createTime"));
                    rows.add(row);
                }
                return recordPage(rows, req.getIntValue("pageNumber"), req.getIntValue("pageSize"));
            }
            case "/api/v1/customer/getGrowthList":
                m = member(token);
                return recordPage(mine(growthRecords, m), req.getIntValue("pageNumber"), req.getIntValue("pageSize"));
            case "/api/v1/customer/getOrderPointAndGrowth": {
                m = member(token);
                int paid = req.getIntValue("actualPayAmount");
                JSONObject o = new JSONObject(true);
                o.put("point", paid / 100);
                o.put("growth", paid / 100);
                return o;
            }
            case "/api/v1/memberRights/getCoupons": {
                m = member(token);
                if (req.getIntValue("levelType") > m.getIntValue("customerLevel")) {
                    throw new ApiError(STATE_CONFLICT, "等级不足");
                }
                coupon(nextId("CPR"), "会员权益券", 300, 0, 1);
                return coupons.get(coupons.size() - 1);
            }
            case "/api/v1/medal/customerInfo": {
                String me = member(token).getString("customerId");
                JSONObject o = new JSONObject(true);
                o.put("medalCount", orders.values().stream().filter(x -> x.getString("customerId").equals(me)).count() > 0 ? 1 : 0);
                o.put("medals", new JSONArray());
                return o;
            }
            case "/api/v1/customer/share": {
                m = member(token);
                JSONObject o = new JSONObject(true);
                o.put("title", m.getString("nickname") + "邀请你来喝一杯");
                o.put("url", "/#/share?inviter=" + m.getString("customerId"));
                return o;
            }
            case "/api/v1/giftcard/asset":
            case "/api/v1/giftcard/summary": {
                m = member(token);
                int balance = 0;
                int count = 0;
                for (JSONObject c : giftCards.values()) {
                    if (m.getString("customerId").equals(c.getString("owner"))) {
                        balance += c.getIntValue("cardBalance");
                        count++;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("totalBalance", balance);
                o.put("cardCount", count);
                o.put("customerPoint", m.getIntValue("customerPoint"));
                o.put("couponCount", coupons.stream().filter(c -> c.getIntValue("couponStatus") == 0).count());
                return o;
            }
            // taste
            case "/api/v1/customer/product/taste/favorite": {
                m = member(token);
                JSONObject t = new JSONObject(true);
                t.put("productId", req.getString("productId"));
                t.put("specs", req.get("specs"));
                t.put("attrs", req.get("attrs"));
                t.put("customerId", m.getString("customerId"));
                tastes.put(m.getString("customerId") + "/" + req.getString("productId"), t);
                return t;
            }
            case "/api/v1/customer/product/taste/list":
                m = member(token);
                return mine(new ArrayList<>(tastes.values()), m);
            case "/api/v1/customer/product/taste/cancel":
                m = member(token);
                return tastes.remove(m.getString("customerId") + "/" + req.getString("productId")) != null;
            // addresses
            case "/api/v3/consigneeaddress/listAll": {
                m = member(token);
                List<JSONObject> list = mine(new ArrayList<>(addresses.values()), m);
                String shopId = req.getString("shopId");
                // the address book as the app reads it: those the shop delivers to (within 5 km), and the others
                JSONArray in = new JSONArray();
                JSONArray out = new JSONArray();
                for (JSONObject a : list) {
                    if (shopId != null && shops.containsKey(shopId)) {
                        JSONObject s = shops.get(shopId);
                        double d = distanceMeters(a.getDoubleValue("latitude"), a.getDoubleValue("longitude"), s.getDoubleValue("latitude"), s.getDoubleValue("longitude"));
                        a.put("canDelivery", d <= 5000 ? 1 : 0);
                    }
                    (a.getIntValue("canDelivery") == 0 && shopId != null && shops.containsKey(shopId) ? out : in).add(a);
                }
                JSONObject book = new JSONObject(true);
                book.put("inRange", in);
                book.put("outRange", out);
                return book;
            }
            case "/api/v1/consigneeaddress/save":
            case "/api/v1/consigneeaddress/update": {
                m = member(token);
                String id = path.endsWith("save") ? nextId("AD") : req.getString("consigneeAddressId");
                JSONObject a = path.endsWith("save") ? new JSONObject(true) : address(m, id);
                for (String key : new String[]{"address", "consigneeName", "mobilePhone", "detailAddress", "gender", "latitude", "longitude", "tagName"}) {
                    if (req.containsKey(key)) {
                        a.put(key, req.get(key));
                    }
                }
                if (a.getString("consigneeName") == null || a.getString("mobilePhone") == null) {
                    throw new ApiError(BAD_REQUEST, "请填写联系人和手机号");
                }
                a.put("consigneeAddressId", id);
                a.put("customerId", m.getString("customerId"));
                a.put("modifiedTime", now());
                addresses.put(id, a);
                return a;
            }
            // shops
            case "/api/v2/shopinfo/findNear":
            case "/api/v2/shopinfo/findNearAll":
            case "/api/v4/shopinfo/findRecommend":
                return nearShops(req, false);
            case "/api/v3/shopinfo/findRecommend": {
                // the one shop recommended: the nearest, or an empty object when none is in reach
                JSONArray near = nearShops(req, false);
                return near.isEmpty() ? new JSONObject() : near.getJSONObject(0);
            }
            case "/api/v4/shopinfo/findDeliverable":
                return deliveryRange(nearShops(req, false));
            case "/api/v4/shopinfo/findCanSellNearShopList": {
                // the other shops near the point that have the product
                JSONArray list = nearShops(req, true);
                list.removeIf(x -> ((JSONObject) x).getString("shopId").equals(req.getString("shopId"))
                        || soldOut.getOrDefault(((JSONObject) x).getString("shopId"), Set.of()).contains(req.getString("productId")));
                return list;
            }
            case "/api/v2/shopinfo/findNearWithCoupon":
            case "/api/v3/shopinfo/findDeliverableWithCoupon": {
                JSONArray list = nearShops(req, path.contains("Deliverable"));
                List<String> only = idList(req.get("shopIds"));
                if (req.getIntValue("isDynamicShop") == 1) {
                    list.removeIf(s -> !only.contains(((JSONObject) s).getString("shopId")));
                }
                return path.contains("Deliverable") ? deliveryRange(list) : list;
            }
            case "/api/v3/shopinfo/findFavorite": {
                member(token);
                JSONArray list = new JSONArray();
                for (String id : favourites) {
                    list.add(shopView(shops.get(id), req));
                }
                return list;
            }
            case "/api/v2/shopinfo/findOften": {
                m = member(token);
                Set<String> often = new LinkedHashSet<>();
                for (JSONObject o : orders.values()) {
                    if (o.getString("customerId").equals(m.getString("customerId"))) {
                        often.add(o.getString("shopId"));
                    }
                }
                JSONArray list = new JSONArray();
                for (String id : often) {
                    list.add(shopView(shops.get(id), req));
                }
                return list;
            }
            case "/api/v3/shopinfo/favorite":
                member(token);
                favourites.add(shop(req.getString("shopId")).getString("shopId"));
                return true;
            case "/api/v3/shopinfo/cancelFavorite":
                member(token);
                return favourites.remove(req.getString("shopId"));
            // menu and products
            case "/api/v2/shop/menu/info":
                return menuOf(req.getString("shopId"));
            case "/api/v2/shop/listMarketing":
            case "/api/v2/shop/marketing/order/paygift/info":
            case "/api/v1/accumulatePoint/taskArea/info":
                return new JSONArray();
            case "/api/v2/shop/getMarketingInfo":
            case "/api/v1/marketing/point/info": {
                JSONObject o = new JSONObject(true);
                o.put("marketingId", req.getString("marketingId"));
                o.put("shopId", req.getString("shopId"));
                o.put("products", new JSONArray());
                return o;
            }
            case "/api/v1/marketingMenu/query": {
                // one marketing category: each menu category's first product, as the menu's own tab
                shop(req.getString("shopId"));
                JSONObject popular = new JSONObject(true);
                popular.put("saleCategoryId", "MC1");
                popular.put("categoryName", "人气推荐");
                popular.put("orderType", req.getString("orderType"));
                JSONArray ids = new JSONArray();
                for (JSONObject c : categories) {
                    ids.add(c.getJSONArray("products").getJSONObject(0).getString("productId"));
                }
                popular.put("products", ids);
                JSONArray list = new JSONArray();
                list.add(popular);
                return list;
            }
            case "/api/v1/accumulatePoint/queryActivityByShopId":
            case "/api/v1/accumulatePoint/querySchedule":
                return pointActivities(idList(req.get("shopIds")), token);
            case "/api/v1/accumulatePoint/exchange/info": {
                m = member(token);
                JSONObject a = pointActivities(List.of(req.getString("shopId")), token).getJSONObject(0);
                JSONObject o = new JSONObject(true);
                o.put("totalNum", a.getIntValue("totalNum"));
                o.put("availableNum", a.getIntValue("currentNum"));
                o.put("exchangeRecordUrl", baseUrl + "/#/point-exchange-record");
                JSONArray list = new JSONArray();
                for (JSONObject r : pointRewards) {
                    JSONObject v = (JSONObject) r.clone();
                    boolean taken = rewardsTaken.contains(m.getString("customerId") + "/" + r.getString("id"));
                    boolean enough = a.getIntValue("currentNum") >= Integer.parseInt(r.getString("needPointNum")) && r.getIntValue("remainNum") > 0;
                    v.put("status", taken ? 2 : enough ? 1 : 0);
                    list.add(v);
                }
                o.put("rewardList", list);
                return o;
            }
            case "/api/v1/accumulatePoint/exchange": {
                m = member(token);
                JSONObject reward = pointRewards.stream().filter(r -> r.getString("id").equals(req.getString("id"))).findFirst()
                        .orElseThrow(() -> new ApiError(NOT_FOUND, "奖励不存在"));
                String key = m.getString("customerId") + "/" + req.getString("shopId");
                int need = Integer.parseInt(reward.getString("needPointNum"));
                if (!rewardsTaken.add(m.getString("customerId") + "/" + reward.getString("id"))) {
                    throw new ApiError(STATE_CONFLICT, "奖励已兑换");
                }
                if (cupsAt(m, shop(req.getString("shopId")).getString("shopId")) - pointsSpent.getOrDefault(key, 0) < need || reward.getIntValue("remainNum") <= 0) {
                    rewardsTaken.remove(m.getString("customerId") + "/" + reward.getString("id"));
                    throw new ApiError(STATE_CONFLICT, "点数不足");
                }
                pointsSpent.merge(key, need, Integer::sum);
                reward.put("remainNum", reward.getIntValue("remainNum") - 1);
                coupon(nextId("CPX"), reward.getString("rewardName"), reward.getIntValue("couponDiscount"), reward.getIntValue("couponThresholdPrice"), 1);
                JSONObject o = new JSONObject(true);
                o.put("msg", "兑换成功");
                o.put("couponCode", coupons.get(coupons.size() - 1).getString("couponCode"));
                return o;
            }
            case "/api/v2/shop/menu/extInfo": {
                JSONObject s = shopView(shop(req.getString("shopId")), req);
                JSONObject o = new JSONObject(true);
                o.put("shopId", s.getString("shopId"));
                o.put("orderType", req.getIntValue("orderType"));
                o.put("operationStatus", s.getIntValue("operationStatus"));
                o.put("notice", s.getString("shopNotice"));
                return o;
            }
            case "/api/v1/hotProduct/list": {
                // the search page's hot words (and the home tab's hot products): each category's
                // first product, searched for by name
                shop(req.getString("shopId"));
                JSONArray words = new JSONArray();
                for (JSONObject c : categories) {
                    JSONObject p = c.getJSONArray("products").getJSONObject(0);
                    JSONObject w = new JSONObject(true);
                    w.put("searchWordId", "HW" + p.getString("productId"));
                    w.put("keyWord", p.getString("productName"));
                    w.put("jumpType", 1);
                    w.put("jumpContent", p.getString("productName"));
                    w.put("channelType", req.getString("channelType"));
                    // the home tab reads the same list as the shop's hot products
                    w.put("productId", p.getString("productId"));
                    w.put("productName", p.getString("productName"));
                    w.put("productLogo", p.getString("productImg"));
                    w.put("productPrice", p.getIntValue("productPrice"));
                    w.put("sortIndex", words.size());
                    words.add(w);
                }
                return words;
            }
            case "/api/v2/shop/product/recommendProducts": {
                shop(req.getString("shopId"));
                JSONArray list = new JSONArray();
                for (JSONObject c : categories) {
                    list.add(c.getJSONArray("products").getJSONObject(0).getString("productId"));
                }
                return list;
            }
            case "/api/v2/shop/product/detail":
            case "/api/v2/shop/product/ext/detail": {
                shop(req.getString("shopId"));
                JSONObject p = products.get(req.getString("productId"));
                if (p == null) {
                    throw new ApiError(NOT_FOUND, "商品不存在");
                }
                // the signed-in member's kept taste of the product, as the app sent it
                JSONObject taste = tastes.get(tokens.get(token) + "/" + req.getString("productId"));
                if (taste != null) {
                    p = (JSONObject) p.clone();
                    p.put("customTaste", taste);
                }
                return p;
            }
            case "/api/v2/shop/product/multiquery": {
                JSONArray list = new JSONArray();
                for (String id : idList(req.get("productIdList"))) {
                    if (products.containsKey(id)) {
                        list.add(products.get(id));
                    }
                }
                return list;
            }
            // ads
            case "/api/v1/adinfo/list":
            case "/api/v1/adinfo/adplace/query":
            case "/api/v1/adinfo/limitedAds":
            case "/api/v1/adinfo/feeds": {
                JSONArray list = new JSONArray();
                for (String place : idList(req.containsKey("adPlaceCodeList") ? req.get("adPlaceCodeList") : req.get("dictCategory"))) {
                    JSONObject ad = new JSONObject(true);
                    ad.put("adPlaceCode", place);
                    JSONArray infos = new JSONArray();
                    for (JSONObject a : ads.getOrDefault(place, List.of())) {
                        JSONObject info = (JSONObject) a.clone();
                        info.put("adImg", baseUrl + "/images/ad-" + a.getString("adId") + ".png");
                        infos.add(info);
                    }
                    ad.put("adInfoList", infos);
                    list.add(ad);
                }
                return list;
            }
            // cart
            case "/api/v3/shoppingCart/addProduct":
                m = member(token);
                changeCart(m, req, true);
                return priced(m, req);
            case "/api/v3/shoppingCart/updateProductQty":
                // the app sends the change of count (+1, -1) for a cart line
                m = member(token);
                changeCart(m, req, true);
                return priced(m, req);
            case "/api/v3/shoppingCart/clearCart":
                m = member(token);
                cart(m, req.getString("shopId"), req.getString("orderType")).clear();
                return priced(m, req);
            case "/api/v3/shoppingCart/listCartProducts":
            case "/api/v3/shoppingCart/calcprice":
            case "/api/v3/shoppingCart/settlement/update":
                return priced(member(token), req);
            case "/api/v3/shoppingCart/settlement/marketing/list":
                return settlementMarketing(member(token), req);
            case "/api/v3/shoppingCart/promoOptions":
                member(token);
                return new JSONArray();
            case "/v3/shoppingCart/getDeliveryFee": {
                m = member(token);
                JSONObject o = new JSONObject(true);
                o.put("deliveryFee", priced(m, req).getIntValue("deliveryFee"));
                return o;
            }
            case "/api/v3/shoppingCart/switch-shop": {
                m = member(token);
                List<JSONObject> from = cart(m, req.getString("fromShopId"), req.getString("orderType"));
                shop(req.getString("toShopId"));
                // the lines the new shop lacks (sold out there); the cart moves only when it lacks none
                Set<String> lacking = soldOut.getOrDefault(req.getString("toShopId"), Set.of());
                long invalid = from.stream().filter(l -> lacking.contains(l.getString("productId"))).count();
                if (invalid == 0) {
                    cart(m, req.getString("toShopId"), req.getString("orderType")).addAll(from);
                    from.clear();
                }
                JSONObject to = new JSONObject(req);
                to.put("shopId", req.getString("toShopId"));
                JSONObject moved = priced(m, to);
                moved.put("hasInvalidProduct", invalid > 0);
                moved.put("count", invalid);
                return moved;
            }
            case "/api/v2/shoppingCart/switchOrderType": {
                m = member(token);
                List<JSONObject> other = cart(m, req.getString("shopId"), "1".equals(req.getString("orderType")) ? "2" : "1");
                cart(m, req.getString("shopId"), req.getString("orderType")).addAll(other);
                other.clear();
                return priced(m, req);
            }
            case "/api/v3/shoppingCart/order/onemore": {
                m = member(token);
                JSONObject old = order(m, req.getString("orderCode"));
                JSONObject into = new JSONObject(true);
                into.put("shopId", req.containsKey("shopId") ? req.getString("shopId") : old.getString("shopId"));
                into.put("orderType", String.valueOf(req.containsKey("orderType") ? req.getIntValue("orderType") : old.getIntValue("orderType")));
                for (Object o : old.getJSONArray("orderDetailList")) {
                    JSONObject line = (JSONObject) o;
                    JSONObject add = new JSONObject(into);
                    add.put("productId", line.getString("productId"));
                    add.put("specIds", line.get("specIds"));
                    add.put("attributeIds", line.get("attributeIds"));
                    add.put("productAmount", line.getIntValue("productAmount"));
                    add.put("comboProductDetail", line.get("comboProductDetail"));
                    changeCart(m, add, true);
                }
                return priced(m, into);
            }
            case "/api/v1/groupcart/info":
                member(token);
                return new JSONObject();
            // orders
            case "/api/v2/order/save":
                return createOrder(member(token), req);
            case "/api/v2/order/cust/list": {
                m = member(token);
                int type = req.getIntValue("type");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : orders.values()) {
                    if (!o.getString("customerId").equals(m.getString("customerId"))) {
                        continue;
                    }
                    // the three tabs of the order page: 1 under way, 2 finished, 3 refunds
                    boolean refund = o.getIntValue("isRefund") == 1;
                    boolean done = o.getIntValue("orderStatus") >= 70 || refund;
                    if ((type == 1 && done) || (type == 2 && (!done || refund)) || (type == 3 && !refund)) {
                        continue;
                    }
                    if (req.containsKey("payStatus") && o.getIntValue("payStatus") != req.getIntValue("payStatus")) {
                        continue;
                    }
                    list.add(0, o);
                }
                return pageOf(list, req.getIntValue("page"), req.getIntValue("limit"));
            }
            case "/api/v2/order/cancel": {
                JSONObject o = order(member(token), req.getString("orderCode"));
                if (o.getIntValue("payStatus") != 0 || o.getIntValue("orderStatus") != 10) {
                    throw new ApiError(STATE_CONFLICT, "订单已支付，请申请退款");
                }
                o.put("orderStatus", 80);
                o.put("cancelTime", now());
                return o;
            }
            case "/api/v2/order/refund": {
                JSONObject o = order(member(token), req.getString("orderCode"));
                if (o.getIntValue("payStatus") != 1) {
                    throw new ApiError(STATE_CONFLICT, "订单未支付，无需退款");
                }
                if (o.getIntValue("isRefund") == 1) {
                    throw new ApiError(STATE_CONFLICT, "退款已申请");
                }
                o.put("isRefund", 1);
                o.put("refundStatus", 1);
                o.put("refundReason", req.getIntValue("refundReason"));
                o.put("refundReasonType", req.getIntValue("refundReasonType"));
                o.put("refundRemark", req.getString("refundRemark"));
                o.put("refundPay", o.getIntValue("price") / 100.0);
                o.put("refundTime", now());
                for (JSONObject g : refundReasons) {
                    for (Object r : g.getJSONArray("child").isEmpty() ? Collections.singletonList(g) : g.getJSONArray("child")) {
                        if (((JSONObject) r).getIntValue("reasonId") == req.getIntValue("refundReason")) {
                            o.put("refundReasonName", ((JSONObject) r).getString("name"));
                        }
                    }
                }
                return o;
            }
            case "/api/v2/order/rezAhead": {
                JSONObject o = order(member(token), req.getString("orderCode"));
                o.put("isRezAhead", 1);
                return o;
            }
            case "/api/v1/refundreasonconf/list":
                return refundReasons;
            case "/api/v2/order/virtual/list": {
                m = member(token);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : virtualOrders.values()) {
                    if (o.getString("customerId").equals(m.getString("customerId"))) {
                        JSONObject v = (JSONObject) o.clone();
                        v.remove("coupons");
                        list.add(0, v);
                    }
                }
                return pageOf(list, req.getIntValue("page"), req.getIntValue("limit"));
            }
            case "/api/v2/order/virtual/refund": {
                // refunding a pack voids the coupons it issued; a pack with a used coupon stays
                JSONObject o = virtualOrder(member(token), req.getString("orderCode"));
                if (o.getIntValue("isRefund") == 1) {
                    throw new ApiError(STATE_CONFLICT, "退款已申请");
                }
                for (Object c : o.getJSONArray("coupons")) {
                    if (((JSONObject) c).getIntValue("couponStatus") != 0) {
                        throw new ApiError(STATE_CONFLICT, "券包内优惠券已使用，不可退款");
                    }
                }
                for (Object c : o.getJSONArray("coupons")) {
                    ((JSONObject) c).put("couponStatus", 2);
                }
                // refunded at once: 30, as the bought packs list reads a refund that went through
                o.put("isRefund", 1);
                o.put("refundStatus", 30);
                o.put("canRefund", 0);
                return o;
            }
            case "/api/v2/order/virtual/save":
                return newVirtualOrder(member(token), req.getString("shopId"), req.getString("productId"));
            case "/api/v1/shopCard/order":
            case "/api/v1/accumulatePoint/receiveActivity":
            case "/api/v2/shop/point/exchange":
                member(token);
                throw new ApiError(STATE_CONFLICT, "活动未开始");
            // coupons
            case "/api/v1/customercoupons/coupons":
            case "/api/v1/customercoupons/productCoupons": {
                member(token);
                int status = req.containsKey("couponStatus") ? req.getIntValue("couponStatus") : 0;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : coupons) {
                    if (c.getIntValue("couponStatus") == status) {
                        list.add(c);
                    }
                }
                JSONObject o = pageOf(list, req.getIntValue("pageNumber"), req.getIntValue("pageSize"));
                o.put("productCoupons", o.getJSONArray("list"));
                return o;
            }
            case "/api/v1/customercoupons/total": {
                member(token);
                JSONObject o = new JSONObject(true);
                o.put("count", coupons.stream().filter(c -> c.getIntValue("couponStatus") == req.getIntValue("couponStatus")).count());
                return o;
            }
            case "/api/v1/customercoupons/availableCoupons":
            case "/api/v1/customercoupons/availableCouponsNew": {
                member(token);
                double yuan = req.getDoubleValue("discountAmount");
                JSONArray usable = new JSONArray();
                JSONArray unusable = new JSONArray();
                for (JSONObject c : coupons) {
                    if (c.getIntValue("couponStatus") != 0) {
                        continue;
                    }
                    (c.getIntValue("couponThresholdPrice") <= Math.round(yuan * 100) ? usable : unusable).add(c);
                }
                JSONObject o = new JSONObject(true);
                o.put("usableCoupons", usable);
                o.put("unusableCoupons", unusable);
                // the product vouchers good on any of the goods asked about
                JSONArray vouchers = new JSONArray();
                JSONArray goods = req.getJSONArray("goodsList");
                for (JSONObject c : coupons) {
                    JSONArray on = c.getJSONArray("goodsId");
                    for (int i = 0; on != null && goods != null && i < goods.size(); i++) {
                        if (c.getIntValue("couponStatus") == 0 && on.contains(goods.getJSONObject(i).getString("goodsId")) && !vouchers.contains(c)) {
                            vouchers.add(c);
                        }
                    }
                }
                // as the order page reads them: coupons off the order, and the product vouchers
                o.put("normalCoupons", usable);
                o.put("productCoupons", vouchers);
                return o;
            }
            case "/api/v2/shop/redeem": {
                // status as the exchange page reads it: 1 no such code, 2 already redeemed, 8 done
                m = member(token);
                JSONObject e = exchangeCodes.get(req.getString("exchangeCode"));
                JSONObject o = new JSONObject(true);
                if (e == null) {
                    o.put("status", 1);
                } else if (!e.getString("redeemedBy").isEmpty()) {
                    o.put("status", 2);
                } else {
                    JSONObject given = findCoupon(m, e.getString("couponCode"));
                    coupon(nextId("CPX"), given.getString("couponName"), given.getIntValue("couponDiscount"), given.getIntValue("couponThresholdPrice"), given.getIntValue("couponType"));
                    e.put("redeemedBy", m.getString("customerId"));
                    o.put("status", 8);
                    o.put("couponCode", coupons.get(coupons.size() - 1).getString("couponCode"));
                }
                return o;
            }
            case "/api/v1/customercoupons/exchangeCoupons": {
                m = member(token);
                JSONObject o = pageOf(new ArrayList<>(), 1, 10);
                o.put("customerPoint", m.getIntValue("customerPoint"));
                return o;
            }
            case "/api/v1/customercoupons/couponPackInfo":
                return virtualOrder(member(token), req.getString("orderId")).getJSONArray("coupons");
            case "/api/v1/customercoupons/orderCouponDetail": {
                JSONObject o = order(member(token), req.getString("orderId"));
                JSONObject out = new JSONObject(true);
                out.put("orderId", o.getString("orderCode"));
                out.put("couponCode", o.getString("couponCode"));
                out.put("couponDiscount", o.getIntValue("couponDiscount"));
                return out;
            }
            // gift cards
            case "/api/v1/giftcard/my_card/list":
            case "/api/v1/giftcard/unActivate/list":
            case "/api/v1/giftcard/available/list": {
                // the member's cards not being given away: all, the ones still to activate, or
                // the activated ones with money left (those an order can use)
                m = member(token);
                JSONArray list = new JSONArray();
                for (JSONObject c : giftCards.values()) {
                    boolean own = m.getString("customerId").equals(c.getString("owner")) && !c.getBooleanValue("giving");
                    boolean active = c.getIntValue("cardStatus") == 0;
                    if (own && (path.contains("my_card") || (path.contains("unActivate") ? !active : active && c.getIntValue("cardBalance") > 0))) {
                        list.add(c);
                    }
                }
                return list;
            }
            case "/api/v1/giftcard/purchase/menu": {
                // one series holding every template, in the form of the menu page's series list
                JSONObject series = new JSONObject(true);
                series.put("seriesName", "心意卡");
                series.put("templateBannerVos", giftTemplates);
                JSONArray menu = new JSONArray();
                menu.add(series);
                return menu;
            }
            case "/api/v1/giftcard/purchase/template/info":
                return template(req.getString("templateId"));
            case "/api/v1/giftcard/info":
                member(token);
                return giftCard(req.getString("cardNo"));
            case "/api/v1/giftcard/exchange/getTemplateByCardAuthCode":
                member(token);
                return template(cardByAuth(req.getString("cardAuthCode")).getString("templateId"));
            case "/api/v1/giftcard/exchange/activate": {
                // an exchanged card is the member's and activated at once
                m = member(token);
                JSONObject c = cardByAuth(req.getString("cardAuthCode"));
                if (!c.getString("owner").isEmpty()) {
                    throw new ApiError(STATE_CONFLICT, "礼品卡已被兑换");
                }
                c.put("owner", m.getString("customerId"));
                c.put("cardStatus", 0);
                JSONObject r = new JSONObject(true);
                r.put("recordId", nextId("EX"));
                r.put("customerId", m.getString("customerId"));
                for (String k : new String[]{"templateId", "templateName", "cardFaceImage", "cardNo", "faceAmount", "cardAuthCode", "greeting"}) {
                    r.put(k, c.get(k));
                }
                r.put("exchangeTime", now());
                r.put("exchangeMode", 1);
                r.put("activateFlag", 1);
                exchangeRecords.add(0, r);
                return true;
            }
            case "/api/v1/giftcard/activate": {
                m = member(token);
                JSONObject c = giftCard(req.getString("cardNo"));
                if (!m.getString("customerId").equals(c.getString("owner")) || c.getBooleanValue("giving")) {
                    throw new ApiError(NOT_FOUND, "礼品卡不存在");
                }
                c.put("cardStatus", 0);
                return true;
            }
            case "/api/v1/giftcard/exchange/list":
                return pageOf(mine(exchangeRecords, member(token)), req.getIntValue("page"), req.containsKey("limit") ? req.getIntValue("limit") : 10);
            case "/api/v1/giftcard/order/query":
                return pageOf(mine(giftOrders, member(token)), req.getIntValue("page"), req.getIntValue("limit"));
            case "/api/v1/giftcard/give/getgiverecords": {
                // queryType 1: cards given to the member; 2: the member's gifts not yet picked up;
                // 3: the member's gifts that were picked up
                m = member(token);
                String me = m.getString("customerId");
                String type = req.getString("queryType");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : giveRecords) {
                    int status = r.getIntValue("giveStatus");
                    if ("1".equals(type) ? status == 1 && me.equals(r.getString("receiveUserId"))
                            : me.equals(r.getString("giveUserId")) && status == ("2".equals(type) ? 0 : 1)) {
                        list.add(r);
                    }
                }
                return pageOf(list, req.getIntValue("page"), req.getIntValue("limit"));
            }
            case "/api/v1/giftcard/give/batchgive": {
                // the cards wait, unusable, until a friend picks them up from the shared page
                m = member(token);
                List<String> cardNos = idList(req.get("cardNoList"));
                for (String no : cardNos) {
                    JSONObject c = giftCard(no);
                    if (!m.getString("customerId").equals(c.getString("owner")) || c.getBooleanValue("giving")) {
                        throw new ApiError(NOT_FOUND, "礼品卡不存在");
                    }
                    if (c.getIntValue("cardStatus") != 2) {
                        throw new ApiError(STATE_CONFLICT, "已激活的礼品卡不能赠送");
                    }
                }
                String batch = nextId("GB");
                for (String no : cardNos) {
                    JSONObject c = giftCard(no);
                    c.put("giving", true);
                    JSONObject r = new JSONObject(true);
                    r.put("batchRecordId", batch);
                    r.put("giveDetailId", nextId("GD"));
                    for (String k : new String[]{"templateId", "templateName", "cardFaceImage", "cardNo", "faceAmount", "greeting"}) {
                        r.put(k, c.get(k));
                    }
                    r.put("giveUserId", m.getString("customerId"));
                    r.put("giveUserNickname", m.getString("nickname"));
                    r.put("giveUserMobile", m.getString("mobilePhone"));
                    r.put("giveStatus", 0);
                    r.put("createdTime", now());
                    r.put("giveTime", now());
                    giveRecords.add(r);
                }
                JSONObject o = new JSONObject(true);
                o.put("batchRecordId", batch);
                o.put("shareText", m.getString("nickname") + "送你" + cardNos.size() + "张礼品卡");
                o.put("shareImage", giftCard(cardNos.get(0)).getString("cardFaceImage"));
                return o;
            }
            case "/api/v1/giftcard/give/detail":
            case "/api/v1/giftcard/give/batchcancel": {
                m = member(token);
                JSONObject batch = giveBatch(m, req.getString("batchRecordId"));
                if (path.endsWith("batchcancel")) {
                    List<String> cardNos = idList(req.get("cardNoList"));
                    for (Object o : batch.getJSONArray("giveRecordList")) {
                        JSONObject r = (JSONObject) o;
                        if (r.getIntValue("giveStatus") == 0 && (cardNos.isEmpty() || cardNos.contains(r.getString("cardNo")))) {
                            r.put("giveStatus", 2);
                            giftCard(r.getString("cardNo")).put("giving", false);
                        }
                    }
                    return giveBatch(m, req.getString("batchRecordId"));
                }
                return batch;
            }
            case "/api/v1/giftcard/order/create": {
                // what the buy page of the mini program sends: a template and a count; the order
                // waits unpaid for the pay service
                m = member(token);
                JSONObject t = template(req.getString("templateId"));
                int count = Math.max(1, req.getIntValue("quantity"));
                JSONObject o = new JSONObject(true);
                o.put("orderId", nextId("GO"));
                o.put("orderNo", o.getString("orderId"));
                o.put("customerId", m.getString("customerId"));
                for (String k : new String[]{"templateId", "templateName", "cardFaceImage", "greeting"}) {
                    o.put(k, t.get(k));
                }
                o.put("orderTime", now());
                o.put("totalCount", count);
                o.put("originTotalAmount", count * t.getIntValue("faceValue"));
                o.put("totalAmount", count * t.getIntValue("salePrice"));
                o.put("payStatus", 0);
                o.put("orderStatus", 0);
                o.put("refundFlag", 0);
                JSONObject product = new JSONObject(true);
                for (String k : new String[]{"templateId", "templateName", "cardFaceImage", "faceAmount"}) {
                    product.put(k, t.get(k));
                }
                product.put("quantity", count);
                product.put("subTotalPrice", o.getIntValue("totalAmount"));
                JSONArray products = new JSONArray();
                products.add(product);
                o.put("products", products);
                o.put("cardList", new JSONArray());
                giftOrders.add(0, o);
                return o;
            }
            case "/api/v1/giftcard/order/detail":
            case "/api/v1/giftcard/order/cardlist": {
                JSONObject o = giftOrder(member(token), req.getString("orderId"));
                return path.endsWith("cardlist") ? o.getJSONArray("cardList") : o;
            }
            case "/api/v1/giftcard/order/payGift": {
                // no gift goes with a gift card payment here
                giftOrder(member(token), req.getString("orderId"));
                JSONObject o = new JSONObject(true);
                o.put("flag", false);
                return o;
            }
            case "/api/v1/giftcard/refund/apply":
                if (giftOrder(member(token), req.getString("orderId")).getIntValue("payStatus") != 1) {
                    throw new ApiError(STATE_CONFLICT, "礼品卡订单未支付");
                }
                throw new ApiError(STATE_CONFLICT, "礼品卡已售出不支持退款");
            // messages
            case "/api/v1/msg/listPageOfNews":
                return pageOf(news, req.getIntValue("pageNumber"), req.getIntValue("pageSize"));
            // nft and points mall
            case "/api/v1/nft/status":
                // whether the mine tab shows the lab: open to every member
                member(token);
                return true;
            case "/api/v1/nft/mint": {
                m = member(token);
                if (!m.containsKey("nftId")) {
                    m.put("nftId", nextId("NFT"));
                    m.put("nftMintTime", now());
                    // its plain picture, served at nftUrl
                    images.put("nft-" + m.getString("nftId") + ".png", plainImage(400, 400, new java.awt.Color(0x7A, 0x3C, 0xB8)));
                }
                return nft(m, m.getString("nftId"));
            }
            case "/api/v1/nft/myList": {
                m = member(token);
                List<JSONObject> list = new ArrayList<>();
                if (m.containsKey("nftId")) {
                    list.add(nft(m, m.getString("nftId")));
                }
                return pageOf(list, req.getIntValue("page"), req.getIntValue("limit"));
            }
            case "/api/v1/duiba/getLoginUrl": {
                m = member(token);
                // the magic shop (the points mall): the day's first visit gives 2 coins
                String day = now().substring(0, 10);
                if (!day.equals(m.getString("lastMagicShopDay"))) {
                    m.put("lastMagicShopDay", day);
                    m.put("customerPoint", m.getIntValue("customerPoint") + 2);
                    record(pointRecords, m, 2, "逛雪王魔法铺");
                    pointRecords.get(0).put("pointType", 18);
                }
                JSONObject o = new JSONObject(true);
                // the points mall's sign-in link for this member, on this machine
                o.put("loginUrl", System.getProperty(ApiStandIn.BASE_URL_PROPERTY) + "/#/points-mall?uid=" + m.getString("customerId") + "&redirect=" + req.getString("dbredirect"));
                return o;
            }
            default:
                throw new ApiError(NOT_FOUND, "接口不存在: " + method + " " + path);
        }
    }

    private JSONObject address(JSONObject m, String id) {
        JSONObject a = addresses.get(id);
        if (a == null || !a.getString("customerId").equals(m.getString("customerId"))) {
            throw new ApiError(NOT_FOUND, "地址不存在");
        }
        return a;
    }

    private JSONObject giftCard(String cardNo) {
        JSONObject c = giftCards.get(cardNo);
        if (c == null) {
            throw new ApiError(NOT_FOUND, "礼品卡不存在");
        }
        return c;
    }

    private JSONObject cardByAuth(String code) {
        for (JSONObject c : giftCards.values()) {
            if (!c.getString("cardAuthCode").isEmpty() && c.getString("cardAuthCode").equals(code)) {
                return c;
            }
        }
        // a business answer (not HTTP 404) so that the app shows its message
        throw new ApiError(WRONG_CODE, "兑换码无效");
    }

    private JSONObject giftOrder(JSONObject m, String orderId) {
        for (JSONObject o : mine(giftOrders, m)) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        throw new ApiError(NOT_FOUND, "礼品卡订单不存在");
    }

    /** A gift batch that the member gave, or its cards that the member received, in the form of the gift record detail page. */
    private JSONObject giveBatch(JSONObject m, String batchRecordId) {
        JSONArray cards = new JSONArray();
        int total = 0;
        int cancelled = 0;
        for (JSONObject r : giveRecords) {
            if (r.getString("batchRecordId").equals(batchRecordId) && (m.getString("customerId").equals(r.getString("giveUserId"))
                    || m.getString("customerId").equals(r.getString("receiveUserId")))) {
                cards.add(r);
                total += r.getIntValue("faceAmount");
                cancelled += r.getIntValue("giveStatus") == 2 ? 1 : 0;
            }
        }
        if (cards.isEmpty()) {
            throw new ApiError(NOT_FOUND, "赠送记录不存在");
        }
        JSONObject b = new JSONObject(true);
        b.put("batchRecordId", batchRecordId);
        b.put("count", cards.size());
        b.put("cancelCount", cancelled);
        b.put("totalAmount", total);
        b.put("giveUserId", cards.getJSONObject(0).getString("giveUserId"));
        b.put("giveUserNickname", cards.getJSONObject(0).getString("giveUserNickname"));
        b.put("createdTime", cards.getJSONObject(0).getString("createdTime"));
        b.put("giveRecordList", cards);
        return b;
    }

    /** A friend picks up the cards of a gift from the shared page: they become the friend's, not yet activated. */
    synchronized void pickUpGift(String batchRecordId, String phone) {
        JSONObject friend = null;
        for (JSONObject m : members.values()) {
            if (phone.equals(m.getString("mobilePhone"))) {
                friend = m;
            }
        }
        for (JSONObject r : giveRecords) {
            if (r.getString("batchRecordId").equals(batchRecordId) && r.getIntValue("giveStatus") == 0) {
                r.put("giveStatus", 1);
                r.put("receiveUserId", friend.getString("customerId"));
                r.put("receiveUserNickname", friend.getString("nickname"));
                r.put("receiveUserMobile", phone);
                r.put("receiveTime", now());
                JSONObject c = giftCard(r.getString("cardNo"));
                c.put("owner", friend.getString("customerId"));
                c.put("giving", false);
            }
        }
    }

    private JSONObject nft(JSONObject m, String id) {
        if (!id.equals(m.getString("nftId"))) {
            throw new ApiError(NOT_FOUND, "藏品不存在");
        }
        // in the names of the app's NftItem; minted at once, so the chain fields are filled
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("nftNo", id.replaceAll("\\D", ""));
        o.put("nftNoText", "#" + o.getString("nftNo"));
        o.put("batchName", "雪王数字藏品");
        o.put("customerId", m.getString("customerId"));
        o.put("mobilePhone", m.getString("mobilePhone"));
        o.put("blockHash", Integer.toHexString(id.hashCode()));
        o.put("nftUrl", baseUrl + "/images/nft-" + id + ".png");
        o.put("mintTime", m.getString("nftMintTime"));
        o.put("mintFinishTime", m.getString("nftMintTime"));
        return o;
    }
}
