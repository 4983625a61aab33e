/*
 * Holds up to three alternative names and an enabled flag that starts false.
 */
package app.model.data;

public class OptionalText {
    public String primaryName;
    public String secondaryName;
    public String tertiaryName;
    public boolean enabled = false;

    /**
     * Returns the first name that is neither null nor empty, checked primary, secondary, then
     * tertiary; gives null when all three are blank.
     */
    public String getDisplayName() {
        if (primaryName != null && !primaryName.isEmpty()) return primaryName;
        if (secondaryName != null && !secondaryName.isEmpty()) return secondaryName;
        if (tertiaryName != null && !tertiaryName.isEmpty()) return tertiaryName;
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
