/*
 * Plain holder for an image URL, a name, a description and a count.
 */
package app.model.data;

public class Record {
    public String imageUrl;
    public String name;
    public String description;
    public int count;
}
