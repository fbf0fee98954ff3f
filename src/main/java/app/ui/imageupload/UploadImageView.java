/*
 * Image tile for uploads: a FrameLayout that inflates a picture view and a close icon into itself
 * and shows an image from a URL. Close taps go to a listener set by its owner. The layout is
 * inflated in the constructor, so imageView is ready as soon as the view exists.
 */
package app.ui.imageupload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

public class UploadImageView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public CommonImageView imageView;
    public OnClickListener closeListener;

    public UploadImageView(Context context) {
        // Delegates with no attributes and default style 0.
        this(context, null, 0);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout's views as children of the tile.
        LayoutInflater.from(context).inflate(R.layout.upload_image, this);
        imageView = findViewById(R.id.iv_pic);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tile itself, not the close icon, goes to closeListener, so the owner gets back the
        // view it added. With no listener set, the tap is ignored.
        if (v.getId() == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick(this);
            }
        }

    }

    public void setCloseListener(OnClickListener listener) {
        closeListener = listener;
    }

    public void setUploadImgUrl(String url) {
        // The placeholder drawable is passed along with the URL, and the picture is cropped to
        // fill the frame.
        imageView.setImage(url, R.drawable.common_image_placeholder);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
