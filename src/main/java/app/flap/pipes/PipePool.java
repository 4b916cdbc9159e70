package app.flap.pipes;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;

/**
 * Pipe pool to recycle `PipePair` objects.
 * 
 */
public class PipePool extends GenericPool<PipePair> {
  
  public TiledTextureRegion pipeTexture;
  public VertexBufferObjectManager vertexBufferObjectManager;
  public float floorY;
  public int spawnCount;

  /**
   * Construct a PipePool object.
   * 
   * @param pipeTexture Pipe texture
   * @param vertexBufferObjectManager Vertex buffer manager
   * @param floorY Y of the floor, passed to each pipe pair
   */
  public PipePool(TiledTextureRegion pipeTexture, VertexBufferObjectManager vertexBufferObjectManager, float floorY) {
    super();
    this.pipeTexture = pipeTexture;
    this.vertexBufferObjectManager = vertexBufferObjectManager;
    this.floorY = floorY;
  }

  @Override
  public PipePair onAllocatePoolItem() {
    // Each pair gets one offset from -100, -50, 0, 50 or 100 at creation and keeps it while it is
    // pooled.
    return new PipePair(pipeTexture.deepCopy(), vertexBufferObjectManager, floorY, (MathUtils.RANDOM.nextInt(5) - 2) * 50);
  }

  @Override
  public void onHandleObtainItem(PipePair pipePair) {
    pipePair.reset();
  }

  @Override
  public void onHandleRecycleItem(PipePair pipePair) {
    // Empty
  }

  /**
   * Counts every request, including the first pair, so GameScene can use spawnCount as its score.
   */
  @Override
  public synchronized PipePair obtainPoolItem() {
    spawnCount++;
    return super.obtainPoolItem();
  }

}
