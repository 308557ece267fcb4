/*
 * Stand-in for the uni-app host's console (io.dcloud.uts): prints each call's arguments.
 */
package io.dcloud.uts;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class console {

    private console() {
    }

    public static void log(Object... args) {
        print("LOG", args);
    }

    public static void info(Object... args) {
        print("INFO", args);
    }

    public static void error(Object... args) {
        print("ERROR", args);
    }

    private static void print(String level, Object[] args) {
        System.out.println("[console." + level.toLowerCase() + "] "
                + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(" ")));
    }
}
