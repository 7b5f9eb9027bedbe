/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: the
 * build's agenda, which records the translators scheduled on it and the
 * files handed to it for compiling.
 */
package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

public class Agenda {
    private Vector translators = new Vector();
    private Vector elements = new Vector();

    public void addAt(Translator t, BuildPoint point) throws BuildOrderException {
        translators.addElement(t);
    }

    public void addElement(String element) throws BuildOrderException {
        elements.addElement(element);
    }

    public Enumeration elements() {
        return elements.elements();
    }
}
