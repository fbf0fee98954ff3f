/*
 * No own behaviour; getItemType is inherited and reads the message type.
 */
package lib.app.client.module.message.model;

import lib.proto.message.MessageBody;

/** A reply (type 4) row. */
public class MessageItemType4 extends MessageItem {
  public MessageItemType4(MessageBody data) {
    super(data);
  }
}
