/*
 * Receives upload progress values and does nothing with them.
 */
package app.repository;

import com.parse.ProgressCallback;

public class ProgressListener implements ProgressCallback {

    ProgressListener(FileRepository repository) {

    }

    @Override
    public void done(Integer integer) {
    }
}
