/*
 * Empty marker type; listeners cast the view's instance to DefaultPlayerHost.
 */
package app.player.ui;

public interface PlayerHost {
}
