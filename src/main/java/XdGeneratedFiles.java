import com.sun.jpro.I18Nruntime.MessageCatalog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Class to process the properties file which contains information
 * about the generated Java files. Also serves as a repository for
 * all the information that jws needs
 */
class XdGeneratedFiles {


    /**
     * The property file that the XD translator script writes all
     * the information to compile the xd program to.
     */
    static String _xdPropertyFile = 
      "/tmp/" + System.getProperty("user.name") + "-xd.property";
    
    static FileInputStream _xdPropertyFileStream;
    
    static Properties _xdProperties;
   


    /** 
     * Message catalog for the .xd specific messages.
     */
    static MessageCatalog xd_msg = new MessageCatalog("TF_xd_msg");

    /**
     * Initializes by reading the properties in the xd property file
     * into memory. Already initialized not checked.
     * @return true if the xd property file was found and has been read,
     * otherwise returns false
     */
    public static boolean init() {
	// The path is read at call time, so it names the file set most recently by the translator.
	Object[] args = {_xdPropertyFile};
	boolean result = false;


	// The old properties are dropped before the file is opened, so after a failed read the
	// accessors see an empty set rather than the previous file's values.
	_xdProperties = new Properties();
	try {
	    _xdPropertyFileStream = new FileInputStream(_xdPropertyFile);
	    _xdProperties.load(_xdPropertyFileStream);
	    _xdPropertyFileStream.close();
	    result = true;
	}
	catch (FileNotFoundException e) {
	    System.err.println(xd_msg.getFormattedMessage("property_file_error",
							  args));
	    result = false;
	}
	catch (IOException e) {
	    System.err.println(xd_msg.getFormattedMessage("property_file_error",
							  args));
	    result = false;
	}
	finally {
	    try {
		if (_xdPropertyFileStream != null)
		    _xdPropertyFileStream.close();
	    }
	    catch (IOException e) {
	    }
	}

	return result;
    }

    /**
     * Requires init() to have run and the "application" key to be present; otherwise getProperty
     * or equals throws NullPointerException.
     */
    public static boolean isApplication()
    {
	boolean result = false;

	if  (_xdProperties.getProperty("application").equals("standalone"))
	    result = true;

	return result;
    }


    /**
     * Gets the name of class that has main in it.
     * @return name of the main class else returns <code> null</code>
     */
    public static String nameOfMain() {
	return (_xdProperties.getProperty("java.file.main"));
    }


    /**
     * Returns the number of java Files that need to be compiled to compile
     * the xd program.
     * @return the number of java files that xd compiler generated.
     */
    public static int  numOfJavaFiles()
    {
	int rval;

	try {
	    // Integer.parseInt(null) throws NumberFormatException, so a missing count reads as 0 just
	    // like a malformed one. A negative count makes the listing loops run zero times.
	    rval = Integer.parseInt(
		   _xdProperties.getProperty("num.of.javafiles"));
	}
        catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }

    /**
     * Returns the java Files that need to be compiled to compile
     * the xd program.
     * @return the enumeration of java files that xd compiler generated.
     */
    public static Enumeration javaFiles()
    {
	return (fileEnum("java"));
    }

    /**
     * Returns the gif Files that need to be included to compile
     * the xd program.
     * @return the enumeration of gif files.
     */
    public static Enumeration gifFiles()
    {
	return (fileEnum ("gif"));
    }

    /**
     * Returns the property Files that need to be included to compile
     * the xd program.
     * @return the enumeration of property files.
     */
    public static Enumeration propertyFiles()
    {
	return (fileEnum ("property" ));
    }

    /**
     * Returns a enumeration of the given type of files that need to be
     * included to compile
     * the xd program.
     * @param what the type of file, for example "java"
     * @return the enumeration of that type of files required for the xd program.
     */
    private static Enumeration fileEnum(String what)
    {
	// Keys are the type, ".file.name" and an index from 0 to count-1, for example
	// "java.file.name0" and "java.file.name1". Missing entries are skipped without error. An
	// unknown type keeps the count at -1 and yields an empty enumeration.
	Vector v = new Vector();
	int numOfElements = -1;
	String attributeName;

	if (what.equals("java"))
	    numOfElements = numOfJavaFiles();
	else if (what.equals("gif"))
	    numOfElements = numOfGifs();
	else if (what.equals("property"))
	    numOfElements = numOfPropertyFiles();

	for (int i=0; i < numOfElements; i++) {
	    attributeName = what + ".file.name" + i;
	    String attributeValue = _xdProperties.getProperty(attributeName);
	    if (attributeValue != null)
		v.addElement(attributeValue);
	}
        return v.elements();
    }


    

    /**
     * Returns the number of gif Files that need to be included to compile
     * the xd program.
     * @return the number of gif files.
     */
    public static int  numOfGifs()
    {
	int rval;

	try {
	    rval = Integer.parseInt(
		   _xdProperties.getProperty("num.of.gifs"));
	}
        catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }

    /**
     * Returns the number of property Files that need to be included to compile
     * the xd program.
     * @return the number of property files.
     */
    public static int  numOfPropertyFiles()
    {
	int rval;

	try {
	    rval = Integer.parseInt(
		   _xdProperties.getProperty("num.of.propertyfiles"));
	}
        catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }

    /**
     * Returns the width of the dimension of the window
     * as defined in the xd program.
     * @return the width of the dimension of the window
     */
    public static int width()
    {
	int rval;

	try {
	    // An absent or non-numeric dimension gives 0.
	    rval = Integer.parseInt(
		   _xdProperties.getProperty("dim.width"));
	}
        catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }

    /**
     * Returns the height of the dimension of the window
     * as defined in the xd program.
     * @return the height of the dimension of the window
     */
    public static int height()
    {
	int rval;

	try {
	    rval = Integer.parseInt(
		   _xdProperties.getProperty("dim.height"));
	}
        catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }


    /**
     * Utility function to go through all the keys and print out all
     * the information.
     */
    protected static void test()
    {
	Enumeration e = _xdProperties.propertyNames();

	while (e.hasMoreElements())
	{
	    String s = (String) e.nextElement();
	    // Empty values are reported the same way as missing ones.
	    if (_xdProperties.getProperty(s) == null || 
		_xdProperties.getProperty(s).equals(""))
		System.out.println(s + " value is null");
	    else
		System.out.println(s + " value is " + 
				   _xdProperties.getProperty(s));
	}
    }


    /**
     * Returns the number of packages in the classpath property that 
     * need to be added to compile the xd program.
     * @return the number of paths to include for the java compiler.
     */
    public static int numOfClasspath()
    {
	int rval;
	try {
	    rval = Integer.parseInt(
                   _xdProperties.getProperty("num.of.packages"));
	}
	catch (NumberFormatException e) {
	    rval = 0;
	}
	return rval;
    }

    public static Enumeration classpathEnum()
    {
	Vector v = new Vector();
        int numOfPackages = numOfClasspath();

	for (int i=0; i < numOfPackages; i++)
	{
	    // Keys have no separator before the index: "classpath0", "classpath1", and so on, up to
	    // the count in "num.of.packages".
	    String attributeValue = 
		_xdProperties.getProperty("classpath" +
					  Integer.toString(i));
	    if (attributeValue != null)
		v.addElement(attributeValue);
	}
        return v.elements();
    }

}
