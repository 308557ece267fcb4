/*
 * Plain data holder that pairs a url with an sdkid and an int time, which start as null, null and
 * zero until set.
 */
package com.obverex.bean;

public class MonitorUrl {
	private String sdkid;
	private String url;
	private int time;
	
	public void setSdkid(String sdkid) {
		this.sdkid = sdkid;
	}
	public String getSdkid() {
		return sdkid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getTime() {
		return time;
	}
}
