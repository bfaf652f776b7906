// Stand-in for PhotoView's PhotoViewAttacher (not served by any registry): keeps the tap listener; no zoom gestures.
package uk.co.senab.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(v, v.getWidth() / 2f, v.getHeight() / 2f);
                }
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
