/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: an
 * agenda's refusal of what it is given.
 */
package sun.jws.build;

public class BuildOrderException extends Exception {
}
