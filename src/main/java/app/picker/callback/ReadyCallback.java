/*
 * Interface with one no-argument callback that signals readiness.
 */
package app.picker.callback;

public interface ReadyCallback {
  void onReady();
}
