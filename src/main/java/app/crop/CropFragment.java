package app.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.isseiaoki.simplecropview.CropImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the image given as its activity's intent data; crop() saves the crop to a new MediaStore
 * row and ends the activity with that row's URI as the result.
 */
public class CropFragment extends Fragment {
    public CropImageView cropImageView;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cropImageView = new CropImageView(getContext());
        cropImageView.setImageURI(getActivity().getIntent().getData());
        return cropImageView;
    }

    /** Crops and saves in the background while the progress dialog shows. */
    public void crop() {
        cropImageView.cropAsSingle()
                .flatMap(new CropSaver(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ProgressShower(this))
                .doFinally(new ProgressDismisser(this))
                .subscribe(new ResultConsumer(this), new ErrorConsumer(this));
    }
}
