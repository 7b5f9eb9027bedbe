/*
 * Runs the xd translator the way the build system would, from the command line. The translator
 * comes from its factory, registers itself with a fresh agenda, and takes each .xd argument as an
 * element. It then builds into a Project rooted at the first argument, and error messages go to
 * standard error. The status, the project's source files and classpath, and the agenda's contents
 * are printed afterwards.
 */
import java.util.Enumeration;

import sun.jws.base.Project;
import sun.jws.build.Agenda;
import sun.jws.build.BuildContext;
import sun.jws.build.BuildErrorHandler;
import sun.jws.build.BuildOrderException;
import sun.jws.build.Status;
import sun.jws.build.Translator;

/**
  Does the IDE build system's part for the .xd plug-in:
  java XdBuildExample <project dir> <file.xd>...
 */
public class XdBuildExample {
    public static void main(String[] args) throws BuildOrderException {
        Translator translator = new TranslatorFactory_xd().createTranslator();
        Agenda agenda = new Agenda();
        translator.addTo(agenda);
        // Starts at 1 because args[0] is the project directory, not a file to translate.
        for (int i = 1; i < args.length; i++)
            translator.addElement(args[i]);

        Project project = new Project(args[0]);
        Status status = translator.build(agenda, new BuildContext(true), project,
            new BuildErrorHandler() {
                public void displayError(String message) {
                    System.err.println(message);
                }
            });

        System.out.println(status);
        System.out.println("source files: " + project.getSourceFiles());
        System.out.println("classpath: " + project.getClasspath());
        System.out.print("agenda:");
        for (Enumeration e = agenda.elements(); e.hasMoreElements(); )
            System.out.print(" " + e.nextElement());
        System.out.println();
    }
}
