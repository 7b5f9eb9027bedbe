/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: where
 * a translator reports build errors; the host hands one in.
 */
package sun.jws.build;

public interface BuildErrorHandler {
    void displayError(String message);
}
