/*
 * Holds one ad's URL list, click URL, title, description and request id. The constructor sets all
 * five final fields once, the getters only read them, and toString prints them.
 */
package com.obverex.bean;

import java.util.List;

public class YTAdInfo {

    private final List<String> url;
    private final String clickUrl;
    private final String adTitle;
    private final String adDesc;
    private final String adRequestId;

    public YTAdInfo(List<String> url, String clickUrl, String adTitle, String adDesc, String adRequestId) {
        // Only the list reference is stored, so later changes the caller makes through that list
        // also show here and through getUrl.
        this.url = url;
        this.clickUrl = clickUrl;
        this.adTitle = adTitle;
        this.adDesc = adDesc;
        this.adRequestId = adRequestId;
    }

    public List<String> getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    @Override
    public String toString() {
        // The url list prints through List.toString without quotes, while each of the four strings
        // is quoted.
        return "YTAdInfo{" +
                "url=" + url +
                ", clickUrl='" + clickUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adDesc='" + adDesc + '\'' +
                ", adRequestId='" + adRequestId + '\'' +
                '}';
    }

}
