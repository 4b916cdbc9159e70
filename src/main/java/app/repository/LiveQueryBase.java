/*
 * Base for the repositories. Each instance builds its own live query client over ChatKit's HTTP
 * client, and the base supplies two ways to build access control lists.
 */
package app.repository;

import com.melridor.chatkit.ChatKit;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.parse.livequery.OkHttp3SocketClientFactory;
import com.parse.livequery.ParseLiveQueryClient;

import java.util.Collection;

public abstract class LiveQueryBase {

    public ParseLiveQueryClient liveQueryClient = ParseLiveQueryClient.Factory.getClient(new OkHttp3SocketClientFactory(ChatKit.httpClient));

    /**
     * Gives read and write access to each listed id. For example, {"a", "b"} lets both read and
     * write, and an empty collection grants no access.
     */
    public ParseACL createAcl(Collection<String> ids) {
        ParseACL acl = new ParseACL();
        for (String id : ids) {
            acl.setReadAccess(id, true);
            acl.setWriteAccess(id, true);
        }
        return acl;
    }

    /**
     * The current user gets read and write access as owner, and everyone can read.
     */
    public ParseACL createPublicAcl() {
        ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
        acl.setPublicReadAccess(true);
        return acl;
    }
}
