package app.repository;

import com.parse.FindCallback;

import app.model.Feed;

public class FindFeedsCallback implements FindCallback<Feed> {
}
