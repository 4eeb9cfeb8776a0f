/*
 * Holds a language's display name and an int id for it; both are set in the constructor and can be
 * replaced through setters, with no checks on either value.
 */
package com.peldenix.tool.node;

public class ChangeLanguage {
    //显示多语言名
    private String language;
    private int languageID;

    public ChangeLanguage(String language, int languageID) {
        this.language = language;
        this.languageID = languageID;
    }

    public String getLanguage() {
        return language;
    }

    public int getLanguageID() {
        return languageID;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }
}
