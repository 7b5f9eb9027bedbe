/*
 * Stand-in for the IDE's message catalog (com.sun.jpro.I18Nruntime), which
 * can't be had: messages looked up in the resource bundle of the catalog's
 * name and formatted with java.text.MessageFormat.
 */
package com.sun.jpro.I18Nruntime;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageCatalog {
    private ResourceBundle bundle;

    public MessageCatalog(String name) {
        bundle = ResourceBundle.getBundle(name);
    }

    public String getFormattedMessage(String key, Object[] args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
