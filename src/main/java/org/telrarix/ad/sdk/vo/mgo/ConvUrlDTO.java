/*
 * Holds lists of URL strings, one list per named ad event, in a single value object. Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

import lombok.Data;

@Data
public class ConvUrlDTO {
    /**
     * None of these lists is initialised here, so each stays null until its setter is called.
     */
    private List<String> show;
    private List<String> click;
    private List<String> startDown;
    private List<String> endDown;
    private List<String> stopDown;
    private List<String> continueDown;
    private List<String> deleteDown;
    private List<String> startInstall;
    private List<String> endInstall;
    private List<String> activation;
    private List<String> startPlay;
    private List<String> endPlay;
    private List<String> stopPlay;
    private List<String> closeAd;
    private List<String> deeplinkClick;
    private List<String> winNoticeArray;
    private List<String> failNoticeArray;
}
