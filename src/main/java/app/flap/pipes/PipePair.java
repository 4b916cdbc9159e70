package app.flap.pipes;

import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Pipes to display the top and bottom pipe sprites.
 * 
 */
public class PipePair extends SpriteBatch {

  public float floorY;

  public float pipeWidth;
  public final PhysicsHandler physicsHandler;
  public float gapTop;

  // pipe sprites
  public TiledSprite topPipe;
  public TiledSprite bottomPipe;

  /**
   * Construct a pipe pair object.
   * 
   * @param texture Texture
   * @param vertexManager VertexManager
   * @param floorY Y of the floor, where the bottom pipe ends
   * @param offset Vertical shift of the gap
   */
  public PipePair(TiledTextureRegion texture, VertexBufferObjectManager vertexManager, float floorY, float offset) {
    super(texture.mTexture, 2, vertexManager);

    this.floorY = floorY;
    this.pipeWidth = texture.getWidth();
    // The pool passes offsets of -100 to 100 in steps of 50, so the gap top always lands between
    // 50 and 250.
    this.gapTop = offset + 150f;

    physicsHandler = new PhysicsHandler(this);
    // The list is created only if absent, so one that already exists is kept.
    if (mUpdateHandlers == null) {
      mUpdateHandlers = new UpdateHandlerList(4);
    }
    mUpdateHandlers.add(this.physicsHandler);

    // configure the physics handler
    physicsHandler.mVelocityX = -150;
    physicsHandler.mVelocityY = 0;

    // Initialize top pipe
    float pipeHeight = this.gapTop;
    // The top texture y shrinks as the gap moves down: a gap top of 150 gives 318 - 150 + 175 =
    // 343.
    float textureY = 318f - pipeHeight + 175;
    texture.mTextureRegions[0].setTextureY(textureY);
    texture.mTextureRegions[0].setTextureHeight(pipeHeight);

    topPipe = new TiledSprite(0, 0, texture, vertexManager);
    topPipe.mCurrentTileIndex = 0;
    topPipe.mHeight = pipeHeight;
    topPipe.onUpdateVertices();

    // Initialize bottom pipe
    float bottomY = this.gapTop + 100; // 100 is the bird gap
    // The bottom pipe fills from the gap bottom to floorY; for example, floorY 400 and gap top 150
    // give 400 - 250 = 150.
    pipeHeight = this.floorY - bottomY;
    texture.mTextureRegions[1].setTextureY(175f);
    texture.mTextureRegions[1].setTextureHeight(pipeHeight);

    bottomPipe = new TiledSprite(0, bottomY, texture, vertexManager);
    bottomPipe.mCurrentTileIndex = 1;
    bottomPipe.mHeight = pipeHeight;
    bottomPipe.onUpdateVertices();

    setPosition(352, 0);
  }

  /**
   * PipePool.onHandleObtainItem calls this on a pair; the 352 here must stay equal to the
   * constructor's setPosition(352, 0) argument.
   */
  @Override
  public void reset() {
    super.reset();
    this.mX = 352;
    this.mLocalToParentTransformationDirty = true;
    this.mParentToLocalTransformationDirty = true;
  }

}
