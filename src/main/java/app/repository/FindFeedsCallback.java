/*
 * Feed query callback whose done method takes no action on results or errors.
 */
package app.repository;

import com.parse.FindCallback;
import com.parse.ParseException;

import app.model.Feed;

import java.util.List;

public class FindFeedsCallback implements FindCallback<Feed> {

    @Override
    public void done(List<Feed> feeds, ParseException e) {
    }
}
