/*
 * On each start, routes to the scheme URL built from "/menu/index", the path ShopNearActivityV2 is
 * registered under, and then finishes itself.
 */
package com.elsazo.mxsa.modules.shop.near;

import androidx.appcompat.app.AppCompatActivity;

import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.route.RoutePaths;

public class ShopNearTransActivity extends AppCompatActivity {
    @Override
    public void onStart() {
        super.onStart();
        Router.route(RoutePaths.toSchemeUrl("/menu/index"));
        finish();
    }
}
