/*
 * Small static helpers that concatenate strings, append to a caller's StringBuilder and sometimes
 * log it, put four ints into a map, or apply a linear scale. The builder methods append to the
 * passed builder and keep it, so it grows with each call. Its whole content, not just the newly
 * appended text, is what gets logged or returned.
 */
package app.log.text;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Subtracts min, multiplies by scale, then adds offset. For example, v=5, min=2, scale=10 and
     * offset=1 give 31.
     */
    public static float scaleOffset(float v, float min, float scale, float offset) {
        return ((v - min) * scale) + offset;
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder()
                .append(value);
    }

    /**
     * The ints are autoboxed into the raw map in order from key1 to key4, so a repeated key keeps
     * the later value.
     */
    public static void putInts(int v1, HashMap map, String key1, int v2, String key2, int v3, String key3, int v4, String key4) {
        map.put(key1, v1);
        map.put(key2, v2);
        map.put(key3, v3);
        map.put(key4, v4);
    }

    /**
     * Logs the whole builder at error level. For example, a builder holding "load", separator ':'
     * and msg "failed" logs "load:failed".
     */
    public static void logError(StringBuilder builder, char separator, String msg, String tag) {
        builder
                .append(separator)
                .append(msg);
        Log.e(tag, builder.toString());
    }

    public static void logWarning(StringBuilder builder, String value1, String value2, String tag) {
        builder
                .append(value1)
                .append(value2);
        Log.w(tag, builder.toString());
    }

    public static void appendFour(StringBuilder builder, String value1, String value2, String value3, String value4) {
        builder
                .append(value1)
                .append(value2)
                .append(value3)
                .append(value4);
    }

    public static void appendThreeAndWarn(StringBuilder builder, String value1, String value2, String value3, String tag) {
        builder
                .append(value1)
                .append(value2)
                .append(value3);
        Log.w(tag, builder.toString());
    }

    public static String concatInt(String s, int v) {
        return s + v;
    }

    public static String concatFragment(String s1, Fragment fragment, String s2) {
        // The fragment becomes text through its toString, or "null" when it is null.
        return s1 + fragment + s2;
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String appendTwo(StringBuilder builder, String arg1, String arg2) {
        builder
                .append(arg1)
                .append(arg2);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String arg1, String arg2, String arg3) {
        builder
                .append(arg1)
                .append(arg2)
                .append(arg3);
        return builder.toString();
    }

    /**
     * The parser's position description is appended before msg, so it leads whatever is added in
     * this call.
     */
    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder builder, String msg) {
        builder
                .append(xmlPullParser.getPositionDescription())
                .append(msg);
        return builder.toString();
    }
}
