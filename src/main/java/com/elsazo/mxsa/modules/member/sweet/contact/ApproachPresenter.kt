/*
 * Builds the rows a ContactView shows from the growth rules returned by the account API, and
 * updates those rows after a daily sign-in. attachView keeps the view only when it is a
 * ContactView, and release drops it. loadRules sets an enabled flag and an action label on each
 * RuleItem according to its ruleType. It then replaces approachItems with those rules plus a
 * trailing SweetRuleTipItem and pushes the list to the view. signIn later edits those same objects
 * in place and shows the list again, so it has nothing to change until loadRules has filled
 * approachItems.
 */
package com.elsazo.mxsa.modules.member.sweet.contact

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.member.MemberService
import com.elsazo.mxsa.modules.member.model.RuleItem
import com.elsazo.mxsa.modules.member.sweet.model.SweetRuleTipItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class ApproachPresenter : ContactPresenter {

    /**
     * Null until attachView receives a ContactView, and null again after release; every callback
     * uses a safe call, so results that arrive while detached are dropped.
     */
    private var approachView: ContactView? = null
    /**
     * Shared state: loadRules rebuilds it and signIn edits its RuleItem entries in place; the same
     * list instance is passed to showRules each time.
     */
    private val approachItems: MutableList<ItemInfo> = ArrayList()

    override fun attachView(baseView: View2) {
        if (baseView is ContactView) {
            this.approachView = baseView
        }
    }

    override fun release() {
        this.approachView = null
    }

    override fun signIn() {
        // The success callback walks approachItems as it is when the callback runs, so it only
        // sees rows that a completed loadRules has stored.
        ServiceLocator.getService(MemberService::class.java)
                .daySign(object : MemberService.DaySignCallback {
                    override fun onSignSucceeded() {
                        for (itemInfo in approachItems) {
                            // Only type 2 rows change after a sign-in succeeds. They are disabled
                            // and relabelled the same way loadRules labels an already signed-in
                            // user.
                            if (itemInfo is RuleItem && itemInfo.ruleType == 2) {
                                itemInfo.isEnable = false
                                itemInfo.action = "明日再来"
                            }
                        }
                        // The view gets the same list instance again; the tip row and rule rows
                        // other than type 2 are unchanged.
                        approachView?.showRules(approachItems)
                    }

                    override fun onSignFailed() {
                    }
                })
    }

    override fun loadRules() {
        NetworkManager.getInstance().accountApi.getGrowthRules()
                .subscribe(object : ResponseCallback() {

                    override fun onSuccess(jsonArray: JSONArray) {
                        // fastjson converts each array element into a RuleItem.
                        val rules = jsonArray.toJavaList(RuleItem::class.java)
                        for (item in rules) {
                            // A ruleType outside 1 to 6 matches no branch, so that row keeps the
                            // isEnable and action values it had after parsing.
                            when (item.ruleType) {
                                1 -> {
                                    item.isEnable = true
                                    item.action = "去下单"
                                }
                                2 -> {
                                    val userInfo = UserSession.getUserInfo()
                                    // For example, isSignin true gives isEnable false and the
                                    // "明日再来" label, the same pair that signIn sets after a
                                    // successful sign-in.
                                    item.isEnable = !userInfo.isSignin
                                    item.action = if (item.isEnable) "去签到" else "明日再来"
                                }
                                3 -> {
                                    item.isEnable = true
                                    item.action = "去分享"
                                }
                                4 -> {
                                    item.isEnable = true
                                    item.action = "去邀请"
                                }
                                5 -> {
                                    val userInfo = ServiceLocator.getService(AccountService::class.java).userInfo
                                    // The row is enabled only when isEdit is exactly 0; any other
                                    // value marks it done with "已完成".
                                    item.isEnable = userInfo.isEdit == 0
                                    item.action = if (item.isEnable) "去完善" else "已完成"
                                }
                                6 -> {
                                    item.isEnable = false
                                    item.action = "已完成"
                                }
                            }
                        }
                        // Clearing first makes a repeated load replace the rows instead of
                        // appending to them, and the tip row is added last so it follows every
                        // rule.
                        approachItems.clear()
                        approachItems.addAll(rules)
                        approachItems.add(SweetRuleTipItem())
                        approachView?.showRules(approachItems)
                    }

                    override fun onFailure(code: Int, message: String?) {
                    }
                })
    }

}
