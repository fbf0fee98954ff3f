package lib.app.client.module.message.model;

import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.proto.message.MessageBody;

/** One row of a message list; its item type is the message's type. */
public class MessageItem extends DetailItem {
  private final MessageBody data;

  public MessageItem(MessageBody data) {
    this.data = data;
  }

  public MessageBody getData() {
    return data;
  }

  @Override
  public int getItemType() {
    return data.getType();
  }
}
