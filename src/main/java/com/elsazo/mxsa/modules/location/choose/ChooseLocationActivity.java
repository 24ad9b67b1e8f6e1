/*
 * Shows a map with a list of places under it so the user can pick a location, and hands the
 * confirmed choice to a listener taken from the cache service under a fixed key. The presenter
 * looks places up and builds camera moves; it calls back into showLocations and moveCamera. User
 * input reaches it from map drags, the search box and the cancel button. The activity forwards its
 * lifecycle events to the map view, and Confirm passes the adapter's selected item on before
 * closing.
 */
package com.elsazo.mxsa.modules.location.choose;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.location.choose.contact.ChooseContactPresenter;
import com.elsazo.mxsa.modules.location.choose.contact.ChooseContactView;
import com.elsazo.mxsa.modules.location.choose.contact.ChooseLocationPresenter;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.service.ServiceLocator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationActivity extends BaseActivity
        implements ChooseContactView, LocationService.OnLocationChosenListener {

    /**
     * Cache key under which the caller stores the listener that receives the confirmed location;
     * initFragment reads it back from the cache service.
     */
    public static final String SELECT_LOCATION_LISTENER_KEY = "select_location_listener";

    public TextureMapView mapView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View locationListContainer;
    public RecyclerView locationRecyclerView;
    public EditText searchEditText;
    public ImageView clearButton;
    public TextView searchCancelButton;

    public AMap aMap;
    public ChooseContactPresenter presenter;
    public ChooseLocationAdapter locationAdapter;

    /**
     * The adapter is built with this list, so showLocations refills it in place rather than
     * assigning a new one, then notifies the adapter.
     */
    public List<ItemInfo> locationItems = new ArrayList<>();
    /**
     * Set on a finger-down on the map and cleared after the next camera move finishes. A camera
     * move made in code therefore never counts as the user picking a point.
     */
    public boolean mapTouched = false;

    /**
     * Null when nothing was cached under the key; Confirm then just closes the screen.
     */
    public LocationService.OnLocationChosenListener selectListener;

    @Override
    public void initFragment() {
        selectListener = (LocationService.OnLocationChosenListener) ServiceLocator.getService(CacheService.class)
                .getCache(SELECT_LOCATION_LISTENER_KEY);

        // The activity itself is the adapter's item click listener.
        locationAdapter = new ChooseLocationAdapter(this, locationItems);
        locationAdapter.setItemClickListener(this);
        locationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationRecyclerView.setAdapter(locationAdapter);
    }

    @Override
    public void initData() {
        KeyboardUtils.create().attach(this, new KeyboardUtils.KeyboardCallback() {
            @Override
            public void onKeyboardStateChanged(int screenSize, int rootViewSize, boolean close) {
                // When the keyboard opens, the search cancel button is shown. When it closes, both
                // containers return to their unshifted position.
                if (!close) {
                    searchCancelButton.setVisibility(View.VISIBLE);
                    // Shift the list and the map up when the keyboard would cover the search box
                    Rect rect = ScreenUtils.getViewRect(searchEditText);
                    // Shifts only when the box's bottom edge lies past screenSize. With
                    // rootViewSize 800, the list moves up by 800 and the map by 400.
                    if (rect.bottom > screenSize) {
                        locationListContainer.setTranslationY(-rootViewSize);
                        findViewById(R.id.map_container).setTranslationY(-rootViewSize / 2);
                    }
                } else {
                    locationListContainer.setTranslationY(0);
                    findViewById(R.id.map_container).setTranslationY(0);
                }
            }

            @Override
            public void onHeightChanged(int oldHeight, int newHeight) {

            }
        });

        // Only ACTION_DOWN is checked, so any drag, tap or pinch that starts on the map arms the
        // next onCameraChangeFinish.
        aMap.addOnMapTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mapTouched = true;
            }
        });

        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The map centre where the user stopped becomes the selected location and goes to
                // the presenter. Camera moves made by the presenter leave mapTouched false and are
                // ignored here.
                if (mapTouched) {
                    Location location = new Location();
                    location.setLatitude(cameraPosition.target.latitude);
                    location.setLongitude(cameraPosition.target.longitude);
                    presenter.onLocationSelected(location);
                    // Reset after use so that the next programmatic camera move is not taken as a
                    // user pick.
                    mapTouched = false;
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text, including after
                // setText("") from the clear or cancel buttons.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the keyboard's search action starts a city search with the box's current text;
        // other editor actions do nothing here.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.searchCity(searchEditText.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });

        // Empties the box, hides the keyboard and this button, then searches around the current
        // location again. The null check keeps a tap before the presenter exists from failing.
        searchCancelButton.setOnClickListener(v -> {
            searchEditText.setText("");
            KeyboardUtils.hideSoftInput(this);
            v.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.searchAroundCurrentLocation();
            }
        });

        cancelButton.setOnClickListener(v -> finish());
        confirmButton.setOnClickListener(v -> {
            // Only a selected ChooseLocationItem is reported; a null selection or any other item
            // type reports nothing.
            ItemInfo info = locationAdapter.getSelectedItem();
            if (info instanceof ChooseLocationItem) {
                if (selectListener != null) {
                    selectListener.onLocationChosen(((ChooseLocationItem) info).getLocation());
                }
            }
            // The screen closes whether or not a location was reported.
            finish();
        });
    }

    @Override
    public void initListener() {
        presenter = new ChooseLocationPresenter();
        presenter.attachView(this);
        // Without the permission, neither the camera move nor the search runs here. Location
        // starts only from the permission callback, and only if the permission was granted.
        if (PermissionHelper.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With the permission already held, the camera moves to the current location and the
            // places around it are searched.
            presenter.moveCameraToCurrentLocation();
            presenter.searchAroundCurrentLocation();
        } else {
            PermissionHelper.requestLocationPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    StringUtils.getStringFromResource(R.string.location_request_tip),
                    permission -> {
                        // Records that the permission was requested, whatever the user answered.
                        ServiceLocator.getService(LocationService.class).setHaveRequestLocationPermission();
                        // On a grant, location starts with a ChooseLocationListener bound to this
                        // activity. On a denial nothing more happens here.
                        if (permission.granted) {
                            ServiceLocator.getService(LocationService.class).startLocation(new ChooseLocationListener(this));
                        }
                    });
        }
        clearButton.setOnClickListener(v -> searchEditText.setText(""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.mapView);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        locationListContainer = findViewById(R.id.location_list_container);
        locationRecyclerView = findViewById(R.id.recyclerView);
        searchEditText = findViewById(R.id.search_text);
        searchCancelButton = findViewById(R.id.search_cancel);
        clearButton = findViewById(R.id.text_clear);

        if (locationListContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The list container starts this far down so that only peekHeight of it shows above
            // the bottom edge. For example, a 2000 px screen with a 600 px peek gives a top margin
            // of 1400.
            int marginTop = ScreenUtils.getScreenHeight(this) - NestedLocationParentView.peekHeight;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    locationListContainer.getLayoutParams();
            layoutParams.topMargin = marginTop;
            // The container is given a full screen's height, so it can fill the screen once it is
            // pulled up.
            layoutParams.height = ScreenUtils.getCurrentScreenHeight();
            locationListContainer.setLayoutParams(layoutParams);
        }

        aMap = mapView.getMap();
        // The my-location layer, its button and the zoom controls are turned off; only the scale
        // bar stays.
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
    }

    @Override
    public String getPageName() {
        return "ChooseLocationPage";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate to turn off the enter animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // mapView must already be assigned when super.onCreate returns, because it is used right
        // after.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to turn off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle method passes its event on to the map view after the activity's own
        // handling.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void showLocations(@NotNull List<Location> locations) {
        // Every call replaces the whole list with the new results.
        locationItems.clear();
        for (Location location : locations) {
            locationItems.add(new ChooseLocationItem(location));
        }
        // The first result is preselected and the camera moves to it. An empty result clears the
        // list but selects nothing and leaves the camera where it is.
        if (!locationItems.isEmpty()) {
            locationAdapter.setSelectedItem(locationItems.get(0));
            presenter.moveCameraTo(locations.get(0));
        }
        // The adapter is notified once, after both the list and the selection are in place.
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        // Presenter callback; the move is applied directly, without animation.
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onLocationChosen(@NonNull Location location) {
        // The camera moves to a location chosen through this listener.
        presenter.moveCameraTo(location);
    }

    /**
     * Moves the camera to the given location's coordinates, built here rather than by the
     * presenter.
     */
    public void moveToLocation(Location location) {
        // Zoom 15 with no tilt or rotation. The places around the current location are searched
        // after the camera moves.
        moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        15, 0, 0)));
        presenter.searchAroundCurrentLocation();
    }

    @Override
    public void releaseResources() {
        // Releases the presenter created in initListener.
        presenter.release();
    }
}
