/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util.feature;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
