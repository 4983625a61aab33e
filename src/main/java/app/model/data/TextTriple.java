/*
 * Holds three strings set together by the constructor; the first two have getters, while the third
 * is read only through its public field.
 */
package app.model.data;

public class TextTriple {
    public String second;
    public String first;
    public String third;

    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
