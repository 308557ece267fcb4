/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

/** An ad's creative, as a network reports it. */
public interface AdMaterial {

    final class AdMaterialData {
        public final int type;
        public final String version;
        public final String data;

        private AdMaterialData(int type, String version, String data) {
            this.type = type;
            this.version = version;
            this.data = data;
        }

        public static AdMaterialData create(int type, String version, String data) {
            return new AdMaterialData(type, version, data);
        }
    }
}
