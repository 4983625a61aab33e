/*
 * Plain holder for a label string and its hint text.
 */
package app.model.data;

public class LabelPair {
    public String label;
    public String hint;
}
