package org.telrarix.ad.sdk.callback;

public interface StringCallback {
    void exec(String value);
}
