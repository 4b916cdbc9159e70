package a.g.a;

/**
 * Stand-in for the audio visualisation library's level handler (not served; the app names it
 * a.g.a.a_2). b(value) hands one value to c(...) for a single layer; the levels c(...) writes stay
 * in the two arrays, where a visualiser would read them. Nothing is drawn.
 */
public abstract class a_2<T> {
    public final float[] dBmArray = new float[1];
    public final float[] ampsArray = new float[1];

    public void b(T data) {
        c(data, 1, dBmArray, ampsArray);
    }

    public abstract void c(T data, int layersCount, float[] dBmArray, float[] ampsArray);
}
