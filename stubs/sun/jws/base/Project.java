/*
 * Stand-in for the IDE's project (sun.jws.base), which can't be had: a
 * project directory that records the source files and classpath entries
 * added to it.
 */
package sun.jws.base;

import java.util.Vector;

public class Project {
    private String dir;
    private Vector sourceFiles = new Vector();
    private Vector classpath = new Vector();

    public Project(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public void addToSourceFiles(String file) {
        sourceFiles.addElement(file);
    }

    public void addToClasspath(String entry) {
        classpath.addElement(entry);
    }

    public Vector getSourceFiles() {
        return sourceFiles;
    }

    public Vector getClasspath() {
        return classpath;
    }
}
