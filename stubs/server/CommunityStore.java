package server;

import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.network.FavouritePost;
import app.network.FavouritePostProto;
import app.network.MessageData;
import app.network.MessageProto;
import app.network.wire.LikeRequest;
import app.network.wire.MessageListRequest;
import app.network.wire.MessageReadRequest;
import app.network.wire.PageRequest;
import app.proto.LikeIdList;
import app.proto.LiuLiuXCommentProto;
import app.proto.LiuLiuXStrategyProto;
import core.proto.model.ImageInfo;
import core.proto.model.PostBase;
import core.proto.model.PostUser;
import core.proto.model.PostWrapper;
import lib.proto.message.MessageBody;
import lib.proto.message.MessageDetail;
import lib.proto.message.PostMessage;
import lib.proto.message.QuestionMessage;

/**
 * The community part of the stand-in server, kept per user: the message lists by type with their
 * read marks, the messages about the user's posts and questions, the favourite posts, and the liked
 * comments and strategies. Seeded from the sections [message], [mypost], [myquestion], [favpost],
 * [commentlike] and [strategylike] of platform-data.txt.
 */
final class CommunityStore {
  private static final int CODE_NOT_LOGGED_IN = PlatformServer.CODE_NOT_LOGGED_IN;
  private static final int CODE_NOT_FOUND = 404;
  private static final int CODE_ALREADY_LIKED = 1;

  private final long startMillis;
  private final Map<String, List<MessageRow>> messages = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> postMessages = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> questionMessages = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> favouritePosts = new ConcurrentHashMap<>();
  private final Map<String, Set<Long>> commentLikes = new ConcurrentHashMap<>();
  private final Map<String, Set<Long>> strategyLikes = new ConcurrentHashMap<>();

  /** A message of a user; only its read mark changes. */
  private static final class MessageRow {
    long id;
    int type;
    String title;
    String titleTips;
    String content;
    double hoursAgo;
    volatile boolean read;
  }

  CommunityStore(long startMillis) {
    this.startMillis = startMillis;
  }

  /** Takes a seed row of one of this store's sections; false for any other section. */
  boolean load(String section, String[] c) {
    switch (section) {
      case "message":
        MessageRow row = new MessageRow();
        row.id = Long.parseLong(c[1]);
        row.type = Integer.parseInt(c[2]);
        row.title = c[3];
        row.titleTips = c[4];
        row.content = c[5];
        row.hoursAgo = Double.parseDouble(c[6]);
        row.read = "1".equals(c[7]);
        rows(messages, c[0]).add(row);
        return true;
      case "mypost":
        rows(postMessages, c[0]).add(c);
        return true;
      case "myquestion":
        rows(questionMessages, c[0]).add(c);
        return true;
      case "favpost":
        rows(favouritePosts, c[0]).add(c);
        return true;
      case "commentlike":
        ids(commentLikes, c[0]).add(Long.parseLong(c[1]));
        return true;
      case "strategylike":
        ids(strategyLikes, c[0]).add(Long.parseLong(c[1]));
        return true;
      default:
        return false;
    }
  }

  // ---- messages

  MessageLite messageList(MessageListRequest request, String user, String base) {
    if (user == null) {
      return notLoggedIn();
    }
    List<MessageRow> ofType = new ArrayList<>();
    for (MessageRow row : messages.getOrDefault(user, Collections.emptyList())) {
      if (row.type == request.getType()) {
        ofType.add(row);
      }
    }
    ofType.sort((a, b) -> Double.compare(a.hoursAgo, b.hoursAgo));
    MessageData.Builder data = MessageData.newBuilder();
    for (MessageRow row : page(ofType, request.getPage(), request.getPageSize())) {
      data.addMessage(MessageBody.newBuilder()
          .setId(row.id).setType(row.type).setTitle(row.title).setTitleTips(row.titleTips)
          .setContent(row.content).setTime(secondsAgo(row.hoursAgo)).setIsRead(row.read));
    }
    return MessageProto.newBuilder().setResult(0).setMessageData(data).build();
  }

  /** Scope 1 marks every message of the type read; scope 0 the listed ones, which must exist. */
  MessageLite markRead(MessageReadRequest request, String user, String base) {
    if (user == null) {
      return notLoggedIn();
    }
    int marked = 0;
    for (MessageRow row : messages.getOrDefault(user, Collections.emptyList())) {
      if (row.type == request.getType()
          && (request.getScope() == 1 || request.getIdsList().contains(row.id))) {
        row.read = true;
        marked++;
      }
    }
    if (request.getScope() != 1 && marked == 0) {
      return MessageProto.newBuilder().setResult(CODE_NOT_FOUND).setErrMsg("消息不存在").build();
    }
    return MessageProto.newBuilder().setResult(0).build();
  }

  /** Rows: user | post id | title | subtitle | content | state | hours ago | picture. */
  MessageLite myPosts(PageRequest request, String user, String base) {
    if (user == null) {
      return notLoggedIn();
    }
    MessageData.Builder data = MessageData.newBuilder();
    for (String[] c : page(newestFirst(postMessages.get(user), 6), request.getPage(), request.getPageSize())) {
      data.addMessage(MessageBody.newBuilder().setId(Long.parseLong(c[1])).setType(0)
          .setTitle(c[2]).setTime(secondsAgo(Double.parseDouble(c[6])))
          .setPost(PostMessage.newBuilder().setDetail(detail(c, user, base, "post/")).setState(Integer.parseInt(c[5]))));
    }
    return MessageProto.newBuilder().setResult(0).setMessageData(data).build();
  }

  /** Rows as for posts: user | question id | title | subtitle | content | state | hours ago | picture. */
  MessageLite myQuestions(PageRequest request, String user, String base) {
    if (user == null) {
      return notLoggedIn();
    }
    MessageData.Builder data = MessageData.newBuilder();
    for (String[] c : page(newestFirst(questionMessages.get(user), 6), request.getPage(), request.getPageSize())) {
      data.addMessage(MessageBody.newBuilder().setId(Long.parseLong(c[1])).setType(0)
          .setTitle(c[2]).setTime(secondsAgo(Double.parseDouble(c[6])))
          .setQuestion(QuestionMessage.newBuilder().setDetail(detail(c, user, base, "question/")).setState(Integer.parseInt(c[5]))));
    }
    return MessageProto.newBuilder().setResult(0).setMessageData(data).build();
  }

  private MessageDetail detail(String[] c, String user, String base, String path) {
    MessageDetail.Builder detail = MessageDetail.newBuilder()
        .setId(Long.parseLong(c[1])).setTitle(c[2]).setSubtitle(c[3]).setContent(c[4])
        .setUrl(base + path + c[1]).setIcon(base + "img/avatar_" + user + ".png")
        .setCreateTime(secondsAgo(Double.parseDouble(c[6])));
    if (c.length > 7 && !c[7].isEmpty()) {
      detail.addImage(ImageInfo.newBuilder().setUrl(base + c[7]));
    }
    return detail.build();
  }

  // ---- favourite posts

  /** Rows: user | type | post id | title | content | author | hours ago. */
  MessageLite favouritePosts(PageRequest request, String user, String base) {
    if (user == null) {
      return FavouritePostProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    FavouritePostProto.Builder answer = FavouritePostProto.newBuilder().setResult(0);
    for (String[] c : page(newestFirst(favouritePosts.get(user), 6), request.getPage(), request.getPageSize())) {
      answer.addPosts(FavouritePost.newBuilder().setType(Integer.parseInt(c[1])).setPost(PostWrapper.newBuilder()
          .setBase(PostBase.newBuilder().setPostId(Long.parseLong(c[2])).setTitle(c[3]).setContent(c[4])
              .setUrl(base + "post/" + c[2]).setUserName(c[5])
              .setTime(startMillis - (long) (Double.parseDouble(c[6]) * 3_600_000L)))
          .setUser(PostUser.newBuilder().setNickName(c[5]))));
    }
    return answer.build();
  }

  // ---- likes

  /** A like is kept once; a second like of the same comment answers code 1. */
  MessageLite likeComment(LikeRequest request, String user, String base) {
    if (user == null) {
      return LiuLiuXCommentProto.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    int code = like(commentLikes, user, request.getId());
    return LiuLiuXCommentProto.newBuilder().setCode(code).setMessage(likeMessage(code))
        .setLikes(likeIds(commentLikes, user)).build();
  }

  MessageLite commentLikes(PageRequest request, String user, String base) {
    if (user == null) {
      return LiuLiuXCommentProto.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    return LiuLiuXCommentProto.newBuilder().setCode(0).setLikes(likeIds(commentLikes, user)).build();
  }

  MessageLite likeStrategy(LikeRequest request, String user, String base) {
    if (user == null) {
      return LiuLiuXStrategyProto.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    int code = like(strategyLikes, user, request.getId());
    return LiuLiuXStrategyProto.newBuilder().setCode(code).setMessage(likeMessage(code))
        .setLikeList(likeIds(strategyLikes, user)).build();
  }

  MessageLite strategyLikes(PageRequest request, String user, String base) {
    if (user == null) {
      return LiuLiuXStrategyProto.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    return LiuLiuXStrategyProto.newBuilder().setCode(0).setLikeList(likeIds(strategyLikes, user)).build();
  }

  /** How many users like the strategy or post. */
  int strategyLikeCount(long id) {
    int count = 0;
    for (Set<Long> ids : strategyLikes.values()) {
      if (ids.contains(id)) {
        count++;
      }
    }
    return count;
  }

  private int like(Map<String, Set<Long>> likes, String user, long id) {
    if (id <= 0) {
      return CODE_NOT_FOUND;
    }
    return ids(likes, user).add(id) ? 0 : CODE_ALREADY_LIKED;
  }

  private static String likeMessage(int code) {
    return code == 0 ? "点赞成功" : code == CODE_ALREADY_LIKED ? "已经点过赞了" : "内容不存在";
  }

  private static LikeIdList likeIds(Map<String, Set<Long>> likes, String user) {
    Set<Long> ids = likes.getOrDefault(user, Collections.emptySet());
    synchronized (ids) {
      return LikeIdList.newBuilder().setCount(ids.size()).addAllId(ids).build();
    }
  }

  // ---- helpers

  private static MessageProto notLoggedIn() {
    return MessageProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
  }

  private long secondsAgo(double hours) {
    return (startMillis - (long) (hours * 3_600_000L)) / 1000L;
  }

  private static <T> List<T> rows(Map<String, List<T>> map, String user) {
    return map.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()));
  }

  private static Set<Long> ids(Map<String, Set<Long>> map, String user) {
    return map.computeIfAbsent(user, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
  }

  /** Rows sorted by their "hours ago" column, the most recent first. */
  private static List<String[]> newestFirst(List<String[]> rows, int hoursAgoColumn) {
    List<String[]> sorted = rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    sorted.sort((a, b) -> Double.compare(Double.parseDouble(a[hoursAgoColumn]),
        Double.parseDouble(b[hoursAgoColumn])));
    return sorted;
  }

  private static <T> List<T> page(List<T> all, int page, int size) {
    int pageSize = size > 0 ? size : PlatformServer.DEFAULT_PAGE_SIZE;
    int from = Math.max(page, 0) * pageSize;
    if (from >= all.size()) {
      return Collections.emptyList();
    }
    return all.subList(from, Math.min(all.size(), from + pageSize));
  }
}
