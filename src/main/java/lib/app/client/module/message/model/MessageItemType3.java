/*
 * Adds nothing to MessageItem; its item type is whatever the message says.
 */
package lib.app.client.module.message.model;

import lib.proto.message.MessageBody;

/** A like-received (type 3) row. */
public class MessageItemType3 extends MessageItem {
  public MessageItemType3(MessageBody data) {
    super(data);
  }
}
