/*
 * Plain value holder whose only constructor sets all five fields; there is no no-argument
 * constructor.
 */
package app.data.model;

public class Summary {

    public String title;
    public String body;
    public String tag;
    public long timestamp;
    public int priority;

    public Summary(String title, String body, String tag, long timestamp, int priority) {
        this.title = title;
        this.body = body;
        this.tag = tag;
        this.timestamp = timestamp;
        this.priority = priority;
    }
}
