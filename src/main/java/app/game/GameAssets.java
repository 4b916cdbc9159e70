/*
 * Holds the game's shared media in one static instance and supplies static loaders that read each
 * file from the app's private files directory, using the name StringHelper.concat builds from a
 * base name and a key. Music is prepared through a MediaPlayer and sound effects are loaded
 * through the manager's SoundPool, and both are registered in their manager's collections. Sprites
 * are read as bitmaps and placed into a caller-given BitmapTextureAtlas at caller-given
 * coordinates, either as one region or cut into a grid of equal tiles. The loaders only return
 * their results and assign none of the instance fields.
 */
package app.game;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import app.log.text.StringHelper;
import com.melridor.flapflap.GameActivity;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundManager;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/*
 * Loads and holds references to bitmaps, fonts, sound, music
 */

public class GameAssets {
	
	/**
	 * Single shared holder; its fields start null and none is assigned in this class.
	 */
	public static final GameAssets instance = new GameAssets();
	
	/**
	 * SceneSwitcher.setScene reaches the engine through this field, so it must be set before the
	 * first scene switch.
	 */
	public GameActivity activity;
	
	public Music  music;
	public Sound  hitSound;
	
	public Font titleFont;
	public Font scoreFont;
	public Font buttonFont;
	public Font hintFont;
	public Font labelFont;
	public Font hudFont;
	public Font smallFont;
	public Font menuFont;

	public BitmapTextureAtlas menuTexture;
	public BitmapTextureAtlas gameTexture;
	
	public ITextureRegion menuSprite;
	public ITextureRegion gameSprite;
	public ITextureRegion skySprite;
	public ITextureRegion backgroundSprite;
	public ITextureRegion cloudSprite;
	public ITextureRegion scorePanelTexture;
	public ITextureRegion pauseTexture;
	public ITextureRegion backgroundRegion;
	public ITextureRegion backLayerRegion;
	public ITextureRegion frontLayerRegion;
	
	public TiledTextureRegion birdTexture;
	public TiledTextureRegion digitSprites;
	public TiledTextureRegion pipeTexture;
	public TiledTextureRegion tilesSprite;
	public TiledTextureRegion medalTexture;
	public TiledTextureRegion titleTexture;
	public TiledTextureRegion buttonTexture;
	public TiledTextureRegion splashRegion;
	
	public ITextureRegion backgroundTexture;
	public ITextureRegion groundTexture;
	
	public static Music loadMusic(String filename, MusicManager musicManager, Context context, String key) throws IOException {
		
    	File file = new File(context.getFilesDir(), StringHelper.concat(filename, key));
    	
    	MediaPlayer mediaPlayer = new MediaPlayer();
		// prepare runs synchronously, so the Music is ready to start when returned; on an
		// IOException the player is released before rethrowing, so its resources are not held.
		try {
			mediaPlayer.setDataSource(file.getPath());
			mediaPlayer.prepare();
		} catch (IOException e) {
			mediaPlayer.release();
			throw e;
		}
		
    	Music music = new Music(musicManager, mediaPlayer);
    	// Registering the track with the manager lets manager-wide operations reach it.
    	musicManager.mAudioEntities.add(music);
		
		return music;
	}
	
	public static Sound loadSoundEffect(String filename, SoundManager soundManager, Context context, String key){
		File file = new File(context.getFilesDir(), StringHelper.concat(filename, key));
		final String filePath = file.getAbsolutePath() ;

		Sound sound;
		// Locking on the manager keeps the load and both collection updates together, so
		// mAudioEntities and mSoundMap stay consistent under concurrent loads.
		synchronized(soundManager){
			// SoundPool.load returns an id at once while loading continues asynchronously, so the
			// sound may not be playable yet.
			int id = soundManager.mSoundPool.load(filePath, 1);
			sound = new Sound(soundManager, id);
			soundManager.mAudioEntities.add(sound);
			soundManager.mSoundMap.put(sound.mSoundID, sound);
		}
		return sound;
	} 
	
	public static StrokeFont loadFont(String filename, FontManager fontManager, Context context, ITexture texture, 
			String key, float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
		
		// The returned StrokeFont draws glyphs in color with a strokeWidth outline in strokeColor,
		// backed by the given texture.
		Typeface typeface = Typeface.createFromFile(new File(context.getFilesDir(), StringHelper.concat(filename, key)));
		return new StrokeFont(fontManager, texture, typeface, size, antiAlias, color, strokeWidth, strokeColor);
	}
	
	public static TextureRegion loadSprite(String filename, BitmapTextureAtlas texture, Context context, String key, int x, int y) {
		
		File file = new File(context.getFilesDir(), StringHelper.concat(filename, key));
		BaseTextureAtlasSource source = FileBitmapTextureAtlasSource.create(file);
		
		// The region's size comes from the image file itself, so the caller chooses only the
		// top-left corner and must pick x and y so the image fits the atlas without overlapping
		// others.
		int width = source.mTextureWidth;
		int height = source.mTextureHeight;
		
		TextureRegion sprite = new TextureRegion(texture, x, y, width, height, 1.0f, false);
		
		texture.addTextureAtlasSource(source, x, y);
		
		return sprite;
	}

    public static TiledTextureRegion loadTiledSprite(String filename, BitmapTextureAtlas texture, Context context, String key, int startX, int startY, int tilesX, int tilesY) {
        
    	File file = new File(context.getFilesDir(), StringHelper.concat(filename, key));
    	BaseTextureAtlasSource source = FileBitmapTextureAtlasSource.create(file);
    	
        int spriteWidth = source.mTextureWidth;
        int spriteHeight = source.mTextureHeight;
        
        ITextureRegion[] tiles = new ITextureRegion[tilesX * tilesY];
        
        // Tile size uses integer division: a 300x100 image cut 3 by 2 gives 100x50 tiles, and
        // remainder pixels at the right or bottom fall in no tile; a zero count throws
        // ArithmeticException here.
        int tileWidth = spriteWidth / tilesX;
        int tileHeight = spriteHeight / tilesY;
        
        for(int tx = 0; tx < tilesX; tx++) {
            for(int ty = 0; ty < tilesY; ty++) {
                // Tiles are stored row by row: in the 3 by 2 example, tile tx=2, ty=1 goes to
                // index 1*3+2 = 5 and starts at startX+200, startY+50.
                tiles[ty * tilesX + tx] = new TextureRegion(texture, startX + (tx * tileWidth), startY + (ty * tileHeight), tileWidth, tileHeight, 1.0f, false);
            }
        }
        
        TiledTextureRegion tiledSprite = new TiledTextureRegion(texture, false, tiles);
        
        // The whole image enters the atlas once at the start corner; the tile regions only
        // describe parts of it.
        texture.addTextureAtlasSource(source, startX, startY);
        
        return tiledSprite;
    }
}
