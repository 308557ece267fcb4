/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main): not the real SDK; only the members the project
 * calls (see LanmeLorInit).
 */
package com.lanmelor.main.info;

/** A feed request: its code id. */
public class LanmeLorAD {

    private final String codeId;

    private LanmeLorAD(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    /** The size and count are hints: the one ad answered takes the size of the app's container. */
    public static class Builder {
        private String codeId;

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public LanmeLorAD build() {
            return new LanmeLorAD(codeId);
        }
    }
}
