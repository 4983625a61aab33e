/*
 * Two static string slots shared by every caller in the process.
 */
package app.model.data;

public class SharedStrings {
    public static String firstValue;
    public static String secondValue;
}
