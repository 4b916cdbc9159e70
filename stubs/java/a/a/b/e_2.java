/* Stand-in for the Fetch2 download library (not served): a downloader, and how it fetches a file. */
package a.a.b;

public interface e_2 {
    enum a_2 {
        SEQUENTIAL
    }
}
