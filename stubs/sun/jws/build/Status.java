/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: the
 * result of a build.
 */
package sun.jws.build;

public enum Status {
    SUCCEEDED, FAILED
}
