package app.flap.actions;

/**
 * The activity that hosts the game; the actions are posted to it.
 */
public interface GameHost {
}
