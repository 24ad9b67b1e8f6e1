/*
 * Loads city.json from the app assets on a background thread, groups each city by the first letter
 * of its pinyin, and posts the grouped list to an attached CityItemListView on the main thread.
 * loadCities starts the chain: loadCitys parses the JSON into cityMap and cityNameMap, then
 * buildGroupedList turns cityMap into alternating letter headers and group items. A view attached
 * before the main-thread post receives the list; with none attached, the list is dropped. Neither
 * map is ever cleared, so each loadCities call adds to what earlier calls stored.
 */
package com.elsazo.mxsa.modules.location.city.contact

import android.text.TextUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.AppContext
import com.elsazo.mxsa.base.utils.ExceptionUtils
import com.elsazo.mxsa.base.utils.FileUtils
import com.elsazo.mxsa.modules.location.city.city.CityBean
import com.elsazo.mxsa.modules.location.city.city.CitySource
import com.elsazo.mxsa.modules.location.city.model.CityGroupItem
import com.elsazo.mxsa.modules.location.city.model.CityItem
import com.elsazo.mxsa.modules.location.city.model.CityLetter
import com.elsazo.threadpool.ThreadPoolManager
import java.io.IOException

class CityListPresenter : CityEmptyView {

    private var cityView: CityItemListView? = null
    /**
     * Keyed by the one-character first letter of a city's pinyin. TreeMap keeps the keys sorted,
     * which fixes the group order in buildGroupedList.
     */
    private val cityMap = java.util.TreeMap<String, ArrayList<CityBean>>()
    /**
     * Counts how many parsed cities share each name across all provinces, so that same-name cities
     * can be flagged after parsing.
     */
    private val cityNameMap = HashMap<String, Int>()

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // 使用城市词库初始化拼音转换
        Pinyin.init(
                Pinyin.newConfig().with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(AppContext.application))
        )
    }

    private fun buildGroupedList() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2070, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val groupList = ArrayList<ItemInfo>()
        // The map is sorted by letter, so the groups come in alphabetical order. Each letter
        // header is added directly before its group item.
        for ((key, value) in cityMap.entries) {
            // key[0] is safe because every key comes from substring(0, 1) of a non-empty pinyin
            // string.
            val alphabetItem: CityLetter = CityLetter(key[0])
            val groupItem: ItemInfo = wrapCityGroupItem(alphabetItem, value)
            groupList.add(alphabetItem)
            groupList.add(groupItem)
        }

        cityView?.showCityItems(groupList)
    }

    private fun wrapCityGroupItem(listData: CityLetter, cityBeens: ArrayList<CityBean>): ItemInfo {
        // When PatchProxy.proxy reports isSupported, its result is returned in place of the group
        // built below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(listData, cityBeens), this, changeQuickRedirect, false, 2071, arrayOf<Class<*>>(CityLetter::class.java, ArrayList::class.java), ItemInfo::class.java)
        if (result.isSupported) {
            return result.result as ItemInfo
        }
        // Holds the letter header plus one CityItem per CityBean, kept in the order the beans were
        // parsed.
        var item: CityGroupItem = CityGroupItem()
        item.alphabetItem = listData
        item.cityItems = ArrayList()
        for (city: CityBean in cityBeens) {
            item.cityItems.add(CityItem(city))
        }
        return item
    }

    /**
     * Runs on the background thread started by loadCities. Any exception, such as a missing or
     * malformed city.json, is reported and ends the load before the main-thread post, though
     * entries added so far stay in the maps.
     */
    private fun loadCitys() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2069, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            val cityList = com.alibaba.fastjson.JSON.parseArray(readCityJson(), CitySource::class.java)
            for (source: CitySource in cityList) {
                // Provinces with a null childList are skipped. Each child becomes a CityBean
                // tagged with its province's name.
                val cityLists = source.childList ?: continue
                for (child in cityLists) {
                    val cityBean = CityBean()
                    cityBean.code = child.code
                    cityBean.id = child.id
                    cityBean.name = child.name
                    cityBean.pid = child.pid
                    cityBean.province = source.name
                    if (!TextUtils.isEmpty(cityBean.name)) {
                        // The "&&" separator lets the syllables be split back apart. For example,
                        // a result of "BEI&&JING" gives alphabet "B" and firstAlphabets "BJ".
                        val pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(cityBean.name, "&&")
                        if (pinyin != null && pinyin.isNotEmpty()) {
                            val alphabet = pinyin.substring(0, 1)
                            val s = StringBuilder()
                            val strings = pinyin.split("&&").toTypedArray()
                            for (str in strings) {
                                // Split can yield empty pieces, for example when the separator
                                // appears twice in a row. Skipping them keeps str[0] from
                                // throwing.
                                if (!TextUtils.isEmpty(str)) {
                                    s.append(str[0])
                                }
                            }
                            cityBean.firstAlphabets = s.toString()

                            if (cityMap.containsKey(alphabet)) {
                                cityMap[alphabet]?.add(cityBean)
                            } else {
                                cityMap[alphabet] = ArrayList<CityBean>()
                                cityMap[alphabet]?.add(cityBean)
                            }
                            // Only cities whose name produced non-empty pinyin are counted here,
                            // so cities without it never make others multiple.
                            cityNameMap[cityBean.name] = (cityNameMap[cityBean.name] ?: 0) + 1
                        }
                    }
                }
            }
            // 同名城市出现多次时标记为 multiple
            for (entry in cityMap.entries) {
                for (cityBean in entry.value) {
                    // This needs a second pass because a name's count is final only after every
                    // province has been read. A name seen in two provinces has count 2, so both of
                    // its beans get multiple set to true.
                    if ((cityNameMap[cityBean.name] ?: 0) > 1) {
                        cityBean.multiple = true
                    }
                }
            }
            // buildGroupedList calls into the view, so it is posted to the main thread. It reads
            // cityMap only after this thread has finished writing to it.
            ThreadPoolManager.getInstance().runOnMainThread(Runnable {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2075, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return@Runnable
                }
                buildGroupedList()
            })
        } catch (e: Exception) {
            ExceptionUtils.reportException(e)
        }
    }

    @Throws(IOException::class)
    private fun readCityJson(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2072, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported)
            return result.result as String
        val inputStream = AppContext.application.assets.open("city.json")
        return FileUtils.readStreamAsString(inputStream)
    }

    /**
     * Returns at once; parsing happens off the main thread, and the results arrive later through
     * buildGroupedList.
     */
    override fun loadCities() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2068, arrayOf<Class<*>>(), Void.TYPE).isSupported)
            return
        ThreadPoolManager.getInstance().runInBackground(Runnable {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2076, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return@Runnable
            }
            loadCitys()
        })
    }

    override fun release() {
        // A main-thread post that is still pending after this builds the list but shows it
        // nowhere.
        cityView = null
    }

    override fun attachView(baseView: View2) {
        if (PatchProxy.proxy(arrayOf<Any>(baseView), this, changeQuickRedirect, false, 2067, arrayOf<Class<*>>(View2::class.java), Void.TYPE).isSupported)
            return
        // Views of any other type are ignored, and the previously attached view is kept.
        if (baseView is CityItemListView)
            cityView = baseView
    }
}
