/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: a
 * list of strings that is also enumerated once, in the order they were added.
 */
package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

public class StringEnumeration implements Enumeration {
    private Vector strings = new Vector();
    private int next = 0;

    public boolean contains(String s) {
        return strings.contains(s);
    }

    public void addElement(String s) {
        strings.addElement(s);
    }

    public boolean hasMoreElements() {
        return next < strings.size();
    }

    public String nextElement() {
        return (String) strings.elementAt(next++);
    }
}
