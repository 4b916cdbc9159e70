/*
 * Shared feed repository that holds LiveQueryBase's live query client and ACL helpers.
 */
package app.repository;

public class FeedRepository extends LiveQueryBase {

    /**
     * Private, so the only instance is the one in InstanceHolder.
     */
    private FeedRepository() {
        super();
    }

    public static class InstanceHolder {
        public static final FeedRepository instance = new FeedRepository();
    }

}
