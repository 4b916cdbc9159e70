package app.data.model;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.QueryCriteria;

import java.util.Set;

public class CurrentUserCriteria extends QueryCriteria {

    public boolean mineOnly = false;
    public Set<String> objectIds = null;

    @Override
    public void apply(ParseQuery query) {
        ParseObject currentUser = ParseUser.getCurrentUser();
        String objectId = (currentUser == null) ? null : currentUser.getObjectId();

        // With no logged-in user, objectId is null and mineOnly still adds the createdBy condition
        // with that null.
        if (mineOnly) {
            query.whereEqualTo("createdBy", objectId);
        }
        // A null set adds no filter; an empty set is still applied.
        if (objectIds != null) {
            query.whereContainedIn("objectId", objectIds);
        }
    }
}
