/*
 * Runnable that keeps no reference to its host, so run has no effect.
 */
package app.flap.actions;

public class RestartAction implements Runnable {

    public RestartAction(GameHost host) {
    }

    @Override
    public void run() {
    }

}
