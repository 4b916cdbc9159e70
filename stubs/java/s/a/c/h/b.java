/* Stand-in for AndEngine's animation data (AndEngine is not served). */
package s.a.c.h;

public class b {
    /** frame count, frames (null: the tiles in order), frame durations (ms), first frame index,
     * loop count (-1: forever), frame end times (ns), total duration (ns) */
    public int a;
    public int[] b;
    public long[] c;
    public int d;
    public int e;
    public long[] f;
    public long g;
}
