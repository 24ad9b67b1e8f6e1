/*
 * Holds the coin balance shown by the banner row. It declares no serialVersionUID, so Java
 * computes one from the class's shape.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * Coin balance banner at the top of the coin list; group 6, item type 5 (BannerCoinDelegate).
 */
public class CoinBannerItem implements ItemInfo, Serializable {

    /**
     * This is 0 until setCoin is called.
     */
    public int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
