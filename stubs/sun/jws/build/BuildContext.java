/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: what
 * kind of build is running.
 */
package sun.jws.build;

public class BuildContext {
    private boolean buildAll;

    public BuildContext(boolean buildAll) {
        this.buildAll = buildAll;
    }

    public boolean isBuildAll() {
        return buildAll;
    }
}
