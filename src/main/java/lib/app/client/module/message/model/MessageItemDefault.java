/*
 * Adds nothing to MessageItem; the row type still comes from the message.
 */
package lib.app.client.module.message.model;

import lib.proto.message.MessageBody;

/** A notification (type 0) row. */
public class MessageItemDefault extends MessageItem {
  public MessageItemDefault(MessageBody data) {
    super(data);
  }
}
