/*
 * Callback interface that hands a PickResult to its implementer.
 */
package app.picker.callback;

import app.picker.result.PickResult;

public interface ResultListener {

    void onResult(PickResult result);
}
