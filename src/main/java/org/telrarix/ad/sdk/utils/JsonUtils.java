package org.telrarix.ad.sdk.utils;

import com.google.gson.Gson;

public class JsonUtils {

    /**
     * Leaves null fields out of the JSON it writes.
     */
    public static final Gson gson = new Gson();
}
