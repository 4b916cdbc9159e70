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
  
  public TiledTextureRegion level;
  public VertexBufferObjectManager layer;
  public float gapCenter;
  public int spawnCount;

  /**
   * Construct a PipePool object.
   * 
   * @param level Pipe texture
   * @param layer Vertex buffer manager
   * @param gapCenter Height passed to each pipe pair
   */
  public PipePool(TiledTextureRegion level, VertexBufferObjectManager layer, float gapCenter) {
    super();
    this.level = level;
    this.layer = layer;
    this.gapCenter = gapCenter;
  }

  @Override
  public PipePair onAllocatePoolItem() {
    // Each pair gets one offset from -100, -50, 0, 50 or 100 at creation and keeps it while it is
    // pooled.
    return new PipePair(level.deepCopy(), layer, gapCenter, (MathUtils.RANDOM.nextInt(5) - 2) * 50);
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
