/*
 * Decides what the launch screen does from two stored flags and the login state: ask for consent
 * on first open, ask again until the protocol is confirmed, go on without an ad when logged out,
 * or fetch ads for the user's area. The ad path asks for the birthday place and the generic place
 * together and shows the first ad it finds with its link and a countdown. It goes to the main page
 * when the request fails or neither place has an ad. The splashView it holds is set by attachView
 * and cleared by release.
 */
package com.elsazo.mxsa.modules.splash.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.PreferenceUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.common.banner.AdInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * Presenter for the splash screen; every view call is null-safe, so callbacks arriving after
 * release() are dropped.
 */
class SplashPresenter2 : SplashView {

    private var splashView: SplashPresenter? = null
    /**
     * Fetched once when the presenter is created and reused for both the login check and the
     * birthday check.
     */
    private var accountService: AccountService

    init {
        this.accountService = ServiceLocator.getService(AccountService::class.java)
    }

    /**
     * Both flags are read again on every call; nothing in this class writes them.
     */
    override fun showLaunchPage() {
        // A missing first-open flag counts as a first launch, which asks for consent on the
        // first-open path and skips the ad check.
        if (PreferenceUtils.getInstance().getBoolean("key_first_open", true)) {
                //新手安装首次启动
                splashView?.askConsentOnFirstOpen()
            } else {
                // Until the protocol is confirmed, no ad request is made and consent is asked
                // again.
                if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
                    splashView?.askConsent()
                } else {
                        // Only a logged-in user gets an ad request, using the area of the location
                        // service's current location at the time of the call; otherwise the main
                        // page opens without any request.
                        if (accountService.isLogin) {
                            // Both place codes are requested in one call so the birthday ad can
                            // fall back to the generic one without a second request.
                            NetworkManager.getInstance().productApi.queryAreaAdPlaces(
                                (ServiceLocator.getService(LocationService::class.java) as LocationService).location.areaId,
                                "birthdaySplash", "startSplash"
                            ).subscribe(object : ResponseCallback() {
                                // array holds one entry per place code with that place's list of
                                // ads, and getSplashAdInfo searches it by code.
                                override fun onSuccess(array: JSONArray) {
                                    // A birthday ad is tried only on the birthday; otherwise, or
                                    // when that place has no ad, the generic start ad is used.
                                    if (accountService.isBirthdayToday) {
                                        //生日
                                        val adInfo = getSplashAdInfo(array, "birthdaySplash")
                                        if (adInfo != null) {
                                            // The image, the link and the countdown are set in
                                            // this order for both ad places, so the link is
                                            // already in place when the countdown starts.
                                            splashView?.showAdImage(adInfo.adImg)
                                            splashView?.setAdLink(adInfo.adUrl)
                                            splashView?.startCountdown()
                                        } else {
                                            showFallbackAd(array)
                                        }
                                    } else
                                    // 显示通用启屏广告
                                    {
                                        showFallbackAd(array)
                                    }
                                }

                                // A failed request just opens the main page; there is no retry.
                                override fun onFailure(error_code: Int, msg: String) {
                                    splashView?.goToMain()
                                }

                                // When neither place has an ad, this reuses onFailure with code -1
                                // so both paths end in goToMain.
                                private fun showFallbackAd(array: JSONArray) {
                                    val adInfo = getSplashAdInfo(array, "startSplash")
                                    if (adInfo != null) {
                                        splashView?.showAdImage(adInfo.adImg)
                                        splashView?.setAdLink(adInfo.adUrl)
                                        splashView?.startCountdown()
                                    } else {
                                        onFailure(-1, "没有启屏广告")
                                    }
                                }
                            })
                        } else {
                            splashView?.goToMainWithoutAd()
                        }
                }
            }
    }

    /**
     * Only drops the view; an ad request that was already sent is not cancelled.
     */
    override fun release() {
        splashView = null
    }

    /**
     * A View2 that is not a SplashPresenter is ignored, and any earlier view stays attached.
     */
    override fun attachView(view: View2) {
       if (view is SplashPresenter){
           splashView = view
       }
    }

    /**
     * Returns the first ad of the first entry whose adPlaceCode matches; a matching entry with an
     * empty list is skipped and the search goes on. Any parse error, such as a missing adInfoList,
     * yields null, the same as no match.
     */
    private fun getSplashAdInfo(array: JSONArray, adPlaceCode: String): AdInfo? {
        // Every exception is swallowed in one place around the whole loop, so a malformed entry
        // ends the search and the entries after it are not tried.
        try {
            // Example: with entries [birthdaySplash with an empty list, startSplash with two ads],
            // a search for startSplash returns the first of the two ads, while a search for
            // birthdaySplash finds only the empty list and returns null.
            for (i in 0 until array.size) {
                // TextUtils.equals never matches a null adPlaceCode to the non-null code passed
                // in, so entries without a code are skipped.
                if (TextUtils.equals(adPlaceCode, array.getJSONObject(i).getString("adPlaceCode"))) {
                    val adInfoList: List<AdInfo> =
                        array.getJSONObject(i).getJSONArray("adInfoList")
                            .toJavaList(AdInfo::class.java)
                    if (adInfoList.isNotEmpty()) {
                        return adInfoList[0]
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }
}
