/*
 * Turns a text filter plus saved options (online status, age bounds, locations, sort order) into
 * conditions on a ParseQuery in apply. The constructor and reset restore the defaults: no filters,
 * sorted by updatedAt descending. hasConditions checks only the saved options, while hasQuery
 * checks only the two transient filter fields.
 */
package app.data.model;

import android.text.TextUtils;

import com.parse.ParseQuery;
import com.parse.QueryCriteria;

import java.util.HashSet;
import java.util.Set;

public class UserSearchCriteria extends QueryCriteria {

    // Common fields
    public boolean onlineOnly;
    public int[] ageRange;
    public Set<String> locations;
    public String sortField;
    public boolean ascending;

    // Not to be saved fields

    public transient String filterKey;
    public transient String filterValue;

    public UserSearchCriteria() {
        reset();
    }

    public boolean hasConditions() {
        // A non-null ageRange counts here at any length, while apply uses it only when it has
        // exactly two elements.
        return onlineOnly || ageRange != null || (locations != null && !locations.isEmpty());
    }

    @Override
    public void apply(ParseQuery query) {
        // The filter applies only when both the key and the value are non-empty; keys other than
        // name and interests add nothing.
        if (!TextUtils.isEmpty(filterKey) && !TextUtils.isEmpty(filterValue)) {
            switch (filterKey) {
                case "name":
                    String value = filterValue.trim().toLowerCase();
                    query.whereStartsWith("nickname", value);
                    break;
                case "interests":
                    // The value is split on commas, trimmed, and blank parts are dropped, so
                    // "music, ,art " becomes {music, art}.
                    String[] values = filterValue.split(",");
                    Set<String> set = new HashSet<>();
                    for (String s : values) {
                        s = s.trim();
                        if (!TextUtils.isEmpty(s))
                            set.add(s);
                    }
                    query.whereContainedIn("interests", set);
                    break;

            }
        }

        if (onlineOnly)
            query.whereEqualTo("status", 1);

        // The bounds are inclusive: {18, 30} keeps ages 18 through 30.
        if (ageRange != null && ageRange.length == 2) {
            query.whereGreaterThanOrEqualTo("age", ageRange[0]);
            query.whereLessThanOrEqualTo("age", ageRange[1]);
        }

        if (locations != null && !locations.isEmpty())
            query.whereContainedIn("location", locations);

        // Ascending with an empty sortField adds no ordering, while descending falls back to
        // updatedAt.
        if (ascending) {
            if (!TextUtils.isEmpty(sortField))
                query.orderByAscending(sortField);
        } else {
            query.orderByDescending(TextUtils.isEmpty(sortField) ? "updatedAt" : sortField);
        }
    }

    public boolean hasQuery() {
        // True when either filter field is set, though apply needs both.
        return !TextUtils.isEmpty(filterKey) || !TextUtils.isEmpty(filterValue);
    }

    public void reset() {
        filterKey = null;
        filterValue = null;
        onlineOnly = false;
        ageRange = null;
        locations = null;
        sortField = "updatedAt";
        ascending = false;
    }
}
