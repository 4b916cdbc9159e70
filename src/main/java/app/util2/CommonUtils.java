package app.util2;

import app.log.text.StringHelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melridor.instachat.R;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import okio.Buffer;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;

public final class CommonUtils {
  public static int[] sharedIntBuffer;
  public static Boolean sHasManifest;

  public static String bitmapToBase64(Bitmap bitmap) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument has no effect. NO_WRAP keeps the result on one
    // line.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    byte[] byteArray = stream.toByteArray();
    return Base64.encodeToString(byteArray, Base64.NO_WRAP);
  }

  public static List<String> toStringList(Collection<? extends Jid> list) {
    ArrayList<String> strList = new ArrayList<String>(list.size());
    for (Jid t : list) {
      strList.add(t.toString());
    }
    return strList;
  }

  /**
   * XORs every byte reachable through the cursor {@code buffer} in place with {@code key}, repeating the key as
   * needed, moving segment by segment until the cursor reports the end.
   */
  public static void xorStream(Buffer.UnsafeCursor buffer, byte[] key) {
    int len = key.length;
    int pos = 0;
    while (true) {
      byte[] segment = buffer.data;
      int limit = buffer.end;
      for (int i = buffer.start; i < limit; i++) {
        // The key position carries over between segments, so the key keeps repeating across
        // segment borders. An empty key throws ArithmeticException as soon as any byte is reached.
        pos = pos % len;
        segment[i] ^= key[pos++];
      }

      // The cursor moves to the next segment. A result of -1 ends the loop.
      if (buffer.next() == -1) {
        break;
      }
    }
  }

  public static boolean isPointInPolygon(float[] vertices, int points, float x, float y) {

    boolean inside = false;

    // This is an even-odd crossing test over interleaved x,y pairs, so vertices needs at least 2
    // * points values. oldPt starts at the last vertex so that the closing edge is tested. With
    // points of 0 the result is false.
    for (int currentPt = 0, oldPt = points - 1; currentPt < points; oldPt = currentPt++) {

      // One comparison is strict and the other is not, so horizontal edges never pass. This also
      // keeps the divisor below non-zero.
      if (((vertices[currentPt * 2 + 1] < y && vertices[oldPt * 2 + 1] >= y) || (vertices[oldPt
          * 2 + 1] < y && vertices[currentPt * 2 + 1] >= y))
          && (vertices[currentPt * 2 + 0] <= x || vertices[oldPt * 2 + 0] <= x)) {

        if ((vertices[currentPt * 2 + 0] + (y - vertices[currentPt * 2 + 1])
            / (vertices[oldPt * 2 + 1] - vertices[currentPt * 2 + 1]) * (vertices[oldPt * 2 + 0]
                - vertices[currentPt * 2 + 0])) < x) {

          inside = !inside;

        }

      }

    }

    return inside;

  }

  public static final int checkRadix(int radix) {
    // Both ends are inclusive: 2 and 36 pass.
    if (Character.MIN_RADIX > radix || Character.MAX_RADIX < radix) {
      throw new IllegalArgumentException(
          "radix " + radix + " was not in valid range " + new IntRange(Character.MIN_RADIX, Character.MAX_RADIX));
    }
    return radix;
  }

  public static final void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException closeException) {
        closeException.printStackTrace();
      }
    }
  }

  public static String validateCloseCode(int code) {
    // Returns null for an accepted code and a message otherwise.
    if (code < 1000 || code >= 5000) {
      return StringHelper.concatInt("Code must be in range [1000,5000): ", code);
    }
    if ((code >= 1004 && code <= 1006) || (code >= 1015 && code <= 2999)) {
      return "Code " + code + " is reserved and may not be used.";
    }
    return null;
  }

  public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
    try {
      // With no pending cause, a close failure propagates unchanged. Otherwise it is added to cause
      // as a suppressed exception.
      if (cause == null)
        closeable.close();
      else {
        try {
          closeable.close();
        } catch (Throwable closeException) {
          cause.addSuppressed(closeException);
        }

      }
    } catch (Throwable thrown) {
      // Anything thrown here, including checked exceptions, leaves through rethrow without being
      // wrapped.
      throw rethrow(thrown);
    }
  }

  public static final <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
    Intrinsics.checkParameterIsNotNull(iterable, "$this$collectionSizeOrDefault");
    return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
  }

  public static Body createBody(PhysicsWorld physicsWorld, IAreaShape areaShape, BodyDef.BodyType bodyType,
      FixtureDef fixtureDef) {
    RectangularShape rect = (RectangularShape) areaShape;
    // getSceneCenterCoordinates() refreshes the shared coordinates array read below
    rect.getSceneCenterCoordinates();
    float[] sceneCenter = Entity.VERTICES_LOCAL_TO_SCENE_TMP;
    float fx = sceneCenter[0];
    float fy = sceneCenter[1];
    float width = rect.getWidthScaled();
    float height = rect.getHeightScaled();
    float angle = rect.mRotation;

    // Pixel sizes become world units at 32 pixels per unit: a 64-pixel-wide sprite gets a
    // half-extent of 32 pixels, i.e. 1.0 unit.
    float wHalf = width * 0.5f;
    float hHalf = height * 0.5f;
    // Degrees to radians (pi / 180): 90 degrees gives about 1.5708.
    float angleRads = angle * 0.017453292f;

    // Make body definition
    World world = physicsWorld.mWorld;
    BodyDef boxBodyDef = new BodyDef();
    boxBodyDef.type = bodyType;
    boxBodyDef.position.set(fx / 32.0f, fy / 32.0f);
    Body boxBody = world.createBody(boxBodyDef);

    // Make body geometry
    final PolygonShape shape = new PolygonShape();
    shape.setAsBox(wHalf / 32.0f, hHalf / 32.0f);

    fixtureDef.shape = shape;
    boxBody.createFixture(fixtureDef);
    // The shape is disposed only after the fixture has been created from it.
    shape.dispose();

    Vector2 localWorldCenter = boxBody.getWorldCenter();

    // The angle is applied last, after the world center has been read into localWorldCenter.
    boxBody.setTransform(localWorldCenter, angleRads);

    return boxBody;
  }

  public static int dpToPixels(Context context, int dp) {
    // Scales by the physical horizontal dpi over 160: with an xdpi of 320, 10 dp gives 20 pixels.
    return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
  }

  /** Encodes the provided bytes in base32 using the RFC 4648 extended hex alphabet. */
  public static String encodeBase32(byte[] data) {
    // The padding count is the number of '=' signs, derived from the leftover bytes: 1 leftover
    // byte gives (8 - 1.6) % 8 = 6.4, so 6; 2 give 4; 3 give 3; 4 give 1; 0 give 0. Each count is
    // at least the number of zero bytes needed to fill the last 5-byte group, so the loop below
    // never reads past paddedData.
    int endPadding = (int) ((8 - data.length % 5 * 1.6) % 8);
    byte[] paddedData = new byte[data.length + endPadding];
    System.arraycopy(data, 0, paddedData, 0, data.length);

    final String base32Chars = "0123456789ABCDEFGHIJKLMNOPQRSTUV";

    StringBuilder toReturn = new StringBuilder();

    for (int i = 0; i < data.length; i += 5) {
      // Five bytes make a 40-bit group, so the top two bytes are shifted as long; an int would
      // lose them.
      long current = ((long) (paddedData[i] & 0xFF) << 32) + ((long) (paddedData[i + 1] & 0xFF) << 24)
          + ((paddedData[i + 2] & 0xFF) << 16) + ((paddedData[i + 3] & 0xFF) << 8) + (paddedData[i + 4] & 0xFF);

      toReturn.append(base32Chars.charAt((int) ((current >> 35) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 30) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 25) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 20) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 15) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 10) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current >> 5) & 31)));
      toReturn.append(base32Chars.charAt((int) ((current) & 31)));
    }

    // The characters produced from zero fill are cut and replaced by '='. For example, a single
    // byte yields 8 characters, 6 are cut, and 2 characters plus "======" remain.
    return toReturn.substring(0, toReturn.length() - endPadding)
        + "======".substring(0, endPadding);
  }

  /** Encodes the provided bytes in RFC 4648 base64 encoding. */
  public static String encodeBase64(byte[] data) {
    // The number of zero bytes needed to complete the last 3-byte group: 4 bytes give 2, 3 give 0.
    int endPadding = (3 - data.length % 3) % 3;
    byte[] paddedData = new byte[data.length + endPadding];
    System.arraycopy(data, 0, paddedData, 0, data.length);

    final String base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    StringBuilder toReturn = new StringBuilder();

    for (int i = 0; i < data.length; i += 3) {
      int current = ((paddedData[i] & 0xFF) << 16) + ((paddedData[i + 1] & 0xFF) << 8) + (paddedData[i + 2] & 0xFF);

      toReturn.append(base64Chars.charAt((current >> 18) & 63));
      toReturn.append(base64Chars.charAt((current >> 12) & 63));
      toReturn.append(base64Chars.charAt((current >> 6) & 63));
      toReturn.append(base64Chars.charAt((current) & 63));
    }

    return toReturn.substring(0, toReturn.length() - endPadding)
        + "==".substring(0, endPadding);
  }

  public static final boolean charsEqual(char ch, char other, boolean ignoreCase) {
    if (ch == other) {
      return true;
    } else if (!ignoreCase) {
      return false;
    } else {
      // Both case directions are compared because some characters map to the same upper case but
      // not the same lower case. For example, dotless 'ı' and 'i' both upper-case to 'I'.
      return Character.toUpperCase(ch) == Character.toUpperCase(other) || Character.toLowerCase(ch) == Character.toLowerCase(other);
    }
  }

  public static StringBuilder toHexString(byte[] buffer) {
    StringBuilder sb = new StringBuilder(buffer.length * 2);
    for (byte b : buffer) {
      // Formatting a byte with %X treats it as unsigned and adds a space, so {0x0A, -1} gives "0A
      // FF " with a trailing space. The builder capacity is only an initial size.
      sb.append(String.format("%02X ", b));
    }
    return sb;
  }

  public static final String getFileNameWithoutExtension(File file) {
    String name = file.getName();
    Intrinsics.checkExpressionValueIsNotNull(name, "name");
    int dotIndex = StringsKt.lastIndexOf(name, ".", StringsKt.getLastIndex(name), false);
    if (dotIndex != -1) {
      name = name.substring(0, dotIndex);
      Intrinsics.checkExpressionValueIsNotNull(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
    }
    return name;
  }

  public static <T> T randomElement(Set<T> set, Random random) {
    // An empty set makes nextInt(0) throw IllegalArgumentException. Picking an element walks the
    // iterator, so the cost grows with the index.
    int index = random.nextInt(set.size());
    Iterator<T> iter = set.iterator();
    for (int i = 0; i < index && iter.hasNext(); i++) {
      iter.next();
    }
    return iter.next();
  }

  /**
   * Check if the calling context has a set of permissions.
   *
   * @param context
   * the calling context.
   * @param perms
   * the permissions to check.
   *
   * @return true if all permissions are already granted, false if at least one permission is not yet granted.
   */
  public static boolean hasPermissions(Context context, String... perms) {
    // Always return true for SDK < M
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");

      return true;
    }

    if (context == null) {
      throw new IllegalArgumentException("Can't check permissions for null context");
    }

    for (String perm : perms) {
      if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }

    return true;
  }

  public static boolean isManifestAvailable() {
    // The result is cached after the first lookup; a repeated lookup gives the same answer.
    if (null == sHasManifest) {
      try {
        Class.forName("android.Manifest");
        sHasManifest = true;
      } catch (Exception e) {
        sHasManifest = false;
      }
    }

    return sHasManifest;
  }

  public static void parseAllAddresses(Collection<? extends CharSequence> addressStream, Collection<? super Jid> out,
      List<XmppStringprepException> parseExceptions) {
    for (CharSequence str : addressStream) {
      try {
        // A parse failure goes to parseExceptions; without that list it aborts with
        // AssertionError. Addresses added to out before it stay there.
        out.add(JidCreate.from(str.toString()));
      } catch (XmppStringprepException e) {
        if (parseExceptions != null) {
          parseExceptions.add(e);
        } else {
          throw new AssertionError(e);
        }
      }
    }
  }

  public static final <T> List<T> singletonListOf(final T element) {
    List<T> list = Collections.singletonList(element);
    Intrinsics.checkExpressionValueIsNotNull(list, "java.util.Collections.singletonList(element)");
    return list;
  }

  public static float measureTextWidth(IFont font, CharSequence text, int start, int end, float[] outPositions) {
    float width = 0.0F;
    int index = 0;

    if (start == end) {
      return 0.0F;
    }

    int length = end - start;
    if (length == 1) {
      char ch = text.charAt(start);
      Letter charData = ((Font) font).getLetter(ch);
      return charData.mWidth;
    }

    Letter prevCharData = null;

    for (int i = start; i < end; ++i) {
      char ch = text.charAt(i);
      Letter charData = ((Font) font).getLetter(ch);
      if (prevCharData != null) {
        // kerning between characters is always zero here
        width += 0;
      }

      // The last character adds mOffsetX + mWidth; earlier ones add mAdvance, the step to the next
      // character. Each outPositions slot receives the running total after that character, so it
      // needs end - start slots.
      if (i == end - 1) {
        width += charData.mOffsetX + charData.mWidth;
      } else {
        width += charData.mAdvance;
      }

      if (outPositions != null) {
        outPositions[index] = width;
      }

      ++index;
      prevCharData = charData;
    }

    return width;
  }

  public static final int floorMod(int value, int other) {
    // The result takes the sign of other: -7 % 3 is -1, which becomes 2, and 7 % -3 becomes -2. An
    // other of 0 throws ArithmeticException.
    int r = value % other;
    return r != 0 && (r < 0) != (other < 0) ? r + other : r;
  }

  public static void dispatchPermissionCallbacks(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
    // Make a collection of granted and denied permissions from the request.

    ArrayList<String> granted = new ArrayList<>();
    ArrayList<String> denied = new ArrayList<>();
    // grantResults must be at least as long as permissions. Any result other than GRANTED counts
    // as denied.
    for (int i = 0; i < permissions.length; i++) {
      String perm = permissions[i];
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(perm);
      } else {
        denied.add(perm);
      }
    }

    // iterate through all receivers
    for (Object object : receivers) {
      // Report granted permissions, if any.
      if (!granted.isEmpty()) {
        if (object instanceof EasyPermissions.PermissionCallbacks) {
          ((EasyPermissions.PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
        }
      }

      // Report denied permissions, if any.
      if (!denied.isEmpty()) {
        if (object instanceof EasyPermissions.PermissionCallbacks) {
          ((EasyPermissions.PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
        }
      }

      // If 100% successful, call annotated methods
      if (!granted.isEmpty() && denied.isEmpty()) {
        Class clazz = object.getClass();

        boolean isUsingAndroidAnnotations = false;
        if (object.getClass().getSimpleName().endsWith("_")) {
          try {
            Class aaHasViewsClazz = Class.forName("org.androidannotations.api.view.HasViews");
            isUsingAndroidAnnotations = aaHasViewsClazz.isInstance(object);
          } catch (ClassNotFoundException e) {
            // Ignore, just means aa isn't on the classpath
          }
        }

        // For a generated class ending in "_" that implements HasViews, the search starts at its
        // superclass.
        if (isUsingAndroidAnnotations) {
          clazz = clazz.getSuperclass();
        }

        while (clazz != null) {
          for (Method method : clazz.getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode) {
              // Method must be void so that we can invoke it

              if (method.getParameterTypes().length > 0) {
                throw new RuntimeException(
                    "Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
              }

              try {
                // Make method accessible if private
                if (!method.isAccessible()) {
                  method.setAccessible(true);
                }
                // Failures inside the invoked method are logged, not propagated. Only a method
                // that takes parameters aborts with RuntimeException.
                method.invoke(object);
              } catch (IllegalAccessException e) {
                Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
              } catch (InvocationTargetException e) {
                Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
              }
            }
          }

          clazz = clazz.getSuperclass();
        }
      }
    }
  }

  public static boolean isUnsafeMethod(String method) {
    // The match is case-sensitive, so "get" counts as unsafe.
    return !method.equals("GET") && !method.equals("HEAD");
  }

  public static String buildRequestUrl(HttpUrl request) {
    String url = request.encodedPath();
    String query = request.encodedQuery();
    if (query != null) {
      // query is a String, so '?' + query concatenates. An empty query still leaves a trailing
      // '?'.
      url += '?' + query;
    }
    return url;
  }

  /**
   * Requests the given permissions. If any of them should show a rationale, the rationale request is used; if all are
   * already granted, the granted callbacks are dispatched right away. A null rationale falls back to the default text.
   *
   * @param host
   * calling activity.
   * @param rationale
   * text prompted to user on why you need this permission
   * @param requestCode
   * for permission callback purposes.
   * @param perms
   * one or more permissions.
   */
  public static void requestPermissionsWithRationale(Activity host, String rationale, int requestCode, String... perms) {
    PermissionHelper helper = PermissionHelper.newInstance(host);
    rationale = rationale != null ? rationale : helper.getContext().getString(R.string.rationale_ask);
    boolean permissionWasDeniedPreviously;

    String positiveButton = helper.getContext().getString(android.R.string.ok);
    String negativeButton = helper.getContext().getString(android.R.string.cancel);

    // The array is cloned before each hand-off, so neither the callbacks nor the helper share the
    // caller's perms array.
    final String[] perms2 = perms.clone();
    if (!hasPermissions(helper.getContext(), perms2.clone())) {
      String[] perms3 = perms2.clone();

      permissionWasDeniedPreviously = false;
      for (String perm : perms3) {
        // One permission that should show a rationale is enough to use the rationale request for
        // the whole set.
        if (helper.shouldShowRequestPermissionRationale(perm)) {
          permissionWasDeniedPreviously = true;
          break;
        }
      }

      if (permissionWasDeniedPreviously) {
        helper.showRequestPermissionRationale(rationale, positiveButton, negativeButton, -1, requestCode, perms3);
      } else {
        helper.directRequestPermissions(requestCode, perms3);
      }
    } else {
      // Already have all permissions
      Object object = helper.getHost();
      // Everything is already granted, so all results are reported as GRANTED and the callbacks
      // are dispatched at once.
      String[] perms4 = perms2.clone();
      int[] result = new int[perms4.length];
      for (int i = 0; i < perms4.length; i++) {
        result[i] = PackageManager.PERMISSION_GRANTED;
      }
      dispatchPermissionCallbacks(requestCode, perms4, result, object);
    }
  }

  public static final char getSingleChar(char[] chars) {
    int size = chars.length;
    // Exactly one element is accepted: empty and longer arrays throw different exceptions.
    if (size == 0)
      throw new NoSuchElementException("Array is empty.");
    else if (size != 1) {
      throw new IllegalArgumentException("Array has more than one element.");
    } else {
      return chars[0];
    }
  }

  /**
   * Check if at least one permission in the list of denied permissions would not show a rationale, i.e. was denied
   * with no further asking.
   *
   * @param host
   * calling activity.
   * @param deniedPerms
   * list of denied permissions.
   *
   * @return true if at least one permission in the list would not show a rationale, false otherwise
   */
  public static boolean hasPermissionWithoutRationale(Activity host, List<String> deniedPerms) {
    PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(host);

    // An empty list returns false.
    for (String perm : deniedPerms) {
      boolean showRationale = helper.shouldShowRequestPermissionRationale(perm);
      if (!showRationale) {
        return true;
      }
    }
    return false;
  }

  /**
   * The unchecked cast erases, so a checked Throwable is thrown without a throws clause. The
   * method never returns, and callers write "throw rethrow(...)" only to satisfy flow analysis.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }

}
