package com.parse;

/**
 * Conditions that a screen adds to a query (the user search, the Lounge filter).
 */
public abstract class QueryCriteria {

    public abstract void apply(ParseQuery query);
}
