package app.picker.result;

/**
 * What a pick hands to a ResultListener; no line of the app reads a member of it yet.
 */
public class PickResult {
}
