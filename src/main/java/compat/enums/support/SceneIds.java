package compat.enums.support;

/**
 * Scene ids are stored as ordinal + 1: 1 is the about screen, 2 the main menu, 3 the game.
 */
public final class SceneIds {

    public static int ordinal(int value) {
        return value - 1;
    }
}
