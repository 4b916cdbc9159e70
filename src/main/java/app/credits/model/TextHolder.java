/*
 * Mutable holder for one string value, null until it is assigned.
 */
package app.credits.model;

public class TextHolder {
    public String value;
}
