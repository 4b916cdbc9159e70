/*
 * Paired callbacks that signal when some operation starts and finishes.
 */
package app.picker.callback;

public interface StartFinishCallback {

  void onStart();
  void onFinish();
}
