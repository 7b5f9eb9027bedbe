/*
 * Stand-in for the IDE's build API (sun.jws.build), which can't be had: the
 * factory through which the build system finds a Translator for a project type.
 */
package sun.jws.build;

public abstract class TranslatorFactory {
    private String typeName;

    public TranslatorFactory(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public abstract Translator createTranslator();
}
