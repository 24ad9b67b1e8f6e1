/*
 * Shop is a serializable value object for one store that implements ShopInfo, so callers read
 * store details through that interface while the public fields are filled directly. Most accessors
 * return a field unchanged, but a few derive their values: getDeliveryInfo builds a delivery-fee
 * text from deliveryFee and nightDeFeeList, getPhone and getPhoneStr merge the two contact
 * numbers, and the coordinates come back as strings. Methods that call PatchProxy first let a
 * Robust patch registered in changeQuickRedirect supply the result. They run their own body only
 * when the patch reports the call unsupported. The nested value classes hold the notice and fee
 * data.
 */
package com.elsazo.mxsa.modules.shop;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shop implements Serializable, ShopInfo {
    /**
     * Robust patch hook read by every PatchProxy call below; when no patch handles a method, that
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed stream version keeps serialized shops readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = -8602860843836063463L;

    /**
     * hasCollectShop is what hasFavorite reports; hasNearShop is returned by hasNearShop().
     */
    public boolean hasCollectShop, hasNearShop;
    public int deliveryType;
    public String regionPath;

    //运营状态
    public int operationStatus;
    //营业时间
    public String operationTime;

    // 餐饮外卖营业状态
    public int takeoutOperationStatus;
    // 餐饮外卖营业时间
    public String takeoutOperationTime;
    // 餐饮外卖配送公告
    public String takeoutNotice;

    //店铺编码
    public String shopId;
    /**
     * Kept separate from shopId and returned only by getShopCode.
     */
    public String shopCode;
    //门店名称
    public String shopName;
    //门店状态
    public int shopStatus;
    //门店类型
    public int bizType;

    public String shopAddress;
    /**
     * Returned unchanged by getFixDeliveryCost; getDeliveryInfo does not read it.
     */
    public double fixDeliveryCost;
    /**
     * Source of the distance-based fee text; when it is null, getDeliveryInfo returns an empty
     * string.
     */
    public DeliveryFeeInfo deliveryFee;
    /**
     * Each entry adds one surcharge line to the delivery text; a null or empty list adds none.
     */
    public List<NightDeFeeConfVo> nightDeFeeList;
    public String city;
    public String regionCode;
    public String regionName;
    //商铺图片
    public String shopLogo;
    //距离
    public String distance;
    /**
     * Either number may be null or empty; getPhone and getPhoneStr skip those.
     */
    public String contactPhone, contactPhone2;
    //经纬度
    public double latitude, longitude;
    public int payStatus;
    public String shopNotice;
    public int takeoutStatus;

    //三证状态
    public int licenseStatus;
    //合同状态
    public int contractStatus;
    public String bizTime;
    public String bizTimeCustom;
    //店铺背景图
    public String shopListBgImage;
    //营业公告
    public List<String> shopNoticeList;
    //公告 相关 渠道
    public ShopNoticeContentVo noticeContentList;
    //是否海外店铺
    public int isOversea;

    @Override
    public String getAddress() {
        return shopAddress;
    }

    @Override
    public String getDeliveryInfo() {
        // PatchProxy flags its result isSupported when a patch handles this method; otherwise the
        // text is built locally.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5644, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.deliveryFee != null) {
            StringBuilder sb = new StringBuilder();
            // Fees are divided by 100.0 before being shown in 元, so a firstDeliveryFee of 500
            // reaches the format string as 5.0. The line ends with a newline so that any surcharge
            // lines start on their own line.
            sb.append("根据实际配送距离计算" + PriceUtils.removeTrailingZeros(String.valueOf(this.deliveryFee.firstDeliveryDistance)) + "公里内" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), this.deliveryFee.firstDeliveryFee / 100.0)) + "元；超出范围每公里增加" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), this.deliveryFee.extraDeliveryFee / 100.0)) + "元（不足一公里按一公里计费)\n");
            // The null and size checks keep shops without night pricing to the base line alone.
            if (this.nightDeFeeList != null && this.nightDeFeeList.size() > 0) {
                for (NightDeFeeConfVo vo : this.nightDeFeeList) {
                    // Hours are printed as bare numbers, so a startTime of 22 and an endTime of 6
                    // give "22点-6点". minDeliveryAmount is scaled by 100.0 like the base fees.
                    sb.append(vo.startTime + "点-" + vo.endTime + "点，每单加价" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), vo.minDeliveryAmount / 100.0)) + "元\n");
                }
            }

            // The text keeps the trailing newline after its last line.
            return sb.toString();
        } else {
            // A missing deliveryFee gives an empty string rather than null, so callers can display
            // the result directly.
            return "";
        }
    }

    @Override
    public int getDeliveryType() {
        return this.deliveryType;
    }

    @Override
    public String getDistance() {
        return this.distance;
    }

    @Override
    public double getFixDeliveryCost() {
        return this.fixDeliveryCost;
    }

    @Override
    public String getLatitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5639, new Class[0], String.class);
        // String.valueOf turns the double into text, so 31.23 becomes "31.23" and an unset
        // coordinate becomes "0.0".
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(this.latitude);
    }

    @Override
    public int getLicenseStatus() {
        return this.licenseStatus;
    }

    @Override
    public String getLongitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5640, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : String.valueOf(this.longitude);
    }

    @Override
    public int getOverSea() {
        return this.isOversea;
    }

    @Override
    public List<String> getPhone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5641, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // Builds a new list of zero to two numbers, with contactPhone first.
            List<String> phones = new ArrayList();
            if (!TextUtils.isEmpty(this.contactPhone)) {
                phones.add(this.contactPhone);
            }

            if (!TextUtils.isEmpty(this.contactPhone2)) {
                phones.add(this.contactPhone2);
            }

            return phones;
        }
    }

    @Override
    public String getPhoneStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5642, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(this.contactPhone)) {
                sb.append(this.contactPhone);
            }

            if (!TextUtils.isEmpty(this.contactPhone2)) {
                // The comma goes before the second number, so "a" and "b" give "a,b".
                sb.append(",").append(this.contactPhone2);
            }

            // When both numbers are empty, the result is "".
            return sb.toString();
        }
    }

    @Override
    public String getRegionCode() {
        return this.regionCode;
    }

    @Override
    public String getRegionName() {
        return this.regionName;
    }

    @Override
    public String getShopCode() {
        return this.shopCode;
    }

    @Override
    public String getShopId() {
        return this.shopId;
    }

    @Override
    public String getShopListBgImage() {
        return this.shopListBgImage;
    }

    @Override
    public String getShopLogo() {
        return this.shopLogo;
    }

    @Override
    public List<String> getShopNoticeList() {
        return this.shopNoticeList;
    }

    @Override
    public String getStoreName() {
        return this.shopName;
    }

    @Override
    public String getTakeoutNotice() {
        return this.takeoutNotice;
    }

    @Override
    public int getTakeoutOperationStatus() {
        return this.takeoutOperationStatus;
    }

    @Override
    public int getTakeoutStatus() {
        return this.takeoutStatus;
    }

    @Override
    public Boolean hasFavorite() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Boolean.class);
        // The primitive hasCollectShop is boxed, so the unpatched result is never null.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.hasCollectShop;
    }

    @Override
    public boolean hasNearShop() {
        return this.hasNearShop;
    }

    @Override
    public String getBusinessHoursDay() {
        // Daily hours are returned straight from operationTime as a string, with no parsing.
        return this.operationTime;
    }

    @Override
    public String getTakeoutBusinessHoursDay() {
        // Takeout hours are returned unparsed from takeoutOperationTime, separately from the
        // store's own hours.
        return this.takeoutOperationTime;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public void setTakeoutOperationStatus(int takeoutOperationStatus) {
        this.takeoutOperationStatus = takeoutOperationStatus;
    }

    @Override
    public void setTakeoutStatus(int takeoutStatus) {
        this.takeoutStatus = takeoutStatus;
    }

    public void setNoticeContentList(ShopNoticeContentVo noticeContentList) {
        // Replaces the whole notice holder; this Shop's own shopNoticeList is a separate field and
        // is not touched.
        this.noticeContentList = noticeContentList;
    }

    public ShopNoticeContentVo getNoticeContentList() {
        return this.noticeContentList;
    }

    @Override
    public void setShopNoticeList(List<String> shopNoticeList) {
        this.shopNoticeList = shopNoticeList;
    }

    /**
     * One company notice entry; channelType and jumpType are kept as raw ints, with no meaning
     * fixed in this class.
     */
    public static class CompanyNoticeVo implements Serializable {
        public static final long serialVersionUID = 7289125394530187208L;
        public String content;
        public String jumpContent;
        public int channelType;
        public int jumpType;
    }

    /**
     * Groups company notices with a list of shop notices; its shopNoticeList is independent of
     * Shop.shopNoticeList.
     */
    public static class ShopNoticeContentVo implements Serializable {
        public static final long serialVersionUID = -2695870812860767039L;
        public List<Shop.CompanyNoticeVo> companyNoticeList;
        public List<String> shopNoticeList;
    }

    /**
     * One night surcharge window: whole-hour start and end times, with an amount in hundredths
     * that getDeliveryInfo divides by 100.0.
     */
    public static class NightDeFeeConfVo implements Serializable {
        public static final long serialVersionUID = 2471471020839763986L;
        public int startTime;
        public int endTime;
        public double minDeliveryAmount;
    }

    /**
     * Distances count in kilometres and fees in hundredths of 元, matching how getDeliveryInfo
     * formats them.
     */
    public static class DeliveryFeeInfo implements Serializable {
        public static final long serialVersionUID = -8757521765481496347L;
        public double firstDeliveryDistance;
        public double firstDeliveryFee;
        public double extraDeliveryDistance;
        public double extraDeliveryFee;
    }
}
