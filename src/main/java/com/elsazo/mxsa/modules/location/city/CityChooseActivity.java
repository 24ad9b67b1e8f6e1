/*
 * Shows a city list grouped by letter beside a letter index, plus the currently located city, and
 * lets the user pick a city. CityListPresenter fills cityItems through showCityItems, and
 * AlphabetPresenter fills alphabetItems through showCityModels. Tapping a letter scrolls the city
 * list to that group and flashes the letter tip, while scrolling the list reports the sticky group
 * back so the matching letter is highlighted. When location permission is granted and a city is
 * located, a city tap only warns if the city differs; otherwise the city goes to a
 * SelectCityListener taken from CacheService and the screen closes. Most methods first return
 * early when PatchProxy reports the call as supported.
 */
package com.elsazo.mxsa.modules.location.city;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.VibratorUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.StickyAdapter;
import com.elsazo.mxsa.modules.common.stick.StickyChangeListener;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.location.city.adapter.CityAlphabetAdapter;
import com.elsazo.mxsa.modules.location.city.contact.AlphabetPresenter;
import com.elsazo.mxsa.modules.location.city.contact.CityItemListView;
import com.elsazo.mxsa.modules.location.city.contact.CityListPresenter;
import com.elsazo.mxsa.modules.location.city.contact.CityModelListView;
import com.elsazo.mxsa.modules.location.city.delegate.AlphabetDelegate;
import com.elsazo.mxsa.modules.location.city.delegate.CityGroupDelegate;
import com.elsazo.mxsa.modules.location.city.model.CityItem;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;
import com.elsazo.mxsa.modules.location.city.widget.TouchCallbackRecyclerView;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/app/location/city")
public class CityChooseActivity extends TitleActivity implements
        CityItemListView, CityModelListView,
        CityAlphabetAdapter.OnCitySelectListener,
        LocationService.OnLocationListener,
        StickyChangeListener,
        OnItemEventListener {

    /**
     * Key under which a caller stores its SelectCityListener in CacheService; onItemEvent reads it
     * to deliver the picked city.
     */
    public static final String LISTENER_KEY = "select_city_listener";
    /**
     * Checked at the start of most methods through PatchProxy.proxy; when the result is supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing list of the letter index adapter, filled by showCityModels and cleared before each
     * refill.
     */
    public List<ItemInfo> alphabetItems = new ArrayList<>();
    /**
     * Backing list of the sticky city adapter. It is changed in place so the adapter built in
     * initFragment keeps seeing it, and onCitySelected looks up letters here with indexOf.
     */
    public List<ItemInfo> cityItems = new ArrayList<>();
    public CityAlphabetAdapter cityAdapter;
    public LinearLayoutManager layoutManager;
    public StickyAdapter stickyAdapter;

    /**
     * Obtained when the activity is constructed, so it serves both the startup location read in
     * initFragment and the re-locate button.
     */
    public LocationService locationService = ServiceLocator.getService(LocationService.class);
    /**
     * Last known location: read from the service in initFragment and replaced by
     * onLocationReceived; onItemEvent uses its city to decide whether a tap may pick a city.
     */
    public Location currentLocation;
    /**
     * Holds only the location-result dialog, so a newer result can dismiss the previous one; the
     * other dialogs use local variables.
     */
    public CommonDialog dialog = null;
    public CityListPresenter locationPresenter;
    public AlphabetPresenter cityPresenter;
    public TextView alphabetTip;
    public RecyclerView cityRecyclerView;
    public TextView locationCityText;
    public TextView locationAgainView;
    public TouchCallbackRecyclerView alphabetRecyclerView;

    /**
     * Hides the letter tip. It is posted with a 3000 ms delay each time a letter is chosen, and it
     * is removed before reposting and in onDestroy, so only the latest choice decides when the tip
     * disappears.
     */
    public Runnable hideTipTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2059, new Class[0], void.class).isSupported) {
                return;
            }
            alphabetTip.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2039, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        locationCityText = (TextView) findViewById(R.id.location_city);
        locationAgainView = (TextView) findViewById(R.id.location_again);
        alphabetTip = (TextView) findViewById(R.id.alphabet_tip);
        cityRecyclerView = (RecyclerView) findViewById(R.id.city_recyclerView);
        alphabetRecyclerView = (TouchCallbackRecyclerView) findViewById(R.id.alphabet_recyclerView);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2043, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        // The re-locate label asks for fine location permission first. Only a grant starts
        // locating with this activity as listener, so the result comes back to onLocationReceived
        // or onLocationFailed; a denial shows the settings dialog instead.
        locationAgainView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2057, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            PermissionHelper.requestLocationPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    StringUtils.getStringFromResource(R.string.location_request_tip),
                    permission -> {
                        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2058, new Class[]{com.tbruyelle.rxpermissions2.Permission.class}, void.class).isSupported) {
                            return;
                        }
                        if (permission.granted) {
                            locationService.startLocation(CityChooseActivity.this);
                        } else {
                            showLocationPermissionDialog();
                        }
                    });
        });
        // Each touch the index reports becomes a click on the touched view plus a 30 ms vibration.
        alphabetRecyclerView.setViewTouchListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2056, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            view.performClick();
            VibratorUtils.vibrate(CityChooseActivity.this, 30L);
        });
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2040, new Class[0], void.class).isSupported) {
            return;
        }
        recordPage(StringUtils.getStringFromResource(R.string.page_choose_city));
        // The sticky adapter wraps cityItems directly, so later clear and addAll calls show after
        // notifyDataSetChanged. The casts pick between the two setItemListener overloads, sending
        // group changes to onStickyChanged and item taps to onItemEvent.
        stickyAdapter = new StickyAdapter<>(this, cityItems);
        stickyAdapter.registerItemType(new AlphabetDelegate())
                .registerItemType(new CityGroupDelegate());
        stickyAdapter.setItemListener((StickyChangeListener) this);
        stickyAdapter.setItemListener((OnItemEventListener) this);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The decoration draws a 40 dp group header over the top of the list, using the adapter's
        // sticky text.
        cityRecyclerView.addItemDecoration(new CityItemDecoration(this, 40));
        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(stickyAdapter);

        cityAdapter = new CityAlphabetAdapter(this, alphabetItems);
        alphabetRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        alphabetRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnCitySelectListener(this);

        // Shows the city the service already holds at startup; onLocationReceived and city taps
        // can change this label later.
        currentLocation = locationService.getLocation();
        locationCityText.setText(String.format("当前定位城市 %s", currentLocation.getCity()));
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2042, new Class[0], void.class).isSupported) {
            return;
        }
        super.initListener();

        // Presenters are attached before loading so their results can reach showCityItems and
        // showCityModels, which rely on the adapters that initFragment builds.
        locationPresenter = new CityListPresenter();
        locationPresenter.attachView(this);

        cityPresenter = new AlphabetPresenter();
        cityPresenter.attachView(this);
        locationPresenter.loadCities();
        cityPresenter.loadAlphabet();
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2049, new Class[0], void.class).isSupported) {
            return;
        }
        cityPresenter.release();
    }

    @Override
    public String getPageName() {
        return "CityChoosePage";
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2048, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops any pending tip-hide task so it does not touch the tip view after the activity is
        // destroyed.
        ThreadPoolManager.getInstance().removeTask(hideTipTask);
        super.onDestroy();
    }

    /**
     * Shown after location permission is denied. It cannot be cancelled, so the user must pick a
     * button, and the confirm action opens settings through SettingsNavigator.
     */
    public void showLocationPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2052, new Class[0], void.class).isSupported) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示", "为更好地推荐附近门店，请授予定位权限", "忽略", "去设置", null, () -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054, new Class[0], void.class).isSupported) {
                return;
            }
            SettingsNavigator.openSettings(CityChooseActivity.this);
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "location_permission_dialog");
    }

    @Override
    public void showCityItems(@NonNull List<ItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2045, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Replaces the list contents in place. When the first item is a letter header, that letter
        // is preselected in the index; a list starting with header A highlights A.
        cityItems.clear();
        cityItems.addAll(items);
        stickyAdapter.notifyDataSetChanged();
        if (!items.isEmpty() && items.get(0) instanceof CityLetter) {
            cityAdapter.setSelectedCity((CityLetter) items.get(0));
        }
    }

    @Override
    public void showCityModels(@NonNull List<CityLetter> cities) {
        if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 2046, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Refills the index list in place so cityAdapter, which holds the same list, shows the new
        // letters after it is notified.
        alphabetItems.clear();
        alphabetItems.addAll(cities);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationReceived(@NonNull Location location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 2044, new Class[]{Location.class}, void.class).isSupported) {
            return;
        }
        // Stores the new location first so later city taps compare against it. A dialog still
        // showing from an earlier result is dismissed, so only one result dialog is open.
        currentLocation = location;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = new CommonDialog();
        dialog.setup("温馨提示",
                String.format("已为您定位到 %s", location.getCity()),
                "", "确定", null,
                () -> {
                    if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 2055, new Class[]{Location.class}, void.class).isSupported) {
                        return;
                    }
                    // The label changes only when the user confirms the dialog, not when the
                    // location arrives.
                    locationCityText.setText(String.format("当前定位城市 %s", location.getCity()));
                });
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "location_city_dialog");
    }

    @Override
    public void onLocationFailed() {
        LocationUtils.addLocationListener(this);
    }

    @Override
    public void onCitySelected(CityLetter previousLetter, CityLetter selectedLetter) {
        if (PatchProxy.proxy(new Object[]{previousLetter, selectedLetter}, this, changeQuickRedirect, false, 2047, new Class[]{CityLetter.class, CityLetter.class}, void.class).isSupported) {
            return;
        }
        // Only a letter found among cityItems moves anything; a letter with no header there
        // (indexOf gives -1) is ignored.
        int position = cityItems.indexOf(selectedLetter);
        if (position >= 0) {
            cityAdapter.notifyDataSetChanged();
            alphabetTip.setVisibility(View.VISIBLE);
            alphabetTip.setText(selectedLetter.getLetter());
            // Removing the task before posting restarts the 3 s timer, so tapping B one second
            // after A still shows B for a full 3 s.
            ThreadPoolManager.getInstance().removeTask(hideTipTask);
            ThreadPoolManager.getInstance().postDelayed(hideTipTask, 3000L);
            scrollToCityPosition(position);
        }
    }

    /**
     * 将选中的分组滚到顶部
     *
     * @param position 城市位置
     */
    private void scrollToCityPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2050, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Three cases keep the chosen header at the very top. A target at or above the first
        // visible row, or below the last one, jumps there with offset 0. A target already on
        // screen is scrolled by its child's top: with rows 10 to 20 visible and target 15, child
        // index 5 is taken and the list scrolls by its top, say 300 px, leaving row 15 at the top.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (position <= lastPosition) {
            View targetView = layoutManager.getChildAt(position - firstPosition);
            // With no child at that index, nothing is scrolled.
            if (targetView != null) {
                int top = targetView.getTop();
                cityRecyclerView.scrollBy(0, top);
            }
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onStickyChanged(String previousGroup, String currentGroup) {
        if (PatchProxy.proxy(new Object[]{previousGroup, currentGroup}, this, changeQuickRedirect, false, 2041, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty group name leaves the selection unchanged. Otherwise the group's first
        // character becomes a CityLetter that the index adapter marks as selected.
        if (!TextUtils.isEmpty(currentGroup)) {
            CityLetter cityLetter = new CityLetter(currentGroup.charAt(0));
            cityAdapter.setSelectedCity(cityLetter);
        }
    }

    @Override
    public void onItemEvent(int position, ItemInfo item, int event, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, new Integer(event), params}, this, changeQuickRedirect, false, 2051, new Class[]{int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Only CityItem taps matter; letter headers and other items are ignored.
        if (!(item instanceof CityItem)) {
            return;
        }
        CityItem cityItem = (CityItem) item;
        // With fine location permission, a city bean and a non-empty located city, picking is
        // blocked. A different city shows the modify dialog and the same city does nothing; in
        // neither case is the listener called or the screen closed.
        if (PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && cityItem.getCityBean() != null && currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())) {
            if (!TextUtils.equals(currentLocation.getCity(), cityItem.getCityBean().getName())) {
                showModifyLocationDialog(cityItem, currentLocation);
            }
            return;
        }
        // Otherwise the city goes to the listener cached under LISTENER_KEY and the screen
        // finishes; with no listener cached, only the label is updated to the tapped city.
        SelectCityListener listener = (SelectCityListener) ServiceLocator.getService(CacheService.class).getCache(LISTENER_KEY);
        if (listener != null) {
            listener.onCitySelected(cityItem.getCityBean());
            finish();
        } else {
            locationCityText.setText(String.format("当前定位城市 %s", cityItem.getCityBean().getName()));
        }
    }

    private void showModifyLocationDialog(CityItem cityItem, Location location) {
        if (PatchProxy.proxy(new Object[]{cityItem, location}, this, changeQuickRedirect, false, 2053, new Class[]{CityItem.class, Location.class}, void.class).isSupported) {
            return;
        }
        // Information-only dialog with no button callback; the user can cancel it.
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示",
                String.format("已为您定位到 -- %s，暂不支持修改？", location.getCity()),
                "", "确定", null, null);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "location_modify_alert_dialog");
    }

}
