package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * Fields use Integer rather than int, so a value that was never set stays null and can be told
 * apart from 0.
 */
@Data
public class MaterialFeatureDTO {
    // 广告可点击标识
    private Integer clickable;

    // 信息流特征
    private Integer featureType;

    // 物料URL
    private String materialUrl;

    // 封面 URL
    private String coverUrl;

    // 封面图显示样式
    private Integer coverType;

    // 视频播放时长
    private Integer videoDuration;

    // 素材尺寸
    private MaterialSizeDTO materialSize;

    // 倒计时样式
    private Integer countdownType;

    // 深度体验视频广告的样式
    private Integer videoDPType;

    // 秒必滑卡片 展示 时长
    private Integer videoSecond;

    // 秒必滑卡片 转动 样式
    private Integer videoStyle;
}
