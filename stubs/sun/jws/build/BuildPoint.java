/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: the
 * point in a build at which a translator runs.
 */
package sun.jws.build;

public enum BuildPoint {
    pre_java2class
}
