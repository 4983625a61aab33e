/*
 * Plain holder that pairs a key string with its value.
 */
package app.model.data;

public class KeyValue {
    public String key;
    public String value;
}
