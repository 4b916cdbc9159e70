package app.data.model;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.QueryCriteria;

import app.model.UserProfile;

import java.util.Set;

public class CurrentUserCriteria extends QueryCriteria {

    public boolean mineOnly = false;
    public Set<String> objectIds = null;

    @Override
    public void apply(ParseQuery query) {
        ParseObject currentUser = ParseUser.getCurrentUser();
        String objectId = (currentUser == null) ? null : currentUser.getObjectId();

        // createdBy points at the poster's profile, matched by its uid (the user's objectId). With
        // no logged-in user, objectId is null and mineOnly still adds the condition with that null.
        if (mineOnly) {
            query.whereMatchesQuery("createdBy", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", objectId));
        }
        // A null set adds no filter; an empty set is still applied.
        if (objectIds != null) {
            query.whereContainedIn("objectId", objectIds);
        }
    }
}
