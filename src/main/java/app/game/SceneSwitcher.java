/*
 * Shared switcher that builds a scene on request and installs it in the engine. switchScene maps
 * an id through SceneIds.ordinal to one of three cases, each creating a new scene and passing it
 * to setScene, which installs it through GameAssets.instance.activity and records it as current;
 * other values change nothing.
 */
package app.game;

import app.flap.scene.AbstractGameScene;
import app.flap.scene.AboutScreen;
import app.flap.scene.GameScene;
import app.flap.scene.MainMenuScreen;

import compat.enums.support.SceneIds;

/**
 * Singleton that holds a reference to the current scene
 * Receiver of scene switch requests
 */
public class SceneSwitcher {
	
	public static final SceneSwitcher instance = new SceneSwitcher();
	
	public AbstractGameScene aboutScene;
	public AbstractGameScene menuScene;
	public AbstractGameScene gameScene;
	public AbstractGameScene currentScene;
	
	public final void setScene(AbstractGameScene scene) {
	    GameAssets.instance.activity.mEngine.mScene = scene;
	    currentScene = scene;
	    scene.getLives();
	}
	
	public void switchScene(int sceneId) {
		switch(SceneIds.ordinal(sceneId)) {
		case 0:
			aboutScene = new AboutScreen();
			setScene(aboutScene);
			break;
		case 1:
			menuScene = new MainMenuScreen();
			setScene(menuScene);
			break;
		case 2:
			gameScene = new GameScene();
			setScene(gameScene);
			break;
		}
	}
}
