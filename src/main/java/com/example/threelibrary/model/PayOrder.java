/*
 * Read-only model of the pay order fields the server returns.
 */
package com.example.threelibrary.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order as the server prepares it.
 */
public class PayOrder {
    private String appid;
    /**
     * "package" is a Java keyword, so the JSON key maps to packageX instead.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String signType;

    public String getAppid() {
        return appid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignType() {
        return signType;
    }
}
