/*
 * Copies one named file from the app's bundled assets to the root of external storage on a
 * background thread and shows the outcome as a long toast on the main thread. doInBackground uses
 * only the first parameter and returns a message for success, unmounted storage or any failure,
 * which onPostExecute displays.
 */
package app.prefs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import app.log.text.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopyTask extends AsyncTask<String, Void, String> {

	public Context context;

	public AssetCopyTask(Context context) {
		this.context = context;
	}

	@Override
	public String doInBackground(String... params) {

		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return "SD card not accessible";

		String filename = params[0];
		InputStream in = null;
		FileOutputStream out = null;

		try {
			in = context.getAssets().open(filename);
			File file = new File(Environment.getExternalStorageDirectory(), filename);

			if(file.exists()) file.delete();

			out = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int read;
			while((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			
			// Returning here still runs the finally block, so both streams close on success as on
			// failure.
			return StringHelper.concat(filename, " saved to SD card");
		}
		catch(Exception e) {
		}
		finally {
			if(in != null) try { in.close(); } catch(IOException e) { }
			if(out != null) try { out.close(); } catch(IOException e) { }
		}
		return "Error writing file to SD card";
	}

	@Override
	public void onPostExecute(String result) {
		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
	}
}
