/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: what
 * the build system calls on a plug-in's translator.
 */
package sun.jws.build;

import sun.jws.base.Project;

public interface Translator {
    void addTo(Agenda a) throws BuildOrderException;

    boolean addElement(String s);

    Status build(Agenda a, BuildContext d, Project p, BuildErrorHandler h);
}
