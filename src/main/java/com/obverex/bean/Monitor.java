/*
 * Plain data holder that groups five lists of MonitorUrl entries and one Advml value, each reached
 * through its own getter and setter pair.
 */
package com.obverex.bean;

import java.util.List;

public class Monitor {
	private List<MonitorUrl> pa;
	private Advml advml;
	private List<MonitorUrl> ca;	//每个元素包括各个字段
	
	private List<MonitorUrl> ldpca;
	private List<MonitorUrl> lurl;
	private List<MonitorUrl> nurl;
	
	/**
	 * Setters keep the caller's list reference itself rather than a copy, so later changes to that
	 * list show through the getter, and any field never set stays null.
	 */
	public void setPa(List<MonitorUrl> pa) {
		this.pa = pa;
	}
	public List<MonitorUrl> getPa() {
		return pa;
	}
	public void setAdvml(Advml advml) {
		this.advml = advml;
	}
	public Advml getAdvml() {
		return advml;
	}
	public void setCa(List<MonitorUrl> ca) {
		this.ca = ca;
	}
	public List<MonitorUrl> getCa() {
		return ca;
	}
	public void setLdpca(List<MonitorUrl> ldpca) {
		this.ldpca = ldpca;
	}
	public List<MonitorUrl> getLdpca() {
		return ldpca;
	}
	public void setLurl(List<MonitorUrl> lurl) {
		this.lurl = lurl;
	}
	public List<MonitorUrl> getLurl() {
		return lurl;
	}
	public void setNurl(List<MonitorUrl> nurl) {
		this.nurl = nurl;
	}
	public List<MonitorUrl> getNurl() {
		return nurl;
	}
	
}
