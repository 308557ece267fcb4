/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

/** A native ad's kind: self-render (NATIVE) or template (EXPRESS). */
public enum NativeStyle {
    NATIVE,
    EXPRESS
}
