/*
 * Plain holder for a post's text, author, nested Summary, creation date, image URL, link, location
 * and like count. The full constructor leaves postId and likes at zero.
 */
package app.data.model;

import java.util.Date;

public class Post {

    public long postId;

    public String title;
    public String body;
    public String author;
    public Summary summary;
    public Date createdAt;
    public String imageUrl;
    public String link;
    public String location;

    public int likes;

    public Post() {}

    public Post(String title, String body, String author, Summary summary, Date createdAt, String imageUrl, String link, String location) {
        this.title = title;
        this.body = body;
        this.author = author;
        this.summary = summary;
        this.createdAt = createdAt;
        this.imageUrl = imageUrl;
        this.link = link;
        this.location = location;
    }
}
