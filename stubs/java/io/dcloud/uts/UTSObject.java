/*
 * Stand-in for the uni-app host's UTSObject (io.dcloud.uts): the base of typed option objects.
 */
package io.dcloud.uts;

public class UTSObject {
}
