/*
 * Plain pair of a label and its count, both set by the constructor.
 */
package app.data.model;

public class Tag {

    public String label;
    public int count;

    public Tag(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
