/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad;

/** What every loaded ad tells of itself: its slot and its eCPM (fen, as text). */
public class AdData {

    private final String pid;
    private final int ecpm;

    AdData(String pid, int ecpm) {
        this.pid = pid;
        this.ecpm = ecpm;
    }

    public String getPid() {
        return pid;
    }

    public String getEcpm() {
        return String.valueOf(ecpm);
    }
}
