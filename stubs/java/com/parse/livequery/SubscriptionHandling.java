// Stand-in for the Parse LiveQuery subscription types (not served): the event kinds, in the
// client's order, and the events callback that the app implements.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }
}
