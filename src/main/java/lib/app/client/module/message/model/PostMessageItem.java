package lib.app.client.module.message.model;

import lib.proto.message.MessageBody;

/** A row of the user's post messages. */
public class PostMessageItem extends MessageItem {
  public PostMessageItem(MessageBody data) {
    super(data);
  }
}
