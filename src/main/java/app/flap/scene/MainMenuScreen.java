/*
 * Builds the game's main menu scene and routes menu clicks by item id. initScene fills the fields
 * directly. It sets up a two-layer parallax background, a centred title and a tilted splash image,
 * then builds a four-item main menu and a three-item "more" menu. Both menus report to
 * onMenuItemClicked, which switches scenes, opens links, nests the "more" menu or finishes the
 * activity. onGameOver closes the nested menu first, and only a second call finishes the activity.
 * Music is started here if it is not already playing.
 */
package app.flap.scene;

import android.opengl.GLES20;

import app.prefs.PublisherSearchClickListener;
import app.prefs.RateAppClickListener;
import app.prefs.TutorialLinkClickListener;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class MainMenuScreen extends AbstractGameScene implements MenuScene.IOnMenuItemClickListener {

    /**
     * Shown as this scene's child; it holds moreMenu as its own child while the "more" items are
     * open.
     */
    public MenuScene mainMenu;
    public MenuScene moreMenu;

    @Override
    public void initScene() {
        // The colour is black, and the last argument is the parallax change per second; at 0, with
        // each layer factor also 0, the layers stay still.
        ParallaxBackground background = new AutoParallaxBackground(0f, 0f, 0f, 0f);

        ParallaxBackground.ParallaxEntity layer;
        // Each layer sits on the bottom edge at y = 480 minus its height; for example, a height of
        // 100 gives y 380.
        layer = new ParallaxBackground.ParallaxEntity(0f, new Sprite(0f, 480f - game.backLayerRegion.getHeight(), game.backLayerRegion, vertexBufferObjectManager));
        background.mParallaxEntities.add(layer);
        // mParallaxEntityCount is raised after every add to mParallaxEntities. Keep the two in step if
        // layers are added or removed.
        background.mParallaxEntityCount++;
        // Added after the back layer, so it is drawn in front of it.
        layer = new ParallaxBackground.ParallaxEntity(0f, new Sprite(0f, 480f - game.frontLayerRegion.getHeight(), game.frontLayerRegion, vertexBufferObjectManager));
        background.mParallaxEntities.add(layer);
        background.mParallaxEntityCount++;
        // Assigns the scene's background field directly instead of calling a setter.
        mBackground = background;

        Text text;
        text = new Text(0f, 0f, game.titleFont, "Jetpack Man", new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
        // x is (320 - mWidth) / 2. For example, an mWidth of 120 gives 100.
        text.setPosition((320f - text.mWidth) / 2f, 75f);
        attachChild(text);

        float gap = 25f;
        // Centres the splash horizontally; for example, a width of 200 gives x 60.
        float x = (320f - game.splashRegion.getWidth()) / 2f;
        // y is the title's mY plus mHeight plus the 25 gap. For example, 75 + 40 + 25 = 140.
        float y = text.mY + text.mHeight + gap;

        Entity splash = new TiledSprite(x, y, game.splashRegion, vertexBufferObjectManager);
        // Tilts the splash 15 degrees counter-clockwise.
        splash.setRotation(-15f);
        attachChild(splash);

        mainMenu = new MenuScene(camera);
        TextMenuItem textItem;
        ColorMenuItemDecorator item;
        // The first arguments 0, 1, 2 and 3 here and 5, 4 and 6 in moreMenu are all distinct. Keep a
        // new item's value apart from them, since both menus report to this one scene.
        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(0, game.menuFont, "Play", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        // These blend factors give standard alpha blending for the text, so transparent glyph
        // edges mix with the background.
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        // Each item goes into mMenuItems, through attachChild, and into mTouchAreas, in that order.
        // Every later item repeats all three steps.
        mainMenu.mMenuItems.add(item);
        mainMenu.attachChild(item);
        mainMenu.mTouchAreas.add(item);

        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(1, game.menuFont, "Rate It", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        mainMenu.mMenuItems.add(item);
        mainMenu.attachChild(item);
        mainMenu.mTouchAreas.add(item);

        // Item 2 opens moreMenu, which onGameOver closes again.
        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(2, game.menuFont, "More", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        mainMenu.mMenuItems.add(item);
        mainMenu.attachChild(item);
        mainMenu.mTouchAreas.add(item);

        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(3, game.menuFont, "Quit", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        mainMenu.mMenuItems.add(item);
        mainMenu.attachChild(item);
        mainMenu.mTouchAreas.add(item);

        // Called only after all four items are added, so the layout covers the full list.
        mainMenu.buildAnimations();
        // With its background disabled, the menu draws nothing over this scene's parallax
        // background.
        mainMenu.mBackgroundEnabled = false;
        // Clicks in the main menu arrive in onMenuItemClicked.
        mainMenu.mOnMenuItemClickListener = this;

        moreMenu = new MenuScene(camera);
        // Items appear in order More Apps, Read Tutorial, Get Source, but the switch goes by id,
        // not by position.
        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(5, game.menuFont, "More Apps", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        moreMenu.mMenuItems.add(item);
        moreMenu.attachChild(item);
        moreMenu.mTouchAreas.add(item);

        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(4, game.menuFont, "Read Tutorial", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        moreMenu.mMenuItems.add(item);
        moreMenu.attachChild(item);
        moreMenu.mTouchAreas.add(item);

        item = new ColorMenuItemDecorator(textItem = new TextMenuItem(6, game.menuFont, "Get Source", vertexBufferObjectManager),
                new Color(1f, 1f, 1f), new Color(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
        textItem.mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        moreMenu.mMenuItems.add(item);
        moreMenu.attachChild(item);
        moreMenu.mTouchAreas.add(item);

        // Only moreMenu gets a menu animator.
        moreMenu.mMenuAnimator = new SlideMenuAnimator();
        moreMenu.buildAnimations();
        moreMenu.mBackgroundEnabled = false;
        // Clicks in the nested menu go to the same handler, which is why ids must not clash across
        // the two menus.
        moreMenu.mOnMenuItemClickListener = this;


        // The flags are modal draw, update and touch: this scene is still drawn underneath, while
        // updates and touches go only to the menu.
        setChildScene(mainMenu, false, true, true);

        // start the music if it is not already playing
        if (!game.music.isPlaying()) {
            Music music = game.music;
            // assertNotReleased() runs before start() each time the music is started from here.
            music.assertNotReleased();
            music.mMediaPlayer.start();
        }
    }

    @Override
    public int getLives() {
        return 2;
    }

    @Override
    public boolean onMenuItemClicked(MenuScene menu, ColorMenuItemDecorator item, float x, float y) {
        // Dispatches on the id given when the item was created; an unknown id does nothing.
        switch (item.id) {
        case 0:
            // Hands the scene number 3 to the scene manager.
            sceneManager.switchScene(3);
            break;
        case 1:
            // Reuses a preference click listener directly, passing null because no Preference is
            // involved.
            new RateAppClickListener(activity.getPackageName(), activity).onPreferenceClick(null);
            break;
        case 2:
            // Nests moreMenu under mainMenu with the same modal flags, so mainMenu.mChildScene
            // becomes non-null, which onGameOver checks.
            mainMenu.setChildScene(moreMenu, false, true, true);
            break;
        case 3:
            activity.finish();
            break;
        case 4:
            new TutorialLinkClickListener(activity.getClass().getName(), activity).onPreferenceClick(null);
            break;
        case 5:
            new PublisherSearchClickListener(activity).onPreferenceClick(null);
            break;
        case 6:
            // Posts the task to the activity's UI thread rather than running it in the menu's own
            // call.
            activity.runOnUiThread(new SourceArchiveTask(this, activity));
            break;
        }
        // Returns true for every id, so the click counts as consumed even when no case matches.
        return true;
    }

    @Override
    public void onGameOver() {
        // With mChildScene set, moreMenu's back() runs instead. Only a null mChildScene finishes the activity.
        if (mainMenu.mChildScene != null) {
            moreMenu.back();
        } else {
            activity.finish();
        }
    }
}
