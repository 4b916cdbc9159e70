package app.flap.actions;

/**
 * Runnable posted to the UI thread by ReplayButton; the host is not kept and run has no effect.
 */
public class GameOverAction implements Runnable {

    public GameOverAction(GameHost host) {
    }

    @Override
    public void run() {
    }

}
