package app.feature.common.favorite.logic.model;

import app.network.FavouritePost;
import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A row of the user's favourite posts; its item type is the favourite's type, which picks the card. */
public class FavoritePostItem extends DetailItem {
  private final FavouritePost favourite;

  public FavoritePostItem(FavouritePost favourite) {
    this.favourite = favourite;
  }

  public PostWrapper getPost() {
    return favourite.getPost();
  }

  @Override
  public int getItemType() {
    return favourite.getType();
  }
}
