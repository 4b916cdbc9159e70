package app.flap.scene;

import app.prefs.PublisherSearchClickListener;
import app.prefs.RateAppClickListener;
import app.prefs.TutorialLinkClickListener;

import org.andengine.entity.Entity;

/**
 * Registered below as f0 on both mainMenu and moreMenu.
 */
public class MainMenuScreen extends AbstractGameScene implements s.a.c.f.g.a_2.a_3 {

    public s.a.c.f.g.a_2 mainMenu;
    public s.a.c.f.g.a_2 moreMenu;

    @Override
    public void initScene() {
        s.a.c.f.f.c background = new s.a.c.f.f.a_2(0f, 0f, 0f, 0f);

        s.a.c.f.f.c.a_2 layer;
        layer = new s.a.c.f.f.c.a_2(0f, new s.a.c.h.c(0f, 480f - game.backLayerRegion.b(), game.backLayerRegion, resources));
        background.l.add(layer);
        // m is raised after every add to background.l. Keep the two in step if layers are added or
        // removed.
        background.m++;
        layer = new s.a.c.f.f.c.a_2(0f, new s.a.c.h.c(0f, 480f - game.frontLayerRegion.b(), game.frontLayerRegion, resources));
        background.l.add(layer);
        background.m++;
        Y = background;

        s.a.c.i.a_2 text;
        text = new s.a.c.i.a_2(0f, 0f, game.titleFont, "Jetpack Man", new s.a.c.i.b(s.a.h.a_2.LEFT), resources);
        // x is (320 - S) / 2. For example, an S of 120 gives 100.
        text.setPosition((320f - text.mWidth) / 2f, 75f);
        attachChild(text);

        float gap = 25f;
        float x = (320f - game.splashRegion.c()) / 2f;
        // y is the title's x plus T plus the 25 gap. For example, 75 + 40 + 25 = 140.
        float y = text.mY + text.mHeight + gap;

        Entity splash = new s.a.c.h.d_2(x, y, game.splashRegion, resources);
        splash.setRotation(-15f);
        attachChild(splash);

        mainMenu = new s.a.c.f.g.a_2(hudLayer);
        s.a.c.f.g.c.b textItem;
        s.a.c.f.g.c.c.a_2 item;
        // The first arguments 0, 1, 2 and 3 here and 5, 4 and 6 in moreMenu are all distinct. Keep a
        // new item's value apart from them, since both menus report to this one scene.
        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(0, game.menuFont, "Play", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        // GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA blending
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        // Each item goes into e0, through C, and into U, in that order. Every later item repeats
        // all three steps.
        mainMenu.e0.add(item);
        mainMenu.attachChild(item);
        mainMenu.U.add(item);

        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(1, game.menuFont, "Rate It", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        mainMenu.e0.add(item);
        mainMenu.attachChild(item);
        mainMenu.U.add(item);

        // Item 2 opens moreMenu, which onGameOver closes again.
        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(2, game.menuFont, "More", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        mainMenu.e0.add(item);
        mainMenu.attachChild(item);
        mainMenu.U.add(item);

        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(3, game.menuFont, "Quit", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        mainMenu.e0.add(item);
        mainMenu.attachChild(item);
        mainMenu.U.add(item);

        // Called only after all items are added. moreMenu does the same.
        mainMenu.e0();
        mainMenu.Z = false;
        mainMenu.f0 = this;

        moreMenu = new s.a.c.f.g.a_2(hudLayer);
        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(5, game.menuFont, "More Apps", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        moreMenu.e0.add(item);
        moreMenu.attachChild(item);
        moreMenu.U.add(item);

        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(4, game.menuFont, "Read Tutorial", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        moreMenu.e0.add(item);
        moreMenu.attachChild(item);
        moreMenu.U.add(item);

        item = new s.a.c.f.g.c.c.a_2(textItem = new s.a.c.f.g.c.b(6, game.menuFont, "Get Source", resources),
                new s.a.h.g.a_2(1f, 1f, 1f), new s.a.h.g.a_2(0.988f, 0.47f, 0.345f));
        textItem.mBlendFunctionSource = 770;
        textItem.mBlendFunctionDestination = 771;
        moreMenu.e0.add(item);
        moreMenu.attachChild(item);
        moreMenu.U.add(item);

        // Only moreMenu gets a g0.
        moreMenu.g0 = new s.a.c.f.g.b.d_2();
        moreMenu.e0();
        moreMenu.Z = false;
        moreMenu.f0 = this;


        // Only mainMenu is passed here. moreMenu is built but not shown at this point.
        b0(mainMenu, false, true, true);

        // start the music if it is not already playing
        if (!game.music.d()) {
            engine.core.audio.music.MusicTrack music = game.music;
            // b() runs before c.start() each time the music is started from here.
            music.b();
            music.c.start();
        }
    }

    @Override
    public int getLives() {
        // A fixed 2 for this scene. AboutScreen returns 1.
        return 2;
    }

    @Override
    public boolean onMenuItemClicked(s.a.c.f.g.a_2 menu, s.a.c.f.g.c.c.a_2 item, float x, float y) {
        switch (item.id) {
        case 0:
            sceneManager.switchScene(3);
            break;
        case 1:
            new RateAppClickListener(activity.getPackageName(), activity).onPreferenceClick(null);
            break;
        case 2:
            mainMenu.b0(moreMenu, false, true, true);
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
            activity.runOnUiThread(new SourceArchiveTask(this, activity));
            break;
        }
        return true;
    }

    @Override
    public void onGameOver() {
        // With Q set, moreMenu's c0() runs instead. Only a null Q finishes the activity.
        if (mainMenu.Q != null) {
            moreMenu.c0();
        } else {
            activity.finish();
        }
    }
}
