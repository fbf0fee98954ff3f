/*
 * An image view for banners that adds nothing to CommonImageView; both constructors pass straight
 * to the parent, and the second takes XML attributes so layouts can inflate it.
 */
package app.basic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flamingo.basic_lib.widget.CommonImageView;

/** A banner's picture: a CommonImageView (setImage, setOverrideScaleType). */
public class BannerImageView extends CommonImageView {
  public BannerImageView(@NonNull Context context) {
    super(context);
  }

  public BannerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
