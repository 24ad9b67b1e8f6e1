/*
 * Drives the coin (points) screen: it loads banner ads and point rules from the network and turns
 * them into a list of items for the attached CoinView. Sign-in, a manual refresh and a successful
 * third-party bind all go through refreshItems, which refreshes the user info first and then
 * reloads, because the list is built from that user info. loadCoinData starts two requests that
 * run independently. The banner callback fills the shared magicAdItem, and the rules callback
 * reads it when it builds the list. The view is held only between attachView and release, and
 * every view call uses a safe call.
 */
package com.elsazo.mxsa.modules.member.coin.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo
import com.elsazo.mxsa.modules.common.model.UserInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.member.MemberService
import com.elsazo.mxsa.modules.member.coin.model.CoinBannerItem
import com.elsazo.mxsa.modules.member.coin.model.CoinLevelItem
import com.elsazo.mxsa.modules.member.coin.model.CoinTaskGroupItem
import com.elsazo.mxsa.modules.member.coin.model.MagicShopAdItem
import com.elsazo.mxsa.modules.member.coin.model.MagicShopResourceItem
import com.elsazo.mxsa.modules.member.model.RuleItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class CoinPresenter: CoinPresenter2 {
    /**
     * Null before attachView and after release, so responses that arrive later update nothing on
     * screen.
     */
    private var coinView: CoinView? = null
    private var bindType = -1
    /**
     * Shared between the two callbacks in loadCoinData: the banner response writes its resItems
     * and dealRule reads them, using whatever is there when the rules response arrives.
     */
    private var magicAdItem: MagicShopAdItem = MagicShopAdItem()
    /**
     * Holds a copy of the last list built by dealRule.
     */
    private var cacheItems = mutableListOf<ItemInfo>()

    override fun attachView(baseView: View2) {
        // Any other View2 is ignored and leaves coinView unchanged.
        if (baseView is CoinView) {
            coinView = baseView
        }
    }

    override fun release() {
        coinView = null
    }

    override fun signIn() {
        ServiceLocator.getService(MemberService::class.java).daySign(object : MemberService.DaySignCallback {
            override fun onSignSucceeded() {
                refreshItems()
            }

            // A failed sign-in reloads nothing and shows nothing.
            override fun onSignFailed() {
            }
        })
    }

    override fun refreshCoin() {
        refreshItems()
    }

    private fun refreshItems() {
        // The reload waits for the user info refresh and runs whatever info comes back, null
        // included.
        ServiceLocator.getService(AccountService::class.java).refreshUserInfo(object : AccountService.UserInfoCallback{
            override fun onResult(info: UserInfo?) {
                loadCoinData()
            }
        })
    }

    /**
    * 加载数据
    */
    override fun loadCoinData() {
        NetworkManager.getInstance().getProductApi().queryAreaAdPlaces(ServiceLocator.getService(LocationService::class.java).location.areaId, "MyPointBanner")
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(array: JSONArray) {
                        // Cleared at the start of each successful response, so a response without
                        // a matching ad place leaves no banners from an earlier load.
                        magicAdItem.resItems = mutableListOf<MagicShopResourceItem>()
                        val bannerList = getBannerList(array, "MyPointBanner")
                        if (bannerList.isNotEmpty()) {
                            if (bannerList.size <= 4) {
                                magicAdItem.resItems = bannerList
                            } else {
                                // Keeps at most the first four banners. For example, with 6
                                // banners, dropLast(2) leaves banners 0 to 3.
                                magicAdItem.resItems = bannerList.dropLast(bannerList.size - 4)
                            }
                        }
                    }
                })
        // This call does not wait for the banner request above. Only this request reports a
        // network error to the view.
        NetworkManager.getInstance().getAccountApi().getPointRules().subscribe(object : ResponseCallback() {
            override fun onSuccess(array: JSONArray) {
                // This callback is where the screen list is built.
                val ruleList = array.toJavaList(RuleItem::class.java)
                dealRule(ruleList)
            }

            override fun onFailure(code: Int, message: String?) {
                coinView?.showNetworkError()
            }
        })
    }

    override fun bindThirdUser(thirdInfo: ThirdUserInfo?) {
        when(thirdInfo) {
            // A null thirdInfo does nothing at all.
            null -> {
            } // 无
            else -> { // 绑定第三方
                thirdBindWechatOrAlipay(thirdInfo)
            }
        }
    }

    private fun thirdBindWechatOrAlipay(thirdInfo: ThirdUserInfo) {
        NetworkManager.getInstance().getAccountApi().registerThird(thirdInfo).subscribe(object : ResponseCallback() {
            override fun onSuccess(entity: JSONObject) {
                bindSuccess()
            }

            override fun onFailure(code: Int, message: String?) {
                when (code) {
                    // 5009 shows a fixed message in place of the server's message.
                    5009 -> {
                        coinView?.showError(code, "绑定失败，该账户已绑定过其他手机号")
                    }
                    5010 -> {
                       // 5010 is handled the same way as a successful bind.
                       bindSuccess()
                    }
                    else -> {
                        coinView?.showError(code, message)
                    }
                }
            }
        })
    }

    private fun bindSuccess() {
        // The reload starts before the toast, but it finishes asynchronously, so the list updates
        // after the toast appears.
        refreshItems()
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.bind_success))
    }

    override fun setBindType(type: Int) {
        bindType = type
    }

    /**
     * Returns the adInfoList of the first JSON object whose adPlaceCode equals type.
     * TextUtils.equals also treats two nulls as equal. Entries that are not objects are skipped.
     */
    private fun getBannerList(array: JSONArray, type: String): List<MagicShopResourceItem> {
        for (any in array) {
            if (any is JSONObject) {
                val adPlaceCode = any.getString("adPlaceCode")
                if (TextUtils.equals(type, adPlaceCode)) {
                    return any.getJSONArray("adInfoList").toJavaList(MagicShopResourceItem::class.java)
                }
            }
        }
        // Returns an empty list if nothing matches, so the caller keeps resItems empty.
        return listOf()
    }

    /**
     * Builds the list in a fixed order: the coin banner, an optional expiry item, the ad block if
     * it has banners, and then one task group per rule category.
     */
    private fun dealRule(ruleList: List<RuleItem>) {
        val mainList: MutableList<ItemInfo> = mutableListOf()
        val bannerItem = CoinBannerItem()
        bannerItem.coin =
            ServiceLocator.getService(AccountService::class.java).userInfo.customerPoint
        // 设置 广告，banner。
        mainList.add(bannerItem)

        // The expiry row is added only when the user info asks for it.
        if (ServiceLocator.getService(AccountService::class.java).userInfo.isShowExpire) {
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            val customerPointExpire = userInfo.customerPointExpire
            mainList.add(CoinLevelItem(customerPointExpire))
        }

        if (magicAdItem.getResItems().isNotEmpty()) {
            mainList.add(magicAdItem)
        }

        // Groups rules by category in the order each category first appears. For example, rules
        // A(X), B(Y), C(X) produce group X with [A, C] and then group Y with [B].
        ruleList.forEach {
            var ruleTaskGrpItem = findTaskGroupItem(it.getRuleCategoryName(), mainList)
            if (null == ruleTaskGrpItem) {
                ruleTaskGrpItem = CoinTaskGroupItem()
                ruleTaskGrpItem.ruleCategoryName = (it.getRuleCategoryName())
                ruleTaskGrpItem.setRuleItems(mutableListOf<RuleItem>())
                mainList.add(ruleTaskGrpItem)
            }
            ruleTaskGrpItem.getRuleItems().add(dealRuleTask(it))
            // Sorting after every add keeps each group ordered by RuleItem's own comparison.
            ruleTaskGrpItem.getRuleItems().sort()
        }
        // The cache is replaced with the new list, and the same list is passed to the view.
        cacheItems.clear()
        cacheItems.addAll(mainList)
        coinView?.showCoinList(mainList)
    }

    /**
     * Changes the given rule in place and returns it. For each known ruleType it sets isEnable and
     * the button label. A user-info flag of 0 means the task is still open, so the rule is
     * enabled. Any other value marks it done.
     */
    private fun dealRuleTask(ruleItem: RuleItem): RuleItem = when (ruleItem.getRuleType()) {
        1 -> {
            // 去下单, 总是有
            ruleItem.action = ("去下单")
            ruleItem.isEnable = (true)
            ruleItem
        }
        2 -> {
            // 去邀请
            ruleItem.action = ("去邀请")
            ruleItem.isEnable = (true)
            ruleItem
        }
        3 -> {
            // 去签到 根据登录返回，是否可以签到。
            val userInfo: UserInfo = UserSession.getUserInfo()
            // Sign-in state comes from UserSession here, while the other types read
            // AccountService.userInfo.
            ruleItem.isEnable = !userInfo.isSignin
            ruleItem.action= if (ruleItem.isEnable) "去签到" else "明日再来"
            ruleItem
        }
        4 -> {
            // 头次下单
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            // For example, isOrderFirst 0 gives an enabled rule labelled 去下单, and 1 gives a
            // disabled rule labelled 已完成.
            ruleItem.isEnable = userInfo.isOrderFirst == 0
            ruleItem.action= if (ruleItem.isEnable) "去下单" else "已完成"
            ruleItem
        }
        5 -> {
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            ruleItem.isEnable = userInfo.isEdit == 0
            ruleItem.action= if (ruleItem.isEnable) "去完善" else "已完成"
            ruleItem
        }
        6 -> {
            // - 绑定支付宝
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            ruleItem.isEnable = userInfo.isBindAlipay == 0
            ruleItem.action= if (ruleItem.isEnable) "去认证" else "已完成"
            ruleItem
        }
        7 -> {
            // -	绑定微博
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            ruleItem.isEnable = userInfo.isBindWeibo == 0
            ruleItem.action= if (ruleItem.isEnable) "去认证" else "已完成"
            ruleItem
        }
        8 -> {
            // - 绑定QQ
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            ruleItem.isEnable = userInfo.isBindQQ == 0
            ruleItem.action= if (ruleItem.isEnable) "去认证" else "已完成"
            ruleItem
        }
        9 -> {
            // - 绑定微信
            val userInfo: UserInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            ruleItem.isEnable = userInfo.isBindWeixin == 0
            ruleItem.action= if (ruleItem.isEnable) "去认证" else "已完成"
            ruleItem
        }
        18 -> {
            // This state comes from MemberService, not from the user info.
            val daySign = ServiceLocator.getService(MemberService::class.java).isDayVisitMagicShop()
            ruleItem.isEnable = !daySign
            ruleItem.action= if(!ruleItem.isEnable) "已完成" else "去访问"
            ruleItem
        }
        19 -> {
            val userInfo = ServiceLocator.getService(AccountService::class.java).userInfo
            // Same rule as above: 0 means not yet visited, so the rule stays enabled.
            ruleItem.isEnable = userInfo.isVisitWeb == 0
            ruleItem.action= if (!ruleItem.isEnable) "已完成" else "去访问"
            ruleItem
        }
        else -> {
            ruleItem.action = ("去获取")
            ruleItem.isEnable = true
            ruleItem
        }
    }

    /**
     * Scans the list from the start for a task group with the same category name. A null name
     * matches a group whose name is also null. Returns null if no group matches, and the caller
     * then creates one.
     */
    private fun findTaskGroupItem(
        categoryName: String?,
        mainList: MutableList<ItemInfo>
    ): CoinTaskGroupItem? {
        mainList.forEach {
            if (it is CoinTaskGroupItem) {
                if (TextUtils.equals(it.ruleCategoryName, categoryName)) {
                    return it
                }
            }
        }
        return null
    }


}
