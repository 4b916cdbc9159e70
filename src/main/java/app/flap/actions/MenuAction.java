/*
 * Runnable whose constructor keeps nothing from the host and whose run does nothing.
 */
package app.flap.actions;

public class MenuAction implements Runnable {

    public MenuAction(GameHost host) {
    }

    @Override
    public void run() {
    }

}
