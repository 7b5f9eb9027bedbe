import sun.jws.build.BuildPoint;
import sun.jws.build.Translator;
import sun.jws.build.TranslatorFactory;

/**
  Translator Factory for .xd files.
  @see Translator_xd
 */
public class TranslatorFactory_xd extends TranslatorFactory {

    /** The project system type name that this factory is responsible for */
    private static final String _xdTypeName = "xd";
 
    /**
      Create a Factory for .xd files.
      The first factory created is remembered in a static private variable.
     */
    public TranslatorFactory_xd(){
        // Only the first factory constructed is stored, so access() always returns that one even
        // if more are created later.
        super(_xdTypeName);
            if (_theInstance == null) { 
                _theInstance = this; 
            } 
    } 


    /** The Singleton factory for .xd files */ 
    private static TranslatorFactory_xd _theInstance = null;
 
    /**
      Get a new Translator_xd.
     */
    public Translator createTranslator() {
        return new Translator_xd();
    }

    /**
      Get the Singleton factory for .xd files.
     */
    protected static TranslatorFactory_xd access(){ 
        // Returns null until a factory has been constructed; getTypeName and isCompatibleWith in
        // Translator_xd dereference this without a check.
        return _theInstance;
    }


    /**
      Does this Translator implement this project system type?
      @param target the name of the target type
      @returns true if and only if this method understands the target type
     */
    public boolean isCompatibleWith(String target){
        return _xdTypeName.equals(target);
    }
 
 
    /**
      When should this Translator be invoked?
      This implementation returns pre_java2class
     */
    public BuildPoint getBuildPoint(){
        return BuildPoint.pre_java2class;
    }
}
