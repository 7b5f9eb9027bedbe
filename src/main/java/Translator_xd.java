import com.sun.jpro.I18Nruntime.MessageCatalog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import sun.jws.base.Project;
import sun.jws.build.Agenda;
import sun.jws.build.BuildContext;
import sun.jws.build.BuildErrorHandler;
import sun.jws.build.BuildOrderException;
import sun.jws.build.BuildPoint;
import sun.jws.build.Status;
import sun.jws.build.StringEnumeration;
import sun.jws.build.Translator;
import sun.jws.explore.Factory;

/**
  Translator for .xd files.
  It runs the xd translation script on a .xd file, which generates .java
  files, and adds the generated files to the project and agenda.
 */
class Translator_xd implements Translator{
    private StringEnumeration _translatables;
 
    private final static  String userHomeXdScript =
	System.getProperty("user.home") + "/.jws2.0/PlugIns/xd/bin/translate_xd";

    /**
     * Pathname to default xd translation script.
     */
    private static final String defaultXdScript = 
	"../../PlugIns/xd/bin/translate_xd";


    private static final String _Joption = "-J";
    private static final String _foption = "-f";


    /**
     * The property file that the .xd translator script writes all
     * the build information for jws.
     */
    static String xdPropertyFile = 
      "/tmp/" + System.getProperty("user.name") + "-xd.property";


    private static final String _outputOption = "-properties";


    /** 
     * Message catalog for the .xd specific messages.
     */
    MessageCatalog xd_msg = new MessageCatalog("TF_xd_msg");
 
    Status                      status;
 
    /**
      Construct this Translator
     */
    protected Translator_xd (){
        status = Status.SUCCEEDED;
        _translatables = new StringEnumeration();
    }
 
 
    /**
      @return the name of the project system type that this is for.
     */
    public String getTypeName(){
        return TranslatorFactory_xd.access().getTypeName();
    }
 
 
    /**
      Is this compatible with the project system type?
     */
    public boolean isCompatibleWith(String s){
        return TranslatorFactory_xd.access().isCompatibleWith(s);
    }

 
    /**
      Add this Translator to the agenda so that it is called at the appropriate
      point.
      @param a a non-null Agenda to add to
      @exception BuildOrderException if the agenda cannot schedule this
                                     Translator.
     */
    public void addTo(Agenda a) throws BuildOrderException {
        a.addAt(this, BuildPoint.pre_java2class);
    }
 
 
    /**
      Add an element to be compiled.
      @returns true if this expects to be able to handle the element.  This
                    does not check the actual existence of the element.
     */
    public boolean addElement(String s){
        boolean success = false;
 
 
        // The file is accepted only when its extension is the factory's type name. A duplicate is
        // not added again but still returns true.
        if (isCompatibleWith(Factory.getExtension(s))){
            if (! _translatables.contains(s))
                _translatables.addElement(s);
            success = true;
        }
 
        return success;
    }
 
    /**
      Translate one .xd file and register the generated files.
     */
    private Status buildAll(String translatable, Agenda a, BuildContext d, 
			    Project p, BuildErrorHandler eh)
    {
	String dir = p.getDir();

	try {
	    // Each translation gets a unique temp file. Both static paths are updated before the
	    // script runs so that XdGeneratedFiles.init() reads the same file the script writes.
	    File propertyFile = File.createTempFile(
		System.getProperty("user.name") + "-xd",
		".property", new File("/tmp/"));
	    xdPropertyFile = propertyFile.getPath();
	    XdGeneratedFiles._xdPropertyFile = xdPropertyFile;
	}
	catch (IOException e) {
	    // Creation failed, so the path reported is whatever the static held before: the default or
	    // the previous run's file.
	    Object[] args = {xdPropertyFile};
	    eh.displayError(xd_msg.getFormattedMessage("property_file_error",
						       args));
	    return Status.FAILED;
	}

	// One argument each, so a project directory or file name containing spaces stays whole.
	// Example: "../../PlugIns/xd/bin/translate_xd" "-J" "/proj" "-f" "/proj/a.xd" "-properties"
	// "/tmp/u-xd123.property". The default script path is relative to the process's working
	// directory. The script's output is discarded, so it never blocks on a full pipe.
	String[] fullxdScript = {defaultXdScript, _Joption, dir, _foption,
	    translatable, _outputOption, xdPropertyFile};


	try {
	    // try getting the script from the default install location
	    // Only an IOException from starting the process falls through to the user-home script. A
	    // script that starts and exits non-zero fails without trying the other location.
	    java.lang.Process pr = new ProcessBuilder(fullxdScript).redirectErrorStream(true).
		redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	    if (pr.waitFor() != 0 ) { // error has occured
	        Object[] args = {xdPropertyFile, translatable};
		eh.displayError(xd_msg.getFormattedMessage("xd_error",args));
		return Status.FAILED;
	    }
	}
	catch (InterruptedException e) {
	    Object[] args = { e};
	    eh.displayError(xd_msg.getFormattedMessage("InterruptedException",
						       args));
		return Status.FAILED;
	}
	catch (IOException e1) {
	    try {
		// try getting the script from user's home directory

		fullxdScript[0] = userHomeXdScript;
		
		java.lang.Process pr = new ProcessBuilder(fullxdScript).redirectErrorStream(true).
		    redirectOutput(ProcessBuilder.Redirect.DISCARD).start();

		if (pr.waitFor() != 0 ) { // error has occured
		    Object[] args = {xdPropertyFile, translatable};
		    eh.displayError(xd_msg.getFormattedMessage("xd_error",
							       args));
		    return Status.FAILED;
		}
	    }
	    catch (IOException e2) {
		// Neither script location could be started, so both paths are reported.
		Object[] args = {defaultXdScript, userHomeXdScript};
		eh.displayError(xd_msg.getFormattedMessage("IOException",
							   args));
		return Status.FAILED;
	    }
	    catch (InterruptedException e2) {
		Object[] args = { e2};
		eh.displayError(xd_msg.getFormattedMessage("InterruptedException",
							   args));
		return Status.FAILED;
	    }
	}


	// If the translation went OK, then xd compiler has
	// put information needed to compile the Java files 
	// it generated into xdPropertyFile. So now process that.
	if (! XdGeneratedFiles.init()) {
	    Object[] args = {xdPropertyFile};
            eh.displayError(xd_msg.getFormattedMessage("property_file_error",
							       args));
	    return Status.FAILED;
	}
	// The temp file is deleted only after a successful read; the failure returns above leave it in
	// /tmp.
	new File(xdPropertyFile).delete();

	// prepare the JavaFiles (and tell the JWS runtime what has changed)
	Enumeration javaFiles = XdGeneratedFiles.javaFiles();
	

	while (javaFiles.hasMoreElements())
	{
	    String nextJavaFile = (String) javaFiles.nextElement();
	        // Generated names are relative to the project directory; "/proj" and "A.java" give
	        // "/proj/A.java". Java files go to both the project and the agenda, so this build
	        // compiles them; gif and property files only join the project.
	        p.addToSourceFiles(dir + "/" + nextJavaFile);
	    try {
		a.addElement(dir + "/" + nextJavaFile);
	    } catch (BuildOrderException e) {
		// Stops adding the remaining Java files, but gif, property and classpath entries are still
		// registered below.
		status = Status.FAILED;
		break;
	    }
	}

	Enumeration gifFiles = XdGeneratedFiles.gifFiles();
	while (gifFiles.hasMoreElements())
	{
	    String nextgifFile = (String) gifFiles.nextElement();
	    p.addToSourceFiles(dir + "/" + nextgifFile);
	}

	Enumeration propertyFiles = XdGeneratedFiles.propertyFiles();
	while (propertyFiles.hasMoreElements())
	{
	    String nextpropertyFile = (String) propertyFiles.nextElement();
	    p.addToSourceFiles(dir + "/" + nextpropertyFile);
	}


	// Add all the classes needed by the Java compiler to the classpath
	Enumeration e = XdGeneratedFiles.classpathEnum();
	while (e.hasMoreElements())
	{
	    String n = (String) e.nextElement();
	    p.addToClasspath(n);	    
	}

	// This returns the status field rather than a local result, so a FAILED left by an earlier
	// file or by interrupt() is returned even when this file translated cleanly. Once one file
	// fails, the rest of the build reports FAILED.
	return status;
    }
 
    /**
      Build everything for which this is responsible.
      @param a the Agenda for this build
      @param d the BuildContext for this build
      @param p the Project for which this build is taking place
      @param h the BuildErrorHandler that ultimately this should notify with
               any build errors.
      @return the status of the last translation performed.
     */
    public Status build(Agenda a, BuildContext d, Project p,
                        BuildErrorHandler h){

        while (_translatables.hasMoreElements()){
            String translatable = _translatables.nextElement();

            // Both paths translate the file in the same way.
            if (d.isBuildAll()){
                status = buildAll(translatable, a, d, p, h);
                continue;
            } // if

            // Now call the real translate script 
            status = buildAll(translatable, a, d, p, h);
	
        }
        return status;
    }
 
    /**
     * True when any generated Java file has no .class beside it, or its .class is older than that
     * Java file or the .xd file. An empty enumeration gives false. Every element must contain
     * ".java", or substring gets -1 and throws.
     */
    private boolean needToGenerate(String s,
                                   Enumeration gatheredElements,
                                   Project p)
    {
        boolean answer = false;
 
        String baseDir = p.getDir();
        File translatableFile = new File(s);
 
        while (gatheredElements.hasMoreElements()){
              String nextElement = (String) gatheredElements.nextElement();
                String nextElementPath = baseDir + "/" + nextElement;
                int extensionIndex = nextElementPath.lastIndexOf(".java");
                String extensionLessElementPath =
                    nextElementPath.substring(0,extensionIndex);
                String classFilePathForElement =
                    extensionLessElementPath + ".class";
                File genFile = new File(nextElementPath);
                File classFile = new File(classFilePathForElement);
                if ((! classFile.exists())
                    || (classFile.lastModified() < genFile.lastModified())
                    || (classFile.lastModified() < translatableFile.lastModified()))
                {
                    answer = true;
                    break;
                }
            }
        return answer;
    }
 
    /**
      Set the status that the build is interrupted with.
     */
    public void interrupt(Status newStatus){
        // The build loop does not check this; the value only shows through the status returned by
        // the next translation.
        status = newStatus;
    } // interrupt
 }
