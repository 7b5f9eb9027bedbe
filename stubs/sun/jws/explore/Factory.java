/*
 * Stand-in for the IDE's file explorer (sun.jws.explore), which can't be had:
 * the file-type lookup that the build plug-in uses.
 */
package sun.jws.explore;

import java.io.File;

public class Factory {
    /** "dir/a.xd" gives "xd"; a name without a dot gives "". */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
