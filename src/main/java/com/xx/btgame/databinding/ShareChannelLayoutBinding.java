/*
 * Binds the share_channel_layout tree, a LinearLayout with four ShareItem children numbered 1 to
 * 4. inflate creates the tree and passes it to bind. bind looks the items up in numeric order and
 * either builds the binding or throws a NullPointerException naming the first item ID it could not
 * find. The field numbers follow the IDs: channel_item1 ends in channelItem1, and so on.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.share.ShareItem;

public final class ShareChannelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShareItem channelItem1;

  @NonNull
  public final ShareItem channelItem2;

  @NonNull
  public final ShareItem channelItem3;

  @NonNull
  public final ShareItem channelItem4;

  public ShareChannelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShareItem channelItem1, @NonNull ShareItem channelItem2,
      @NonNull ShareItem channelItem3, @NonNull ShareItem channelItem4) {
    this.rootView = rootView;
    this.channelItem1 = channelItem1;
    this.channelItem2 = channelItem2;
    this.channelItem3 = channelItem3;
    this.channelItem4 = channelItem4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens after, so
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.share_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareChannelLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so if channel_item3 is absent the exception names
    // channel_item3, even though items 1 and 2 were found.
    missingId: {
      id = R.id.channel_item1;
      // Each child must be a ShareItem. Another view class under this ID passes lookup but throws
      // ClassCastException at the cast.
      ShareItem channelItem1 = (ShareItem) rootView.findViewById(id);
      if (channelItem1 == null) {
        break missingId;
      }

      id = R.id.channel_item2;
      ShareItem channelItem2 = (ShareItem) rootView.findViewById(id);
      if (channelItem2 == null) {
        break missingId;
      }

      id = R.id.channel_item3;
      ShareItem channelItem3 = (ShareItem) rootView.findViewById(id);
      if (channelItem3 == null) {
        break missingId;
      }

      id = R.id.channel_item4;
      ShareItem channelItem4 = (ShareItem) rootView.findViewById(id);
      if (channelItem4 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a different root type fails only after all four
      // items were found.
      return new ShareChannelLayoutBinding((LinearLayout) rootView, channelItem1, channelItem2,
          channelItem3, channelItem4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
