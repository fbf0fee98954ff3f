package lib.app.core.repository;

import java.util.List;

import app.network.MessageProto;
import app.network.request.RequestTask;
import app.network.wire.MessageListRequest;
import app.network.wire.MessageReadRequest;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/**
 * The user's messages, answered as a MessageProto: the lists by type (0 notifications, 3 likes
 * received, 4 replies), the read marks, and the messages about the user's posts and questions.
 * Each returns false when the request could not be sent; the task then hears nothing.
 */
public final class MessageRepository {
  public static final String COMMAND_MESSAGE_LIST = "message/list";
  public static final String COMMAND_MESSAGE_READ = "message/read";
  public static final String COMMAND_MY_POSTS = "message/posts";
  public static final String COMMAND_MY_QUESTIONS = "message/questions";

  /** Read-mark scope: every message of the type. */
  public static final int SCOPE_ALL = 1;
  /** Read-mark scope: only the listed ids. */
  public static final int SCOPE_IDS = 0;

  private MessageRepository() {
  }

  /** One page (from 0) of the messages of a type. */
  public static boolean loadMessages(int type, int page, int pageSize, RequestTask task) {
    MessageListRequest request = MessageListRequest.newBuilder()
        .setType(type).setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_MESSAGE_LIST, request, MessageProto.parser(), task);
  }

  /** Marks every message of a type read (scope 1). */
  public static boolean markType(int type, int scope, RequestTask task) {
    MessageReadRequest request = MessageReadRequest.newBuilder().setType(type).setScope(scope).build();
    return RequestManager.getInstance().post(COMMAND_MESSAGE_READ, request, MessageProto.parser(), task);
  }

  /** Marks the listed messages read (scope 0), or every message of the type (scope 1). */
  public static boolean markRead(int type, List<Long> ids, int scope, RequestTask task) {
    MessageReadRequest request = MessageReadRequest.newBuilder()
        .setType(type).addAllIds(ids).setScope(scope).build();
    return RequestManager.getInstance().post(COMMAND_MESSAGE_READ, request, MessageProto.parser(), task);
  }

  /** One page of the messages about the user's own posts. */
  public static boolean loadMyPosts(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_MY_POSTS, request, MessageProto.parser(), task);
  }

  /** One page of the messages about the user's own questions. */
  public static boolean loadMyQuestions(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_MY_QUESTIONS, request, MessageProto.parser(), task);
  }
}
