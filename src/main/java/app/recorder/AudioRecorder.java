/*
 * Records audio to a file whose path is chosen from the options held in a RecorderManager.Builder.
 * The constructor fixes the location to 4, so the given name is used as the full path unless a
 * caller changes recorderConfig first. start() deletes the file left by the previous recording,
 * fills in a default name and location, writes the options and the new output path into the shared
 * RecorderManager singleton, and only then either starts recording or asks for the audio
 * permission. stop() releases the singleton's MediaRecorder and clears its options, so a later
 * start() must supply them again.
 */
package app.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.recorder2.ActivityMissingException;
import app.recorder2.RecorderManager;
import app.recorder2.RecorderOptions;

import java.io.File;
import java.util.UUID;

public class AudioRecorder implements Recorder {

	/**
	 * Holds the options that start() reads; it is public, so a caller can change activity, name or
	 * location between construction and start().
	 */
	public RecorderManager.Builder recorderConfig;

	public AudioRecorder(Activity activity, String outputFile) {
		RecorderManager.Builder builder = new RecorderManager.Builder();
		RecorderOptions options = builder.options;
		options.activity = activity;
		options.name = outputFile;
		// 4: the name is used as the full output path
		options.location = 4;

		recorderConfig = builder;
	}

	public void start() {
		RecorderManager manager = RecorderManager.getInstance();
		// Logs the path of the previous recording, which is still held in the singleton at this
		// point.
		Log.e(RecorderManager.TAG, TextUtils.isEmpty(manager.outputFile) ? "Empty output file" : manager.outputFile);

		// Deletes the previous output file before the new path is computed, so if the new path is
		// the same, the old recording is replaced rather than kept.
		if (!TextUtils.isEmpty(manager.outputFile)) {
			File file = new File(manager.outputFile);

			if (file.exists()) {
				file.delete();
			}
		}

		RecorderOptions options = recorderConfig.options;

		// An activity is required because every storage location and the permission check below
		// read from it.
		if (options.activity == null) {
			throw new ActivityMissingException();
		}

		if (TextUtils.isEmpty(options.name)) {
			// With no name, a random UUID is used, so with location 1 the file becomes <public
			// Music>/<uuid>.3gp.
			options.name = UUID.randomUUID().toString();
		}

		if (options.location == 0) {
			// A location of 0 means unset and falls back to 1, the public music folder.
			options.location = 1;
		}

		// The options must be stored on the manager before the permission calls below, which read
		// the activity through manager.options.
		manager.options = options;

		// Setting output file
		switch (options.location) {
			// app files folder
			case 3: {
				// For example, with name "abc" this gives <filesDir>/audios/abc.3gp.
				manager.outputFile = options.activity.getFilesDir().getAbsolutePath() + File.separator + "audios" + File.separator + options.name + ".3gp";
				break;
			}

			// app external music folder
			case 2: {
				manager.outputFile = options.activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + options.name + ".3gp";
				break;
			}

			// public music folder
			case 1: {
				manager.outputFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + options.name + ".3gp";
				break;
			}

			// the name is the full path
			case 4: {
				manager.outputFile = options.name;
				break;
			}

			// Any location outside 1 to 4 writes <name>.3gp to the root of external storage.
			default: {
				manager.outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + options.name + ".3gp";
				break;
			}
		}

		// Checking and requesting (if needed) the permission for recording audio
		if (ContextCompat.checkSelfPermission(manager.options.activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			// Both branches send the same request with code 1, so in either case recording does
			// not start in this call.
			if (ActivityCompat.shouldShowRequestPermissionRationale(manager.options.activity, Manifest.permission.RECORD_AUDIO)) {
				Log.i(RecorderManager.TAG, "Requesting permission");
				ActivityCompat.requestPermissions(manager.options.activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
			} else {
				ActivityCompat.requestPermissions(manager.options.activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
			}
		} else if (ContextCompat.checkSelfPermission(manager.options.activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			// Recording starts here only when the permission is already granted.
			manager.start();
		}
	}

	public void stop() {
		RecorderManager manager = RecorderManager.getInstance();

		// The null check makes a second stop() call, or a stop() with no active recording, do
		// nothing.
		if (manager.mediaRecorder != null) {
			manager.mediaRecorder.stop();
			manager.mediaRecorder.release();
			manager.mediaRecorder = null;
			manager.options = null;
		}
	}
}
