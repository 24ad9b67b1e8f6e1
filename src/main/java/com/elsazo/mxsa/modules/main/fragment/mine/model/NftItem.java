/*
 * Serializable record of one NFT, kept as plain string fields with getters and setters:
 * identifiers, owner details, chain references and times. It does not implement ItemInfo, so it
 * carries no group or item type. Every field is a String, including the times, so no parsing or
 * formatting happens here, and any value may be null.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import java.io.Serializable;

public class NftItem implements Serializable {
    public static final long serialVersionUID = -5889503977124484814L;

    public String id;

    /** NFT编号 */
    public String nftNo;

    /**
     * Stored apart from nftNo; nothing here derives one value from the other.
     */
    public String nftNoText;

    public String nftUrl;

    /**
     * The owner fields are reachable both directly, as public fields, and through their getters
     * and setters.
     */
    public String customerId;

    public String mobilePhone;

    /**
     * Chain references are stored as opaque strings with no format check.
     */
    public String blockHash;

    public String walletAddress;

    public String contractAddress;

    public String mintTransactionHash;

    /**
     * Times are kept as the strings received, and the order of mintTime, issueTime and
     * mintFinishTime is not checked.
     */
    public String mintTime;

    public String issueTime;

    public String batchName;

    public String mintFinishTime;

    public String getBatchName() {
        return batchName;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getMintFinishTime() {
        return mintFinishTime;
    }

    public String getMintTime() {
        return mintTime;
    }

    public String getMintTransactionHash() {
        return mintTransactionHash;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNftNo() {
        return nftNo;
    }

    public String getNftNoText() {
        return nftNoText;
    }

    public String getNftUrl() {
        return nftUrl;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setMintFinishTime(String mintFinishTime) {
        this.mintFinishTime = mintFinishTime;
    }

    public void setMintTime(String mintTime) {
        this.mintTime = mintTime;
    }

    public void setMintTransactionHash(String mintTransactionHash) {
        this.mintTransactionHash = mintTransactionHash;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNftNo(String nftNo) {
        this.nftNo = nftNo;
    }

    public void setNftNoText(String nftNoText) {
        this.nftNoText = nftNoText;
    }

    public void setNftUrl(String nftUrl) {
        this.nftUrl = nftUrl;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }
}
