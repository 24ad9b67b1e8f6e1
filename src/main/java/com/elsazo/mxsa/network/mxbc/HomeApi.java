package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * NFT calls: status, one NFT's details, minting and the member's own NFTs.
 */
public interface HomeApi {
    Observable<ResponseBody> getNftStatus();

    Observable<ResponseBody> getNftInfo(String nftId);

    Observable<ResponseBody> mintNft();

    Observable<ResponseBody> listMyNfts();
}
