/*
 * Plain holder that pairs a language code with its display name; both fields are public and can be
 * changed.
 */
package app.model.data;

/**
 * A language a profile can have: its code (such as "de") and its name.
 */
public class Language {
    public String code;
    public String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
