package lib.app.client.module.message.model;

import lib.proto.message.MessageBody;

/** A row of the user's question messages. */
public class QuestionMessageItem extends MessageItem {
  public QuestionMessageItem(MessageBody data) {
    super(data);
  }
}
