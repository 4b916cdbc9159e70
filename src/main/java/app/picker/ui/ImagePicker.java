/*
 * Builds camera and gallery intents for picking a photo or video and launches them through one
 * system chooser from a fragment. getImageFile picks the capture file once and caches it, and
 * getImageUri exposes it through a FileProvider. getCameraIntent puts that Uri in the capture
 * intent. startPick checks the configured sources, camera presence and stored permission state
 * before offering the camera. Request code 99 serves both the chooser and the permission request.
 */
package app.picker.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melridor.instachat.R;

import app.picker.options.PickOptions;
import app.picker.source.PickSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePicker {
  public Intent galleryIntent;
  public Intent cameraIntent;
  public AppCompatActivity activity;
  public PickOptions options;
  /**
   * The capture target is reused by all later calls once set, and it is restored from a
   * saved-state Bundle's savePath entry, so it survives activity recreation.
   */
  public File imageFile;

  public ImagePicker(AppCompatActivity activity, PickOptions options, Bundle savedState) {
    this.activity = activity;
    this.options = options;

    if (savedState != null) {
      String path = savedState.getString("savePath");
      if (path != null) {
        imageFile = new File(path);
      }
    }
  }

  public final File getImageFile() {
    if (imageFile != null) {
      return imageFile;
    }

    File folder;
    String fileName;

    // App-folder mode writes to the external pictures directory, under a folder named after the
    // app label, with a yyyyMMdd_HHmmss name ending in .mp4 in video mode or .jpg otherwise.
    if (options.useAppFolder) {
      ApplicationInfo info = activity.getApplicationInfo();
      int stringId = info.labelRes;

      String appName = stringId == 0 ?
          info.nonLocalizedLabel.toString() :
          activity.getString(stringId);

      folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), appName);
      String fileNamePrefix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      fileName = options.videoMode
          ? fileNamePrefix + ".mp4"
          : fileNamePrefix + ".jpg";
    } else {
      // Otherwise the file sits in internal storage under picked with a fixed resource name, so
      // every capture reuses the same path.
      folder = new File(activity.getFilesDir(), "picked");
      fileName = activity.getString(R.string.image_file_name);
    }

    folder.mkdirs();
    imageFile = new File(folder, fileName);
    Log.i("File-PickImage", imageFile.getAbsolutePath());
    return imageFile;
  }

  public final Uri getImageUri() {
    try {
      // The authority is the package name plus a resource suffix and must match the app's declared
      // FileProvider. A failure whose message mentions loadXmlMetaData becomes an Error with a
      // readable message.
      String authority = activity.getApplication().getPackageName() + activity.getString(R.string.provider_package);
      return FileProvider.getUriForFile(activity, authority, getImageFile());

    } catch (Exception ex) {
      if (ex.getMessage().contains("ProviderInfo.loadXmlMetaData")) {
        throw new Error(activity.getString(R.string.wrong_authority));
      } else {
        throw ex;
      }
    }
  }

  public final Intent getCameraIntent() {
    // The intent is cached, so the grants below run only on the first call.
    if (cameraIntent != null) {
      return cameraIntent;
    }

    if (options.videoMode) {
      cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    } else {
      cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    // EXTRA_OUTPUT makes the capture app write straight into imageFile.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

    // Each activity that can handle the intent gets read and write access, since it must write to
    // a Uri this app owns.
    for (ResolveInfo resolveInfo : resInfoList) {
      String packageName = resolveInfo.activityInfo.packageName;
      activity.grantUriPermission(packageName, getImageUri(),
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    return cameraIntent;
  }

  public final Intent getGalleryIntent() {
    if (galleryIntent != null) {
      return galleryIntent;
    }

    // Picks from external image storage, narrowed by a resource MIME type for video or images.
    galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    if (options.videoMode) {
      galleryIntent.setType(activity.getString(R.string.video_content_type));
    } else {
      galleryIntent.setType(activity.getString(R.string.image_content_type));
    }
    return galleryIntent;
  }

  @SuppressWarnings({ "deprecation", "RedundantIfStatement" })
  public boolean hasCamera() {
    String featureName;

    // FEATURE_CAMERA_ANY exists from API 17, and older devices report only the rear-camera
    // feature, so the camera count is a fallback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      featureName = PackageManager.FEATURE_CAMERA_ANY;
    } else {
      featureName = PackageManager.FEATURE_CAMERA;
    }

    PackageManager manager = activity.getPackageManager();
    if (manager.hasSystemFeature(featureName)) {
      return true;
    }
    if (Camera.getNumberOfCameras() > 0) {
      return true;
    }
    return false;
  }

  public void startPick(Fragment fragment) {
    List<Intent> intents = new ArrayList<>();
    boolean hasCamera = PickSource.CAMERA.isOneOf(options.sources);
    boolean hasGallery = PickSource.GALLERY.isOneOf(options.sources);

    // The last intent added becomes the chooser's main target and the rest go in
    // EXTRA_INITIAL_INTENTS, so with both sources the camera is the main entry.
    if (hasGallery) {
      intents.add(getGalleryIntent());
    }
    // The camera is offered only if it is configured, present and not permanently refused.
    if (hasCamera && hasCamera() && !isPermissionBlocked()) {
      intents.add(getCameraIntent());
    }

    if (intents.size() > 0) {
      Intent chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), options.chooserTitle);
      chooserIntent.putExtra(
          Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
      fragment.startActivityForResult(chooserIntent, 99);
    }
  }

  public boolean requestCameraPermission(Fragment fragment) {
    String[] permissions = {Manifest.permission.CAMERA};

    List<String> array = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
        array.add(permission);
      }
    }

    String[] denied = array.toArray(new String[array.size()]);
    // Returns true only if the permission is already granted; otherwise it asks through the
    // fragment, whose result arrives under code 99, and returns false.
    boolean hasCameraPermission = denied.length == 0;

    if (!hasCameraPermission) {
      fragment.requestPermissions(denied, 99);
    }

    return hasCameraPermission;
  }

  public boolean isPermissionBlocked() {
    String sharedName = "com.example.pickimage";
    SharedPreferences settings = activity.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    String spKeyName = "ASKED_FOR_PERMISSION";
    boolean askedForPermission = settings.getBoolean(spKeyName, false);
    // Until the stored flag is true, the permission is not treated as blocked.
    if (!askedForPermission) {
      return false;
    }

    String[] permissions = {Manifest.permission.CAMERA};
    for (String permission : permissions) {
      // If the permission is denied and no rationale may be shown after asking, the user refused
      // for good.
      if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED &&
          !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return true;
      }
    }
    return false;
  }
}
