/*
 * Serializable, cloneable record of user profile, membership and account-binding fields, mostly
 * exposed through plain getters and setters. Three readers derive their results. getCustomerLevel
 * prefers the nested UserLevel over the flat level field. getIsEdit combines four per-field edit
 * flags. getStatePosition reads single bits of the packed state value. Many int flags use the 1/-1
 * or 1/0 codes in their comments, but nothing here checks those ranges.
 */
package com.elsazo.mxsa.modules.common.model;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserInfo implements Serializable, Cloneable {

    /**
     * Static, so one value serves every instance and is not written by Java serialization; each
     * PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed id keeps Java serialization accepting streams written under this same value.
     */
    public static final long serialVersionUID = -6508955791787969298L;

    /**
     * 用户没有头像返回null
     */
    public String image;
    //--------------会员等级-----start-----------
    //会员等级（ -1普通会员 1-银卡 2-金卡 3-铂金 4-钻石）
    public int customerLevel;
    /**
     * Stored and returned unchanged; no code here relates it to the growth bounds in
     * customerLevelVo.
     */
    public int growthValue;
    //我的页面会员权益数量
    public int mainPageRightsNum;
    //是否显示会员等级和权益（1-显示 -1-隐藏）
    public int homePageRightsSwitchFlag;
    //当前等级权益数量
    public int currentLevelRightsNum;
    //手机号
    public String mobilePhone;
    /**
     * customerPointExpire and customerPoint are independent plain ints; neither is updated from
     * the other.
     */
    public int customerPointExpire;
    public int customerPoint;
    public String customerId;
    //生日
    public String birthday;

    /**
     * Packed bit flags; getStatePosition reads one bit and setState replaces them all.
     */
    public long state;

    public String getBirthday() {
        return birthday;
    }

    public int getCurrentLevelRightsNum() {
        return currentLevelRightsNum;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * The level comes from customerLevelVo when set, otherwise from the flat customerLevel field.
     * Example: customerLevel 1 with a customerLevelVo whose levelType is 3 returns 3; with
     * customerLevelVo null it returns 1.
     */
    public int getCustomerLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1348, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (customerLevelVo != null) {
            return customerLevelVo.getLevelType();
        }
        return customerLevel;
    }

    public int getCustomerPointExpire() {
        return customerPointExpire;
    }

    public String getCurrentLevelRightsName() {
        return currentLevelRightsName;
    }

    public void setCurrentLevelRightsName(String currentLevelRightsName) {
        this.currentLevelRightsName = currentLevelRightsName;
    }

    //当前等级权益名称
    public String currentLevelRightsName;
    //会员权益说明 会员权益数量大于1显示
    public String homePageRightsTip;
    //会员等级信息
    public UserLevel customerLevelVo;

    //订单页面-是否显示滚动公告（1-显示 -1-隐藏）
    public int orderPageRightsSwitchFlag;
    //订单页面-滚动公告内容
    public String orderPageRightsTip;
    //今日消费成长值
    public int orderGrowthBaseValue;
    //今日消费积分
    public int orderPointBaseValue;
    //是否24小时内第一笔订单（1-是 -1-不是）
    public int isOrderFirst;
    //--------------会员等级-----end-----------


    /**
     * 昵称
     */
    public String nickname;
    /**
     * 手机号码（唯一，不能为空）
     */
    public String mobile;
    /**
     * Stored as given with no range check here.
     */
    public int gender;
    /**
     * 是否可编辑
     */
    public int isEdit;

    /**
     * 1可编辑头像，0不可编辑
     */
    public int isEditImage;
    /**
     * 1可编辑昵称，0不可编辑
     */
    public int isEditNickname;
    /**
     * 1可编辑生日，0不可编辑
     */
    public int isEditBirthday;
    /**
     * 1可编辑性别，0不可编辑
     */
    public int isEditGender;
    /**
     * 是否收消息 1是 -1否
     */
    public int isShowNew;

    /**
     * 是否已签约 是否可以下单
     */
    public boolean isSignin;

    /**
     * 用户是否满14岁
     */
    public boolean isOverFourteen;

    /**
     * 是否推送
     */
    public int isPush;
    /**
     * The explicit 0 matches the int default; this field is independent of isPush, and each has
     * its own getter and setter.
     */
    public int isPerPush = 0;
    /**
     * 保护手机号
     */
    public String protectPhone;

    /**
     * Reads the showExpire field declared just below; Java lets a method use a field declared
     * after it.
     */
    public boolean isShowExpire() {
        return showExpire;
    }

    /**
     * 保护手机号是否过期
     */
    public boolean showExpire;

    /**
     * 是否绑定微信 1是，-1否
     */
    public int isBindWeixin;
    /**
     * 是否绑定微博 1是，-1否
     */
    public int isBindWeibo;
    /**
     * 是否绑定QQ 1是，-1否
     */
    public int isBindQQ;
    /**
     * 是否绑定支付宝 1是，-1否
     */
    public int isBindAlipay;
    public int isVisitWeb;
    public String registerTime;


    /**
     * Object.clone copies every field shallowly, so the copy shares the same customerLevelVo and
     * its rights lists, and edits inside that UserLevel show through both. Because the class
     * implements Cloneable, super.clone does not throw here.
     */
    @Override
    @NonNull
    public UserInfo clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1349, new Class[]{}, UserInfo.class);
        if (proxy.isSupported) {
            return (UserInfo) proxy.result;
        }
        return (UserInfo) super.clone();
    }

    public String getHomePageRightsTip() {
        return homePageRightsTip;
    }

    public int getHomePageRightsSwitchFlag() {
        return homePageRightsSwitchFlag;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * getMobile and getMobilePhone read two separate fields; setting one leaves the other
     * unchanged.
     */
    public String getMobile() {
        return mobile;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOrderPageRightsTip() {
        return orderPageRightsTip;
    }

    public int getIsPerPush() {
        return isPerPush;
    }

    public int getMainPageRightsNum() {
        return mainPageRightsNum;
    }

    public int getIsOrderFirst() {
        return isOrderFirst;
    }

    public int getOrderGrowthBaseValue() {
        return orderGrowthBaseValue;
    }

    public int getOrderPageRightsSwitchFlag() {
        return orderPageRightsSwitchFlag;
    }

    public int getOrderPointBaseValue() {
        return orderPointBaseValue;
    }

    /**
     * 头像、昵称、生日、性别均可编辑时返回1，否则返回0
     */
    public int getIsEdit() {
        // The stored isEdit field is not read. Example: image, nickname and birthday flags 1 with
        // gender 0 return 0.
        if(isEditBirthday ==1  && isEditGender ==1 && isEditImage==1 && isEditNickname ==1){
            return 1;
        }
        return 0;
    }

    public int getIsEditImage() {
        return isEditImage;
    }

    public int getIsEditGender() {
        return isEditGender;
    }

    public int getIsEditNickname() {
        return isEditNickname;
    }

    public int getIsEditBirthday() {
        return isEditBirthday;
    }

    public int getIsShowNew() {
        return isShowNew;
    }

    public int getIsVisitWeb() {
        return isVisitWeb;
    }

    public int getIsBindWeixin() {
        return isBindWeixin;
    }

    public int getIsBindQQ() {
        return isBindQQ;
    }

    public int getIsBindWeibo() {
        return isBindWeibo;
    }


    public int getIsBindAlipay() {
        return isBindAlipay;
    }

    public int getIsPush() {
        return isPush;
    }

    public String getProtectPhone() {
        return protectPhone;
    }

    public int getGender() {
        return gender;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public UserLevel getCustomerLevelVo() {
        return customerLevelVo;
    }

    public long getState() {
        return state;
    }

    /**
     * The mask comes from a long shift, which takes the position modulo 64, so position 64 tests
     * bit 0. Example: state 5 (binary 101) gives 1 for positions 0 and 2 and 0 for position 1.
     */
    public int getStatePosition(int position) {
        long v = 1L << position;
        return (state & v) > 0 ? 1 : 0;
    }

    public int getCustomerPoint() {
        return customerPoint;
    }

    public boolean isOverFourteen() {
        return isOverFourteen;
    }

    public boolean isSignin() {
        return isSignin;
    }

    /**
     * 是否签约过
     */
    public void setSignin(boolean signin) {
        isSignin = signin;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentLevelRightsNum(int currentLevelRightsNum) {
        this.currentLevelRightsNum = currentLevelRightsNum;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Sets only the fallback; while customerLevelVo is non-null, getCustomerLevel keeps returning
     * its levelType.
     */
    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setCustomerPointExpire(int customerPointExpire) {
        this.customerPointExpire = customerPointExpire;
    }

    public void setHomePageRightsSwitchFlag(int homePageRightsSwitchFlag) {
        this.homePageRightsSwitchFlag = homePageRightsSwitchFlag;
    }

    public void setHomePageRightsTip(String homePageRightsTip) {
        this.homePageRightsTip = homePageRightsTip;
    }

    public void setIsPerPush(int isPerPush) {
        this.isPerPush = isPerPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMainPageRightsNum(int mainPageRightsNum) {
        this.mainPageRightsNum = mainPageRightsNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderPageRightsTip(String orderPageRightsTip) {
        this.orderPageRightsTip = orderPageRightsTip;
    }

    public void setIsOrderFirst(int isOrderFirst) {
        this.isOrderFirst = isOrderFirst;
    }

    public void setOrderGrowthBaseValue(int orderGrowthBaseValue) {
        this.orderGrowthBaseValue = orderGrowthBaseValue;
    }

    public void setOrderPageRightsSwitchFlag(int orderPageRightsSwitchFlag) {
        this.orderPageRightsSwitchFlag = orderPageRightsSwitchFlag;
    }

    public void setOrderPointBaseValue(int orderPointBaseValue) {
        this.orderPointBaseValue = orderPointBaseValue;
    }

    /**
     * Stores isEdit, but getIsEdit derives its answer from the four per-field flags. To change
     * what it returns, set those flags.
     */
    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsEditImage(int isEditImage) {
        this.isEditImage = isEditImage;
    }

    public void setIsEditNickname(int isEditNickname) {
        this.isEditNickname = isEditNickname;
    }

    public void setIsEditBirthday(int isEditBirthday) {
        this.isEditBirthday = isEditBirthday;
    }

    public void setIsEditGender(int isEditGender) {
        this.isEditGender = isEditGender;
    }

    public void setShowExpire(boolean showExpire) {
        this.showExpire = showExpire;
    }

    /**
     * 设置是否有消息
     */
    public void setIsShowNew(int isShowNew) {
        this.isShowNew = isShowNew;
    }

    public void setIsBindWeixin(int isBindWeixin) {
        this.isBindWeixin = isBindWeixin;
    }

    public void setIsBindQQ(int isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public void setIsBindWeibo(int isBindWeibo) {
        this.isBindWeibo = isBindWeibo;
    }

    public void setIsBindAlipay(int isBindAlipay) {
        this.isBindAlipay = isBindAlipay;
    }

    public void setIsVisitWeb(int isVisitWeb) {
        this.isVisitWeb = isVisitWeb;
    }

    public void setProtectPhone(String protectPhone) {
        this.protectPhone = protectPhone;
    }


    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Passing null makes getCustomerLevel fall back to customerLevel; a non-null level takes
     * precedence over it.
     */
    public void setCustomerLevelVo(UserLevel customerLevelVo) {
        this.customerLevelVo = customerLevelVo;
    }

    /**
     * Replaces every bit at once. To change a single flag, start from getState and set or clear
     * that bit before passing it back.
     */
    public void setState(long state) {
        this.state = state;
    }

    public void setCustomerPoint(int customerPoint) {
        this.customerPoint = customerPoint;
    }

    public void setOverFourteen(boolean overFourteen) {
        isOverFourteen = overFourteen;
    }
}
