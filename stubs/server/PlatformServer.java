/*
 * Loads every seed section into in-memory maps before any command is registered, then pairs each
 * command path with a protobuf parser and an answer method, so handle can parse a POST body by
 * command, resolve the user from the X-Token session and pass a Host-based base URL to the answer.
 * GET requests to the root context go to handlePage, while the img, package, h5 and apk contexts
 * each serve generated bytes of their own. The maps for favourites, bills, orders, balances and
 * recycle accounts change as commands run and are shared with the test methods such as markPaid,
 * offerVersion and withdrawVersion. The handler threads come from a cached daemon pool, which is
 * why those changing maps are concurrent or synchronized collections.
 */
package server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.model.CategoryInfo;
import app.network.BusinessDataProto;
import app.network.BusinessInfo;
import app.base.model.VipPriceInfo;
import app.base.model.VipPriceItem;
import app.network.GameNewsProto;
import app.network.GameUpdateProto;
import app.network.wire.FavouriteRequest;
import app.network.wire.GameDetailRequest;
import app.network.wire.InstalledPackage;
import app.network.wire.InstalledPackagesRequest;
import app.proto.model.GameExtras;
import app.proto.model.RebateInfo2;
import app.proto.model.RebateItem;
import app.proto.model.RewardEntry;
import app.proto.model.ShareInfo;
import app.network.FavouriteGamesRes;
import app.network.FavouriteIdsRes;
import app.network.FavouriteProto;
import app.network.HomeData;
import app.network.HomeDataProto;
import app.network.wire.BusinessRequest;
import app.network.GiftRes;
import app.network.MyGameProto;
import app.network.PlayingGame;
import app.network.TryPlayTask;
import app.network.TryPlayTaskProto;
import app.network.WelfareListRes;
import app.network.WelfareProto;
import app.base.model.WelfareInfo;
import app.network.wire.GiftClaimRequest;
import app.network.wire.WelfareListRequest;
import core.proto.model.GiftInfo;
import app.network.AccountExchangeProto;
import app.network.MyRecyclableListRes;
import app.network.RecordResponse;
import app.network.RecycleGameListRes;
import app.network.RecycleNoticeRes;
import app.network.RecyclableGameInfo;
import app.network.wire.ClearRecordsRequest;
import app.network.wire.RecycleAccountRequest;
import app.network.wire.RecycleCodeRequest;
import app.network.wire.RecycleNoticeRequest;
import app.network.wire.RedeemRequest;
import com.server.proto.RecycleLogItem;
import core.proto.model.GameAccount;
import core.proto.pay.InitResponse;
import core.proto.pay.PayCenterRequest;
import core.proto.pay.PayCenterResponse;
import core.proto.pay.PayConfig;
import core.proto.pay.PayQueryRequest;
import core.proto.pay.RechargeOrderRequest;
import java.math.BigDecimal;
import app.network.wire.BannerRequest;
import app.network.wire.CategoryListRequest;
import app.network.wire.CommentListResponse;
import app.network.wire.CommunityRequest;
import app.network.wire.FeedbackRequest;
import app.network.wire.FeedbackResponse;
import app.network.wire.GameListRequest;
import app.network.wire.LikeRequest;
import app.network.wire.MessageListRequest;
import app.network.wire.MessageReadRequest;
import app.network.wire.OpenServerListRequest;
import app.network.wire.OpenServerListResponse;
import app.network.wire.PageRequest;
import app.network.wire.PayOrderRequest;
import app.network.wire.SearchKeywordRequest;
import app.network.wire.ServerItem;
import app.network.wire.ServerStatus;
import app.proto.CommunityData;
import app.proto.CommunityInfo;
import app.proto.CommunityResponse;
import app.proto.model.FileInfo;
import app.proto.model.OpenServiceInfo;
import app.protocol.message.GameTag;
import com.protocol.model.BannerInfo;
import com.protocol.model.BannerResponse;
import com.server.proto.RechargeRecord;
import com.server.proto.RechargeRecordListResponse;
import com.server.proto.TradeLog;
import com.server.proto.TradeLogListResponse;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.ImageInfo;
import core.proto.model.LikeInfo;
import core.proto.model.PostBase;
import core.proto.model.PostUser;
import core.proto.model.PostWrapper;
import core.proto.model.ReplyInfo;
import lib.proto.account.CertifyRequest;
import lib.proto.account.LoginRequest;
import lib.proto.account.PasswordRequest;
import lib.proto.account.ProfileRequest;
import lib.proto.account.RegisterRequest;
import lib.proto.account.SmsCodeRequest;
import core.proto.model.VideoInfo;
import lib.proto.data.GameListItem;
import lib.proto.data.PageData;
import lib.proto.model.RechargeChannel;
import lib.proto.model.RechargeInfo;
import lib.proto.model.RechargeResponse;
import lib.proto.model.RechargeState;
import proto.CategoryList;
import proto.GameData;
import proto.GameList;
import proto.HotKeywordRes;
import proto.RecommendGameRes;
import proto.SearchGameRes;
import proto.SearchResponse;
import proto.SuggestRes;
import proto.XXBoxGameProto;

/**
 * Stands in for the game platform's server, which cannot be had: a small JDK HttpServer that
 * answers the app's commands (POST of protobuf bytes to /<command>, reply in protobuf) from an
 * in-memory store seeded from platform-data.txt beside this file. Answers are computed from the
 * request: lists are filtered and sliced into pages (from 0), favourites, comments and bills are
 * kept per user (session token in the X-Token header), and a recharge order is created unpaid.
 * Image and video addresses are relative paths made absolute with the request's Host; neither
 * is served.
 * A game's package is served by GET package/<game id>: as many bytes as its seed row says.
 */
public final class PlatformServer {
  /** Result code of a reply for a request without a valid session. */
  public static final int CODE_NOT_LOGGED_IN = 1001;
  /** Result code of a gift claim by a user without a real name. */
  public static final int CODE_REAL_NAME_NEEDED = 1010;
  public static final int DEFAULT_PAGE_SIZE = 20;

  private static final String DATA_FILE = "stubs/server/platform-data.txt";

  private final HttpServer http;
  private final long startMillis = System.currentTimeMillis();
  private final CommunityStore communityStore = new CommunityStore(startMillis);
  private final Map<Integer, CategoryInfo> categories = new LinkedHashMap<>();
  /** Open-server list categories: the day each lists, in days from the server's start. */
  private final Map<Integer, Integer> openDays = new HashMap<>();
  private final Map<Long, GameRow> games = new LinkedHashMap<>();
  private final List<String[]> banners = new ArrayList<>();
  private final List<String[]> homeSections = new ArrayList<>();
  private final Map<Long, List<String[]>> servers = new HashMap<>();
  private final Map<Long, List<String[]>> posts = new HashMap<>();
  /** How many hours ago each post was written ([post_time]), by post id. */
  private final Map<Long, Double> postHoursAgo = new HashMap<>();
  private final Map<Integer, RechargeChannel> channels = new LinkedHashMap<>();
  private final List<String> hotKeywords = new ArrayList<>();
  private final List<Long> searchRecommended = new ArrayList<>();
  private final Map<String, String> passwords = new HashMap<>();
  private final Map<String, Set<Long>> favourites = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> comments = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> recharges = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> trades = new ConcurrentHashMap<>();
  private final Map<String, String[]> business = new ConcurrentHashMap<>();
  private final List<Integer> vipThresholds = new ArrayList<>();
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  private final AccountCommands accounts = new AccountCommands(passwords, sessions, this::balanceOf);
  private final Map<String, RechargeInfo> orders = new ConcurrentHashMap<>();
  private final Map<Integer, List<String[]>> welfare = new HashMap<>();
  private final Map<Integer, String> welfareTips = new HashMap<>();
  /** Gift codes claimed, by user and game. */
  private final Map<String, Map<Long, String>> giftCodes = new ConcurrentHashMap<>();
  private final AtomicLong giftSerial = new AtomicLong(1);
  private final Map<String, List<String[]>> playing = new ConcurrentHashMap<>();
  private final List<String[]> tryPlayTasks = new ArrayList<>();
  /** Minutes played of each try-play task, by user and task. */
  private final Map<String, Map<Long, Integer>> tryPlayProgress = new ConcurrentHashMap<>();
  private final AtomicLong orderIds = new AtomicLong(1);
  // pay, bills and account recycle (see the block of answers below)
  private final Map<String, String> payConfig = new HashMap<>();
  private final Map<String, Float> balances = new ConcurrentHashMap<>();
  private final Map<String, String[]> rechargeOrders = new ConcurrentHashMap<>();
  private final Map<String, List<GameAccountRow>> subAccounts = new ConcurrentHashMap<>();
  private final Map<String, List<RecycleLogItem>> recycleLogs = new ConcurrentHashMap<>();
  /** The SMS scene of recycling an account. */
  private static final int SMS_SCENE_RECYCLE = 201;
  private final AtomicLong recordIds = new AtomicLong(900001);
  private String recycleNotice = "";
  private final Map<String, Handler<?>> handlers = new HashMap<>();
  private final Map<String, List<FeedbackRequest>> feedbacks = new ConcurrentHashMap<>();
  /** The detail page columns of a game ([detail]), by game id. */
  private final Map<Long, String[]> details = new HashMap<>();
  /** A game's notices and activities ([news]), by game id. */
  private final Map<Long, List<String[]>> news = new HashMap<>();

  /** A game and the columns the answers filter on. */
  private static final class GameRow {
    GameInfo info;
    List<Integer> categoryIds;
  }

  /** A game account of a user that can be recycled, and its game. */
  private static final class GameAccountRow {
    long gameId;
    GameAccount account;
  }

  private interface Handler<R extends MessageLite> {
    MessageLite answer(R request, String user, String base);
  }

  private interface Parse<R> {
    R parse(byte[] bytes) throws InvalidProtocolBufferException;
  }

  private final Map<String, Parse<?>> parsers = new HashMap<>();

  private PlatformServer(HttpServer http, Path dataFile) throws IOException {
    this.http = http;
    load(dataFile);
    register("home", b -> app.network.wire.HomeRequest.parseFrom(b), this::home);
    register("game/list", GameListRequest::parseFrom, this::gameList);
    register("game/categories", CategoryListRequest::parseFrom, this::categories);
    register("game/servers", OpenServerListRequest::parseFrom, this::openServers);
    register("community", CommunityRequest::parseFrom, this::community);
    register("favourite/games", PageRequest::parseFrom, this::favouriteGames);
    register("favourite/ids", PageRequest::parseFrom, this::favouriteIds);
    register("comment/mine", PageRequest::parseFrom, this::myComments);
    register("pay/order", PayOrderRequest::parseFrom, this::payOrder);
    register("search/hot", SearchKeywordRequest::parseFrom, this::hotKeywords);
    register("search/recommend", SearchKeywordRequest::parseFrom, this::searchRecommend);
    register("search/suggest", SearchKeywordRequest::parseFrom, this::searchSuggest);
    register("search/games", SearchKeywordRequest::parseFrom, this::searchGames);
    register("bill/income", PageRequest::parseFrom, this::billIncome);
    register("bill/outlay", PageRequest::parseFrom, this::billOutlay);
    registerCore();
    register("login/name", LoginRequest::parseFrom, accounts::loginByName);
    register("login/account", LoginRequest::parseFrom, accounts::loginByAccount);
    register("login/phone", LoginRequest::parseFrom, accounts::loginByPhone);
    register("login/sms", LoginRequest::parseFrom, accounts::loginBySmsCode);
    register("user/info", LoginRequest::parseFrom, accounts::userInfo);
    register("user/logout", LoginRequest::parseFrom, accounts::logout);
    register("account/check", LoginRequest::parseFrom, accounts::checkLogin);
    register("account/register", RegisterRequest::parseFrom, accounts::register);
    register("account/password", PasswordRequest::parseFrom, accounts::password);
    register("sms/send", SmsCodeRequest::parseFrom, accounts::sendSmsCode);
    register("sms/verify", SmsCodeRequest::parseFrom, accounts::verifySmsCode);
    register("user/update", ProfileRequest::parseFrom, accounts::updateProfile);
    register("user/avatar", ProfileRequest::parseFrom, accounts::uploadAvatar);
    register("user/certify", CertifyRequest::parseFrom, accounts::certify);
    register("business", BusinessRequest::parseFrom, this::business);
    register("welfare/list", WelfareListRequest::parseFrom, this::welfareList);
    register("welfare/claim", GiftClaimRequest::parseFrom, this::claimGift);
    register("mygame/playing", PageRequest::parseFrom, this::playingGames);
    register("task/tryplay", PageRequest::parseFrom, this::tryPlayTasks);
    register("bill/clear", ClearRecordsRequest::parseFrom, this::billClear);
    register("pay/init", PayCenterRequest::parseFrom, this::payInit);
    register("pay/recharge", RechargeOrderRequest::parseFrom, this::payRecharge);
    register("pay/query", PayQueryRequest::parseFrom, this::payQuery);
    register("recycle/list", PageRequest::parseFrom, this::recyclableList);
    register("recycle/records", PageRequest::parseFrom, this::recycleRecords);
    register("recycle/code", RecycleCodeRequest::parseFrom, this::recycleCode);
    register("recycle/account", RecycleAccountRequest::parseFrom, this::recycleAccount);
    register("recycle/redeem", RedeemRequest::parseFrom, this::recycleRedeem);
    register("recycle/notice", RecycleNoticeRequest::parseFrom, this::recycleNotice);
    // community: messages, favourite posts, likes (CommunityStore)
    register("message/list", MessageListRequest::parseFrom, communityStore::messageList);
    register("message/read", MessageReadRequest::parseFrom, communityStore::markRead);
    register("message/posts", PageRequest::parseFrom, communityStore::myPosts);
    register("message/questions", PageRequest::parseFrom, communityStore::myQuestions);
    register("favourite/posts", PageRequest::parseFrom, communityStore::favouritePosts);
    register("like/comment", LikeRequest::parseFrom, communityStore::likeComment);
    register("like/comment/list", PageRequest::parseFrom, communityStore::commentLikes);
    register("like/strategy", LikeRequest::parseFrom, communityStore::likeStrategy);
    register("like/strategy/list", PageRequest::parseFrom, communityStore::strategyLikes);
    // web
    register("banner/get", BannerRequest::parseFrom, this::banner);
    register("feedback/submit", FeedbackRequest::parseFrom, this::feedback);
    register("game/detail", GameDetailRequest::parseFrom, this::gameDetail);
    register("favourite/add", FavouriteRequest::parseFrom, this::favouriteAdd);
    register("favourite/remove", FavouriteRequest::parseFrom, this::favouriteRemove);
    register("game/updates", InstalledPackagesRequest::parseFrom, this::gameUpdates);
    register("game/news", GameDetailRequest::parseFrom, this::gameNews);
    String seed = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
    http.createContext("/img/", ex -> handlePicture(ex, seed));
    http.createContext("/", this::handle);
    http.createContext("/package/", this::handlePackage);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "platform-server");
      t.setDaemon(true);
      return t;
    }));
  }

  /** Starts on 127.0.0.1 with a free port and the seed file of the source tree. */
  public static PlatformServer start() throws IOException {
    return start(0, Paths.get(System.getProperty("server.data", DATA_FILE)));
  }

  public static PlatformServer start(int port, Path dataFile) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    PlatformServer server = new PlatformServer(http, dataFile);
    http.start();
    return server;
  }

  /** Runs the server on its own: {@code java server.PlatformServer [port]}. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
    PlatformServer server = start(port, Paths.get(System.getProperty("server.data", DATA_FILE)));
    System.out.println("platform server at " + server.url());
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port();
  }

  public void stop() {
    http.stop(0);
  }

  /** Checks the password and opens a session; returns its token, or null when they don't match. */
  public String login(String user, String password) {
    if (password == null || !password.equals(passwords.get(user))) {
      return null;
    }
    String token = UUID.randomUUID().toString();
    sessions.put(token, user);
    return token;
  }

  /** The phone bound to the user's account, "" when none. */
  public String phoneOf(String user) {
    return accounts.phoneOf(user);
  }

  /** Whether the user's real name is on record (user/certify). */
  public boolean isRealNamed(String user) {
    return accounts.isRealNamed(user);
  }

  /** Sends an SMS code (printed on the console) to the phone for the scene and returns it. */
  public String issueSmsCode(String phone, int scene) {
    return accounts.issueSmsCode(phone, scene);
  }

  /** True, and the code used up, when it is the phone's unexpired code for the scene. */
  public boolean checkSmsCode(String phone, int scene, String code) {
    return accounts.checkSmsCode(phone, scene, code);
  }

  /** The last SMS code sent to the phone for the scene, or null. */
  public String smsCode(String phone, int scene) {
    return accounts.smsCode(phone, scene);
  }

  /** The orders created so far, by order id. */
  public Map<String, RechargeInfo> orders() {
    return Collections.unmodifiableMap(orders);
  }

  /** The feedback a user sent ("" for feedback sent logged out), oldest first. */
  public List<FeedbackRequest> feedbacks(String user) {
    return new ArrayList<>(feedbacks.getOrDefault(user, Collections.emptyList()));
  }

  private <R extends MessageLite> void register(String command, Parse<R> parse, Handler<R> handler) {
    parsers.put(command, parse);
    handlers.put(command, handler);
  }

  @SuppressWarnings("unchecked")
  private void handle(HttpExchange exchange) throws IOException {
    if ("GET".equals(exchange.getRequestMethod())) {
      handlePage(exchange);
      return;
    }
    try (HttpExchange ex = exchange) {
      String command = ex.getRequestURI().getPath().replaceFirst("^/+", "");
      Handler<MessageLite> handler = (Handler<MessageLite>) handlers.get(command);
      if (!"POST".equals(ex.getRequestMethod()) || handler == null) {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      MessageLite request;
      try {
        request = (MessageLite) parsers.get(command).parse(readAll(ex.getRequestBody()));
      } catch (InvalidProtocolBufferException e) {
        ex.sendResponseHeaders(400, -1);
        return;
      }
      String token = ex.getRequestHeaders().getFirst("X-Token");
      String user = token == null ? null : sessions.get(token);
      if ("user/logout".equals(command) && token != null) {
        // Only this session ends: the user may have logged in again elsewhere since.
        sessions.remove(token);
      }
      String host = ex.getRequestHeaders().getFirst("Host");
      String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
      byte[] reply = handler.answer(request, user, base).toByteArray();
      ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
      ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
      if (reply.length > 0) {
        try (OutputStream out = ex.getResponseBody()) {
          out.write(reply);
        }
      }
    }
  }

  private void handlePackage(HttpExchange exchange) throws IOException {
    try (HttpExchange ex = exchange) {
      String id = ex.getRequestURI().getPath().substring("/package/".length());
      GameRow row = id.matches("\\d+") ? games.get(Long.parseLong(id)) : null;
      if (!"GET".equals(ex.getRequestMethod()) || row == null || !row.info.getBase().hasPackageFile()) {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      AppInfo app = row.info.getBase();
      byte[] name = app.getPkgName().getBytes(StandardCharsets.UTF_8);
      // package/<game>?speed is the speed-up copy, when the game has one.
      boolean speed = "speed".equals(ex.getRequestURI().getQuery()) && app.hasSpeedUpPackageFile();
      byte[] body = new byte[(int) (speed ? app.getSpeedUpPackageFile() : app.getPackageFile()).getSize()];
      for (int i = 0; i < body.length; i++) {
        body[i] = name[i % name.length];
      }
      ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  // ---- answers

  private MessageLite home(MessageLite request, String user, String base) {
    PageData.Builder page = PageData.newBuilder();
    for (String[] b : banners) {
      page.addBanners(BannerInfo.newBuilder()
          .setId(Long.parseLong(b[0]))
          .setTitle(b[1])
          .setImageUrl(base + b[2])
          .setGame(game(Long.parseLong(b[3]), base)));
    }
    for (String[] s : homeSections) {
      GameListItem.Builder item = GameListItem.newBuilder()
          .setTitle(s[0]).setSubTitle(s[1]).setType(Integer.parseInt(s[2]));
      for (String id : list(s[3])) {
        item.addGameList(game(Long.parseLong(id), base));
      }
      page.addGameListItems(item);
    }
    return HomeDataProto.newBuilder()
        .setResult(0)
        .setHomeData(HomeData.newBuilder().setPageInfo(page))
        .build();
  }

  private MessageLite gameList(GameListRequest request, String user, String base) {
    Integer day = openDays.get(request.getCategoryId());
    if (day != null) {
      return openServerGames(day, request, base);
    }
    List<GameInfo> matching = new ArrayList<>();
    for (GameRow row : games.values()) {
      if (request.getCategoryId() != 0) {
        if (!row.categoryIds.contains(request.getCategoryId())) {
          continue;
        }
      } else if (request.getType() != 0 && !hasCategoryOfType(row, request.getType())) {
        continue;
      }
      matching.add(withImages(row.info, base));
    }
    return XXBoxGameProto.newBuilder()
        .setCode(0)
        .setGameList(GameList.newBuilder()
            .addAllGames(page(matching, request.getPage(), request.getPageSize()))
            .setTotal(matching.size()))
        .build();
  }

  /**
   * The games with a server opening on the day (day 0: today, a calendar day of the server's local time),
   * each with its first server of that day as open-service info, earliest first.
   */
  private MessageLite openServerGames(int day, GameListRequest request, String base) {
    List<GameInfo> opening = new ArrayList<>();
    for (GameRow row : games.values()) {
      for (String[] s : servers.getOrDefault(row.info.getBase().getId(), Collections.emptyList())) {
        double hours = Double.parseDouble(s[2]);
        if (LocalDate.now().plusDays(day)
            .equals(LocalDate.ofInstant(Instant.ofEpochMilli(hoursFromStart(hours)), ZoneId.systemDefault()))) {
          opening.add(withImages(row.info, base).toBuilder()
              .setOpenServiceInfo(OpenServiceInfo.newBuilder()
                  .setType(1)
                  .setTip(s[1])
                  .setTime(hoursFromStart(hours))
                  .setOpened(hours <= 0))
              .build());
          break;
        }
      }
    }
    opening.sort((a, b) -> Long.compare(a.getOpenServiceInfo().getTime(),
        b.getOpenServiceInfo().getTime()));
    return XXBoxGameProto.newBuilder()
        .setCode(0)
        .setGameList(GameList.newBuilder()
            .addAllGames(page(opening, request.getPage(), request.getPageSize()))
            .setTotal(opening.size()))
        .build();
  }

  private boolean hasCategoryOfType(GameRow row, int type) {
    for (int id : row.categoryIds) {
      CategoryInfo category = categories.get(id);
      if (category != null && category.getType() == type) {
        return true;
      }
    }
    return false;
  }

  private MessageLite categories(CategoryListRequest request, String user, String base) {
    CategoryList.Builder list = CategoryList.newBuilder();
    for (CategoryInfo category : categories.values()) {
      if (request.getType() == 0 || category.getType() == request.getType()) {
        list.addCategoryInfo(category);
      }
    }
    return XXBoxGameProto.newBuilder().setCode(0).setCategoryList(list).build();
  }

  private MessageLite openServers(OpenServerListRequest request, String user, String base) {
    if (!games.containsKey(request.getGameId())) {
      return OpenServerListResponse.newBuilder().setCode(404).setMessage("游戏不存在").build();
    }
    List<ServerItem> items = new ArrayList<>();
    for (String[] s : servers.getOrDefault(request.getGameId(), Collections.emptyList())) {
      items.add(ServerItem.newBuilder()
          .setName(s[1])
          .setTime(hoursFromStart(Double.parseDouble(s[2])))
          .setStatus(ServerStatus.newBuilder().setType(Integer.parseInt(s[3])).setText(s[4]))
          .build());
    }
    return OpenServerListResponse.newBuilder()
        .setCode(0)
        .addAllServers(page(items, request.getPage(), request.getPageSize()))
        .build();
  }

  private MessageLite community(CommunityRequest request, String user, String base) {
    List<String[]> rows = posts.get(request.getCommunityId());
    if (rows == null) {
      return CommunityResponse.newBuilder().setResultCode(404).setMessage("社区不存在").build();
    }
    GameInfo game = null;
    for (GameRow row : games.values()) {
      if (row.info.getBase().getCommunityId() == request.getCommunityId()) {
        game = withImages(row.info, base);
      }
    }
    CommunityData.Builder data = CommunityData.newBuilder();
    for (String[] p : rows) {
      int type = Integer.parseInt(p[1]);
      PostWrapper.Builder post = PostWrapper.newBuilder().setBase(PostBase.newBuilder()
          .setPostId(Long.parseLong(p[4])).setTitle(p[5]).setContent(p[6])
          .setUrl(base + "post/" + p[4])
          .setTime(hoursFromStart(-postHoursAgo.getOrDefault(Long.parseLong(p[4]), 0.0)) / 1000));
      if (game != null) {
        post.setGameData(game);
      }
      // its likes, a welfare post's lines, and the optional columns author | picture | replies
      PostBase.Builder postBase = post.getBase().toBuilder().setLikeInfo(LikeInfo.newBuilder()
          .setEnable(true).setLikeNum(communityStore.strategyLikeCount(post.getBase().getPostId())));
      if (type == 3) {
        for (String line : p[6].split("；")) {
          postBase.addLineContents(line);
        }
      }
      if (p.length > 8 && !p[8].isEmpty()) {
        postBase.addPictures(ImageInfo.newBuilder().setUrl(base + p[8]));
      }
      if (p.length > 9 && !p[9].isEmpty()) {
        postBase.setReplyInfo(ReplyInfo.newBuilder().setEnable(true).setReplyNum(Long.parseLong(p[9])));
      }
      post.setBase(postBase);
      if (p.length > 7 && !p[7].isEmpty()) {
        post.setUser(PostUser.newBuilder().setNickName(p[7]));
      }
      CommunityInfo.Builder info = CommunityInfo.newBuilder()
          .setType(type).setPlateId(Long.parseLong(p[2])).setPlateName(p[3]);
      if (type == 0) {
        info.setComment(post);
      } else if (type == 3) {
        info.setWelfare(post);
      } else {
        info.setActivity(post);
      }
      data.addInfo(info);
    }
    return CommunityResponse.newBuilder().setResultCode(0).setData(data).build();
  }

  private MessageLite favouriteGames(PageRequest request, String user, String base) {
    if (user == null) {
      return FavouriteProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    List<GameInfo> list = new ArrayList<>();
    for (long id : favourites.getOrDefault(user, Collections.emptySet())) {
      list.add(game(id, base));
    }
    return FavouriteProto.newBuilder()
        .setResult(0)
        .setFavouriteGamesRes(FavouriteGamesRes.newBuilder()
            .addAllGames(page(list, request.getPage(), request.getPageSize())))
        .build();
  }

  private MessageLite favouriteIds(PageRequest request, String user, String base) {
    if (user == null) {
      return FavouriteProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    return FavouriteProto.newBuilder()
        .setResult(0)
        .setFavouriteIdsRes(FavouriteIdsRes.newBuilder()
            .addAllIds(favourites.getOrDefault(user, Collections.emptySet())))
        .build();
  }

  private MessageLite myComments(PageRequest request, String user, String base) {
    if (user == null) {
      return CommentListResponse.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    List<PostWrapper> list = new ArrayList<>();
    for (String[] c : comments.getOrDefault(user, Collections.emptyList())) {
      list.add(PostWrapper.newBuilder()
          .setBase(PostBase.newBuilder()
              .setPostId(Long.parseLong(c[2]))
              .setContent(c[3])
              .setUrl(base + "post/" + c[2])
              .setTime(hoursFromStart(-Double.parseDouble(c[4])))
              .setUserName(user))
          .setUser(PostUser.newBuilder().setNickName(user))
          .setGameData(game(Long.parseLong(c[1]), base))
          .build());
    }
    return CommentListResponse.newBuilder()
        .setCode(0)
        .addAllComments(page(list, request.getPage(), request.getPageSize()))
        .build();
  }

  private MessageLite payOrder(PayOrderRequest request, String user, String base) {
    if (user == null) {
      return RechargeResponse.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    if (!channels.containsKey(request.getPayId())) {
      return RechargeResponse.newBuilder().setResult(2).setMsg("不支持的支付方式").build();
    }
    if (request.getNumber() <= 0) {
      return RechargeResponse.newBuilder().setResult(3).setMsg("充值金额不正确").build();
    }
    RechargeInfo order = RechargeInfo.newBuilder()
        .setOrderId("XX" + orderIds.getAndIncrement())
        .setPayType(request.getPayType())
        .setPayId(request.getPayId())
        .setAmount(request.getNumber())
        .setState(RechargeState.XXPayRechargeState_Ing)
        .build();
    orders.put(order.getOrderId(), order);
    return RechargeResponse.newBuilder().setResult(0).setRechargeInfo(order).build();
  }

  private MessageLite hotKeywords(SearchKeywordRequest request, String user, String base) {
    return SearchResponse.newBuilder()
        .setCode(0)
        .setHotKeywordRes(HotKeywordRes.newBuilder().addAllKeyword(hotKeywords))
        .build();
  }

  private MessageLite searchRecommend(SearchKeywordRequest request, String user, String base) {
    RecommendGameRes.Builder res = RecommendGameRes.newBuilder();
    for (long id : searchRecommended) {
      res.addRecommendGames(game(id, base));
    }
    return SearchResponse.newBuilder().setCode(0).setRecommendGameRes(res).build();
  }

  /** Games whose names hold the keyword, then hot words and tags that hold it. */
  private MessageLite searchSuggest(SearchKeywordRequest request, String user, String base) {
    String keyword = request.getKeyword().trim().toLowerCase();
    SuggestRes.Builder res = SuggestRes.newBuilder();
    if (!keyword.isEmpty()) {
      Set<String> words = new LinkedHashSet<>();
      for (GameRow row : games.values()) {
        if (row.info.getBase().getAppName().toLowerCase().contains(keyword)) {
          res.addGameList(withImages(row.info, base));
        }
      }
      for (String word : hotKeywords) {
        if (word.toLowerCase().contains(keyword)) {
          words.add(word);
        }
      }
      for (GameRow row : games.values()) {
        for (GameTag tag : row.info.getTagsList()) {
          if (tag.getName().toLowerCase().contains(keyword)) {
            words.add(tag.getName());
          }
        }
      }
      res.addAllKeyword(words);
    }
    return SearchResponse.newBuilder().setCode(0).setSuggestRes(res).build();
  }

  /** Games whose name, tags or short description hold the keyword, a page of them. */
  private MessageLite searchGames(SearchKeywordRequest request, String user, String base) {
    String keyword = request.getKeyword().trim().toLowerCase();
    List<GameInfo> found = new ArrayList<>();
    if (!keyword.isEmpty()) {
      for (GameRow row : games.values()) {
        if (matches(row.info, keyword)) {
          found.add(withImages(row.info, base));
        }
      }
    }
    return SearchResponse.newBuilder()
        .setCode(0)
        .setGameRes(SearchGameRes.newBuilder()
            .addAllGameList(page(found, request.getPage(), request.getPageSize()))
            .setTotal(found.size()))
        .build();
  }

  private static boolean matches(GameInfo info, String keyword) {
    if (info.getBase().getAppName().toLowerCase().contains(keyword)
        || info.getBase().getShortDesc().toLowerCase().contains(keyword)) {
      return true;
    }
    for (GameTag tag : info.getTagsList()) {
      if (tag.getName().toLowerCase().contains(keyword)) {
        return true;
      }
    }
    return false;
  }

  /** The user's recharges, newest first; times in seconds. */
  private MessageLite billIncome(PageRequest request, String user, String base) {
    if (user == null) {
      return RechargeRecordListResponse.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    List<RechargeRecord> list = new ArrayList<>();
    for (String[] r : newestFirst(recharges.getOrDefault(user, Collections.emptyList()), 4)) {
      list.add(RechargeRecord.newBuilder()
          .setId(Long.parseLong(r[1]))
          .setAmount(Float.parseFloat(r[2]))
          .setChannel(r[3])
          .setRechargeTime(hoursFromStart(-Double.parseDouble(r[4])) / 1000)
          .build());
    }
    return RechargeRecordListResponse.newBuilder()
        .setCode(0)
        .addAllRecords(page(list, request.getPage(), request.getPageSize()))
        .build();
  }

  /** The user's trades, newest first, with the part each kind of money paid; times in seconds. */
  private MessageLite billOutlay(PageRequest request, String user, String base) {
    if (user == null) {
      return TradeLogListResponse.newBuilder().setCode(CODE_NOT_LOGGED_IN).setMessage("请先登录").build();
    }
    List<TradeLog> list = new ArrayList<>();
    for (String[] t : newestFirst(trades.getOrDefault(user, Collections.emptyList()), 4)) {
      list.add(TradeLog.newBuilder()
          .setId(Long.parseLong(t[1]))
          .setName(t[2])
          .setAmount(Float.parseFloat(t[3]))
          .setPayTime(hoursFromStart(-Double.parseDouble(t[4])) / 1000)
          .setVoucherAmount(Float.parseFloat(t[5]))
          .setDiscountAmount(Float.parseFloat(t[6]))
          .setBalanceAmount(Float.parseFloat(t[7]))
          .setRechargeThirdAmount(Float.parseFloat(t[8]))
          .setRechargePayType(t[9])
          .setFinancialAmount(Float.parseFloat(t[10]))
          .build());
    }
    return TradeLogListResponse.newBuilder()
        .setCode(0)
        .addAllLogs(page(list, request.getPage(), request.getPageSize()))
        .build();
  }

  /**
   * The mine tab's data of the session's user: coins, coupons, balance and VIP level from the
   * store; a user without a row has none of them. The coupon count is that of unused coupons.
   */
  private MessageLite business(BusinessRequest request, String user, String base) {
    if (user == null) {
      return BusinessDataProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    BusinessInfo.Builder info = BusinessInfo.newBuilder().setName(user);
    String[] row = business.get(user);
    if (row != null) {
      int coupons = 0;
      for (String state : list(row[2])) {
        if (state.equals("0")) {
          coupons++;
        }
      }
      int growth = Integer.parseInt(row[3]);
      info.setCoinCount(Integer.parseInt(row[1]))
          .setCouponCount(coupons)
          .setBalance(balanceOf(user))
          .setVipLevel(vipLevel(growth))
          .setVipGrowth(growth)
          .setSingleLabel(row[4].equals("1"));
    }
    return BusinessDataProto.newBuilder().setResult(0).setBusinessInfo(info).build();
  }

  /** The highest level whose growth threshold the growth value reaches (level 0 below all). */
  private int vipLevel(int growth) {
    int level = 0;
    for (int i = 0; i < vipThresholds.size(); i++) {
      if (growth >= vipThresholds.get(i)) {
        level = i + 1;
      }
    }
    return level;
  }

  /** A page of a welfare tab: its games with their gifts, the user's code set once claimed. */
  private MessageLite welfareList(WelfareListRequest request, String user, String base) {
    List<WelfareInfo> list = new ArrayList<>();
    Map<Long, String> codes = user == null ? Collections.emptyMap()
        : giftCodes.getOrDefault(user, Collections.emptyMap());
    for (String[] w : welfare.getOrDefault(request.getTab(), Collections.emptyList())) {
      long gameId = Long.parseLong(w[1]);
      list.add(WelfareInfo.newBuilder()
          .setGame(game(gameId, base))
          .setGift(GiftInfo.newBuilder()
              .setTitle(w[2])
              .setContent(w[3])
              .setCode(codes.getOrDefault(gameId, "")))
          .build());
    }
    WelfareListRes.Builder res = WelfareListRes.newBuilder()
        .addAllListInfo(page(list, request.getPage(), request.getPageSize()));
    if (request.getPage() == 0) {
      res.setListTip(welfareTips.getOrDefault(request.getTab(), ""));
    }
    return WelfareProto.newBuilder().setResult(0).setListRes(res).build();
  }

  /** Claims a game's gift: one code per user and game, the same code when claimed again. */
  private MessageLite claimGift(GiftClaimRequest request, String user, String base) {
    if (user == null) {
      return WelfareProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    String[] row = null;
    for (List<String[]> tab : welfare.values()) {
      for (String[] w : tab) {
        if (Long.parseLong(w[1]) == request.getGameId() && !w[2].isEmpty()) {
          row = w;
        }
      }
    }
    if (row == null) {
      return WelfareProto.newBuilder().setResult(2).setErrMsg("该游戏暂无礼包").build();
    }
    if (!isRealNamed(user)) {
      return WelfareProto.newBuilder().setResult(CODE_REAL_NAME_NEEDED).setErrMsg("请先完成实名认证").build();
    }
    String code = giftCodes.computeIfAbsent(user, k -> new ConcurrentHashMap<>())
        .computeIfAbsent(request.getGameId(),
            id -> String.format("G%d%06d", id, giftSerial.getAndIncrement()));
    return WelfareProto.newBuilder()
        .setResult(0)
        .setErrMsg("领取成功")
        .setGiftRes(GiftRes.newBuilder().setGift(GiftInfo.newBuilder()
            .setTitle(row[2]).setContent(row[3]).setCode(code)))
        .build();
  }

  /** The games the user plays, the last played first; times in milliseconds. */
  private MessageLite playingGames(PageRequest request, String user, String base) {
    if (user == null) {
      return MyGameProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    List<PlayingGame> list = new ArrayList<>();
    for (String[] p : newestFirst(playing.getOrDefault(user, Collections.emptyList()), 2)) {
      list.add(PlayingGame.newBuilder()
          .setGameSoft(game(Long.parseLong(p[1]), base))
          .setLastLoginTime(hoursFromStart(-Double.parseDouble(p[2])))
          .build());
    }
    return MyGameProto.newBuilder()
        .setResult(0)
        .addAllPlayingGames(page(list, request.getPage(), request.getPageSize()))
        .build();
  }

  /** A page of the try-play tasks; a logged-in user's minutes played give each task's state. */
  private MessageLite tryPlayTasks(PageRequest request, String user, String base) {
    Map<Long, Integer> played = user == null ? Collections.emptyMap()
        : tryPlayProgress.getOrDefault(user, Collections.emptyMap());
    List<TryPlayTask> list = new ArrayList<>();
    for (String[] t : tryPlayTasks) {
      long id = Long.parseLong(t[0]);
      int minutes = Integer.parseInt(t[4]);
      int done = Math.min(played.getOrDefault(id, 0), minutes);
      list.add(TryPlayTask.newBuilder()
          .setId(id)
          .setGame(game(Long.parseLong(t[1]), base))
          .setTitle(t[2])
          .setReward(t[3])
          .setPlayMinutes(minutes)
          .setPlayedMinutes(done)
          .setState(done == 0 ? 0 : done < minutes ? 1 : 2)
          .build());
    }
    return TryPlayTaskProto.newBuilder()
        .setResult(0)
        .addAllTasks(page(list, request.getPage(), request.getPageSize()))
        .build();
  }

  // ---- pay, bills and account recycle

  /** The user's platform coins. */
  public float balanceOf(String user) {
    return balances.getOrDefault(user, 0f);
  }

  /**
   * For tests: the order was paid (its channel confirmed it). Its user gets the coins and an
   * income record; false when there is no such unpaid order.
   */
  public boolean markPaid(String orderId) {
    RechargeInfo order = orders.get(orderId);
    String[] owner = rechargeOrders.get(orderId);
    if (order == null || owner == null || order.getState() != RechargeState.XXPayRechargeState_Ing) {
      return false;
    }
    orders.put(orderId, order.toBuilder().setState(RechargeState.XXPayRechargeState_Succeed).build());
    float amount = Float.parseFloat(owner[1]);
    balances.merge(owner[0], amount, Float::sum);
    double hoursAgo = -(System.currentTimeMillis() - startMillis) / 3_600_000.0;
    recharges.computeIfAbsent(owner[0], k -> Collections.synchronizedList(new ArrayList<>()))
        .add(new String[] {owner[0], String.valueOf(recordIds.getAndIncrement()), owner[1], owner[2],
            String.valueOf(hoursAgo)});
    return true;
  }

  /** Clears the user's income (type 1) or outlay (type 2) records. */
  private MessageLite billClear(ClearRecordsRequest request, String user, String base) {
    if (user == null) {
      return RecordResponse.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    if (request.getType() == 1) {
      recharges.remove(user);
    } else if (request.getType() == 2) {
      trades.remove(user);
    } else {
      return RecordResponse.newBuilder().setResult(2).setMsg("没有这类记录").build();
    }
    return RecordResponse.newBuilder().setResult(0).build();
  }

  /** The recharge screen's channels and config; the CMBC pay page is on this server. */
  private MessageLite payInit(PayCenterRequest request, String user, String base) {
    if (user == null) {
      return PayCenterResponse.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    String product = request.getProductId().isEmpty() ? payConfig.get("product") : request.getProductId();
    return PayCenterResponse.newBuilder()
        .setResult(0)
        .setInitResponse(InitResponse.newBuilder()
            .addAllChannel(channels.values())
            .setConfig(PayConfig.newBuilder()
                .setProductId(product)
                .setCmbcPayUrl(base + "pay/cmbc")
                .setCmbcPayMode(Integer.parseInt(payConfig.get("cmbc pay mode")))))
        .build();
  }

  /** Creates a recharge order, unpaid: amount in yuan, more than 0, at most 50000, two decimals. */
  private MessageLite payRecharge(RechargeOrderRequest request, String user, String base) {
    if (user == null) {
      return RechargeResponse.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    RechargeChannel channel = channels.get(request.getChannel());
    if (channel == null) {
      return RechargeResponse.newBuilder().setResult(2).setMsg("不支持的支付方式").build();
    }
    BigDecimal amount = new BigDecimal(Float.toString(request.getAmount()));
    if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(50000)) > 0
        || amount.stripTrailingZeros().scale() > 2) {
      return RechargeResponse.newBuilder().setResult(3).setMsg("充值金额不正确").build();
    }
    String orderId = "XX" + orderIds.getAndIncrement();
    RechargeInfo order = RechargeInfo.newBuilder()
        .setOrderId(orderId)
        .setOrderNo(orderId + "_" + channel.getId())
        .setPayId(channel.getId())
        .setState(RechargeState.XXPayRechargeState_Ing)
        .build();
    orders.put(orderId, order);
    rechargeOrders.put(orderId, new String[] {user, amount.toPlainString(), channel.getName()});
    return RechargeResponse.newBuilder().setResult(0).setRechargeInfo(order).build();
  }

  /** The state of one of the user's recharge orders. */
  private MessageLite payQuery(PayQueryRequest request, String user, String base) {
    if (user == null) {
      return RechargeResponse.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    String[] owner = rechargeOrders.get(request.getOrderId());
    if (owner == null || !owner[0].equals(user)) {
      return RechargeResponse.newBuilder().setResult(2).setMsg("订单不存在").build();
    }
    return RechargeResponse.newBuilder().setResult(0).setRechargeInfo(orders.get(request.getOrderId())).build();
  }

  /** A page of the games in which the user has accounts to recycle, with those accounts. */
  private MessageLite recyclableList(PageRequest request, String user, String base) {
    if (user == null) {
      return AccountExchangeProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    Map<Long, RecyclableGameInfo.Builder> byGame = new LinkedHashMap<>();
    for (GameAccountRow row : subAccounts.getOrDefault(user, Collections.emptyList())) {
      byGame.computeIfAbsent(row.gameId, id -> RecyclableGameInfo.newBuilder()
          .setGameId(id).setBase(game(id, base).getBase())).addGameUinInfo(row.account);
    }
    List<RecyclableGameInfo> games = new ArrayList<>();
    for (RecyclableGameInfo.Builder game : byGame.values()) {
      games.add(game.build());
    }
    return AccountExchangeProto.newBuilder()
        .setResult(0)
        .setMyRecyclableListRes(MyRecyclableListRes.newBuilder()
            .addAllGameInfo(page(games, request.getPage(), request.getPageSize())))
        .build();
  }

  /** A page of the user's recycle records, newest first. */
  private MessageLite recycleRecords(PageRequest request, String user, String base) {
    if (user == null) {
      return AccountExchangeProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    List<RecycleLogItem> logs = new ArrayList<>(recycleLogs.getOrDefault(user, Collections.emptyList()));
    logs.sort((a, b) -> Long.compare(b.getRecycleTime(), a.getRecycleTime()));
    List<RecycleLogItem> withImages = new ArrayList<>();
    for (RecycleLogItem log : page(logs, request.getPage(), request.getPageSize())) {
      withImages.add(log.toBuilder().setBase(game(log.getBase().getId(), base).getBase()).build());
    }
    return AccountExchangeProto.newBuilder()
        .setResult(0)
        .setRecycleGameListRes(RecycleGameListRes.newBuilder().addAllRecycleLogItem(withImages))
        .build();
  }

  /** Sends a six-digit SMS code to the user's bound phone. */
  private MessageLite recycleCode(RecycleCodeRequest request, String user, String base) {
    if (user == null) {
      return AccountExchangeProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    if (phoneOf(user).isEmpty()) {
      return AccountExchangeProto.newBuilder().setResult(1009).setErrMsg("请先绑定手机").build();
    }
    issueSmsCode(phoneOf(user), SMS_SCENE_RECYCLE);
    return AccountExchangeProto.newBuilder().setResult(0).build();
  }

  /** Recycles one of the user's accounts: it becomes a record and its recycle amount is paid in coins. */
  private MessageLite recycleAccount(RecycleAccountRequest request, String user, String base) {
    if (user == null) {
      return AccountExchangeProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    if (phoneOf(user).isEmpty()) {
      return AccountExchangeProto.newBuilder().setResult(1009).setErrMsg("请先绑定手机").build();
    }
    List<GameAccountRow> owned = subAccounts.getOrDefault(user, Collections.emptyList());
    if (owned.stream().noneMatch(row -> row.account.getUin() == request.getGameAccount().getUin())) {
      return AccountExchangeProto.newBuilder().setResult(2).setErrMsg("该小号不能回收").build();
    }
    if (!checkSmsCode(phoneOf(user), SMS_SCENE_RECYCLE, request.getVerifyCode())) {
      return AccountExchangeProto.newBuilder().setResult(1011).setErrMsg("验证码错误").build();
    }
    List<GameAccountRow> rows = subAccounts.getOrDefault(user, Collections.emptyList());
    GameAccountRow found = null;
    synchronized (rows) {
      for (GameAccountRow row : rows) {
        if (row.account.getUin() == request.getGameAccount().getUin()) {
          found = row;
        }
      }
      if (found == null) {
        return AccountExchangeProto.newBuilder().setResult(2).setErrMsg("该小号不能回收").build();
      }
      rows.remove(found);
    }
    recycleLogs.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()))
        .add(RecycleLogItem.newBuilder()
            .setId(recordIds.getAndIncrement())
            .setBase(games.get(found.gameId).info.getBase())
            .setRecycleTime(System.currentTimeMillis() / 1000)
            .setState(1)
            .setGameUin(found.account)
            .build());
    balances.merge(user, found.account.getRecycleAmount(), Float::sum);
    return AccountExchangeProto.newBuilder().setResult(0).build();
  }

  /**
   * Redeems the account of a recycle record (state 1 or 3): it costs the coins the recycling paid,
   * refused with 1012 when the balance is short; the account can be recycled again.
   */
  private MessageLite recycleRedeem(RedeemRequest request, String user, String base) {
    if (user == null) {
      return AccountExchangeProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    List<RecycleLogItem> logs = recycleLogs.getOrDefault(user, Collections.emptyList());
    synchronized (logs) {
      for (int i = 0; i < logs.size(); i++) {
        RecycleLogItem log = logs.get(i);
        if (log.getId() != request.getRecordId()) {
          continue;
        }
        if (log.getState() != 1 && log.getState() != 3) {
          return AccountExchangeProto.newBuilder().setResult(3).setErrMsg("该小号不能赎回").build();
        }
        float cost = log.getGameUin().getRecycleAmount();
        if (balanceOf(user) < cost) {
          return AccountExchangeProto.newBuilder().setResult(1012)
              .setErrMsg("平台币不足，赎回需要" + cost + "平台币，请先充值").build();
        }
        balances.merge(user, -cost, Float::sum);
        logs.set(i, log.toBuilder().setState(4).build());
        GameAccountRow row = new GameAccountRow();
        row.gameId = log.getBase().getId();
        row.account = log.getGameUin();
        subAccounts.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>())).add(row);
        return AccountExchangeProto.newBuilder().setResult(0).build();
      }
    }
    return AccountExchangeProto.newBuilder().setResult(2).setErrMsg("回收记录不存在").build();
  }

  private MessageLite recycleNotice(RecycleNoticeRequest request, String user, String base) {
    return RecycleNoticeRes.newBuilder().setResult(0).setContent(recycleNotice).build();
  }

  private GameAccount seedAccount(String[] c, int uin) {
    return GameAccount.newBuilder()
        .setUin(Long.parseLong(c[uin]))
        .setAccountName(c[uin + 1])
        .build();
  }

  // ---- web: banners, feedback

  private MessageLite banner(BannerRequest request, String user, String base) {
    for (String[] b : banners) {
      if (Long.parseLong(b[0]) == request.getBannerId()) {
        return BannerResponse.newBuilder().setCode(0).setBanner(BannerInfo.newBuilder()
            .setId(request.getBannerId())
            .setTitle(b[1])
            .setImageUrl(base + b[2])
            .setGame(game(Long.parseLong(b[3]), base))).build();
      }
    }
    return BannerResponse.newBuilder().setCode(404).setMessage("广告不存在").build();
  }

  /** Kept per user; the description is required. */
  private MessageLite feedback(FeedbackRequest request, String user, String base) {
    if (request.getContent().trim().isEmpty()) {
      return FeedbackResponse.newBuilder().setCode(2).setMessage("请填写反馈内容").build();
    }
    feedbacks.computeIfAbsent(user != null ? user : "", k -> Collections.synchronizedList(new ArrayList<>()))
        .add(request);
    return FeedbackResponse.newBuilder().setCode(0).build();
  }

  /** One game by id, or by package name when the id is 0, with all its detail page shows. */
  private MessageLite gameDetail(GameDetailRequest request, String user, String base) {
    GameRow row = games.get(request.getGameId());
    if (row == null && request.getGameId() == 0) {
      for (GameRow candidate : games.values()) {
        if (candidate.info.getBase().getPkgName().equals(request.getPkgName())) {
          row = candidate;
        }
      }
    }
    if (row == null) {
      return XXBoxGameProto.newBuilder().setCode(404).setMessage("游戏不存在").build();
    }
    return XXBoxGameProto.newBuilder().setCode(0)
        .setGameData(GameData.newBuilder().setGameInfo(detailed(row, base))).build();
  }

  private GameInfo detailed(GameRow row, String base) {
    GameInfo.Builder info = withImages(row.info, base).toBuilder();
    for (int id : row.categoryIds) {
      CategoryInfo category = categories.get(id);
      if (category != null) {
        info.addCategoryNames(category.getName());
      }
    }
    String[] d = details.get(info.getBase().getId());
    if (d == null) {
      return info.build();
    }
    // game | version | banner | share title;url;content | coupon value;url | rebate url | gift url | rebates | vip prices | screenshots
    AppInfo.Builder app = info.getBase().toBuilder().setVersionName(d[1]);
    for (String shot : list(d[9])) {
      app.addScreenshots(ImageInfo.newBuilder().setUrl(base + shot));
    }
    info.setBase(app);
    if (!d[2].isEmpty()) {
      info.setBannerUrl(base + d[2]);
    }
    String[] share = d[3].split(";", -1);
    if (share.length == 3) {
      info.setShareEnabled(true).setShareInfo(ShareInfo.newBuilder().setTitle(share[0])
          .setUrl(base + share[1]).setContent(share[2]).setIcon(app.getThumbnail().getUrl()));
    }
    RebateInfo2.Builder rebates = RebateInfo2.newBuilder();
    for (String r : list(d[7])) {
      String[] item = r.split(":", 2);
      rebates.addRebates(RebateItem.newBuilder().setRebateName(item[0]).setRebateContent(item[1]));
    }
    VipPriceInfo.Builder vip = VipPriceInfo.newBuilder();
    for (String v : list(d[8])) {
      String[] item = v.split(":", 2);
      vip.addItems(VipPriceItem.newBuilder().setName(item[0]).setContent(item[1]));
    }
    String[] coupon = d[4].split(";", -1);
    info.setRebateInfo(rebates).setVipPriceInfo(vip).setExtras(GameExtras.newBuilder()
        .setRebate(RewardEntry.newBuilder().setCount(rebates.getRebatesCount()).setUrl(base + d[5]))
        .setCoupon(RewardEntry.newBuilder().setCount(Integer.parseInt(coupon[0])).setUrl(base + coupon[1]))
        .setGift(RewardEntry.newBuilder().setCount(app.getGiftCount()).setUrl(base + d[6])));
    return info.build();
  }

  /** The notices and activities of a game, newest first. */
  private MessageLite gameNews(GameDetailRequest request, String user, String base) {
    GameRow row = games.get(request.getGameId());
    if (row == null) {
      return GameNewsProto.newBuilder().setResult(1).build();
    }
    GameNewsProto.Builder reply = GameNewsProto.newBuilder().setResult(0);
    // game | tag | title | hours ago | post id
    for (String[] n : newestFirst(news.getOrDefault(request.getGameId(), Collections.emptyList()), 3)) {
      reply.addNews(PostWrapper.newBuilder()
          .setBase(PostBase.newBuilder().setPostId(Long.parseLong(n[4])).setTag(n[1]).setTitle(n[2])
              .setTime(hoursFromStart(-Double.parseDouble(n[3])) / 1000).setUrl(base + "post/" + n[4]))
          .setGameData(withImages(row.info, base)));
    }
    return reply.build();
  }

  private MessageLite favouriteAdd(FavouriteRequest request, String user, String base) {
    return changeFavourite(request, user, true);
  }

  private MessageLite favouriteRemove(FavouriteRequest request, String user, String base) {
    return changeFavourite(request, user, false);
  }

  /** Follows or unfollows a game for the user; only games (type 1) are kept. */
  private MessageLite changeFavourite(FavouriteRequest request, String user, boolean add) {
    if (user == null) {
      return FavouriteProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setErrMsg("请先登录").build();
    }
    if (request.getContentType() != 1 || !games.containsKey(request.getContentId())) {
      return FavouriteProto.newBuilder().setResult(1).setErrMsg("内容不存在").build();
    }
    Set<Long> ids = favourites.computeIfAbsent(user, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    if (add) {
      ids.add(request.getContentId());
    } else {
      ids.remove(request.getContentId());
    }
    return FavouriteProto.newBuilder().setResult(0).build();
  }

  /** The installed games whose version here ([detail]) is newer than the installed one. */
  private MessageLite gameUpdates(InstalledPackagesRequest request, String user, String base) {
    GameUpdateProto.Builder reply = GameUpdateProto.newBuilder().setResult(0);
    for (InstalledPackage installed : request.getPackagesList()) {
      for (GameRow row : games.values()) {
        String[] d = details.get(row.info.getBase().getId());
        if (d != null && row.info.getBase().getPkgName().equals(installed.getPkgName())
            && compareVersions(d[1], installed.getVersionName()) > 0) {
          reply.addGames(detailed(row, base));
        }
      }
    }
    return reply.build();
  }

  /** Compares dotted versions part by part as numbers; a missing or odd part counts as 0. */
  private static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int diff = Integer.compare(number(x, i), number(y, i));
      if (diff != 0) {
        return diff;
      }
    }
    return 0;
  }

  private static int number(String[] parts, int i) {
    try {
      return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  // ---- helpers

  /** Rows sorted by their "hours ago" column, the most recent first. */
  private static List<String[]> newestFirst(List<String[]> rows, int hoursAgoColumn) {
    List<String[]> sorted = new ArrayList<>(rows);
    sorted.sort((a, b) -> Double.compare(Double.parseDouble(a[hoursAgoColumn]),
        Double.parseDouble(b[hoursAgoColumn])));
    return sorted;
  }

  private static <T> List<T> page(List<T> all, int page, int size) {
    int pageSize = size > 0 ? size : DEFAULT_PAGE_SIZE;
    int from = Math.max(page, 0) * pageSize;
    if (from >= all.size()) {
      return Collections.emptyList();
    }
    return all.subList(from, Math.min(all.size(), from + pageSize));
  }

  private long hoursFromStart(double hours) {
    return startMillis + (long) (hours * 3_600_000L);
  }

  private GameInfo game(long id, String base) {
    GameRow row = games.get(id);
    if (row == null) {
      throw new IllegalStateException("seed data names unknown game " + id);
    }
    return withImages(row.info, base);
  }

  private static GameInfo withImages(GameInfo info, String base) {
    AppInfo app = info.getBase();
    AppInfo.Builder absolute = app.toBuilder().setThumbnail(
        ImageInfo.newBuilder().setUrl(base + app.getThumbnail().getUrl()));
    if (app.hasPackageFile()) {
      absolute.setPackageFile(app.getPackageFile().toBuilder().setUrl(base + app.getPackageFile().getUrl()));
    }
    if (app.hasVideo()) {
      absolute.setVideo(VideoInfo.newBuilder()
          .setUrl(base + app.getVideo().getUrl())
          .setCoverUrl(base + app.getVideo().getCoverUrl()));
    }
    if (app.hasSpeedUpPackageFile()) {
      absolute.setSpeedUpPackageFile(app.getSpeedUpPackageFile().toBuilder()
          .setUrl(base + app.getSpeedUpPackageFile().getUrl()));
    }
    return info.toBuilder().setBase(absolute).build();
  }

  private static List<String> list(String column) {
    List<String> out = new ArrayList<>();
    for (String part : column.split(",")) {
      if (!part.trim().isEmpty()) {
        out.add(part.trim());
      }
    }
    return out;
  }

  private void load(Path file) throws IOException {
    String section = "";
    Map<String, Integer> tagIds = new LinkedHashMap<>();
    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
      String text = line.trim();
      if (text.isEmpty() || text.startsWith("#")) {
        continue;
      }
      if (text.startsWith("[")) {
        section = text.substring(1, text.length() - 1);
        continue;
      }
      String[] c = text.split("\\|", -1);
      for (int i = 0; i < c.length; i++) {
        c[i] = c[i].trim();
      }
      Object[] pageColumns = PAGE_COLUMNS.get(section);
      if (pageColumns != null) {
        int description = (int) pageColumns[3];
        pages.putIfAbsent(pageColumns[0] + c[(int) pageColumns[1]],
            new String[] {c[(int) pageColumns[2]], description >= 0 && description < c.length ? c[description] : ""});
      }
      switch (section) {
        case "category":
          CategoryInfo category = CategoryInfo.newBuilder()
              .setId(Integer.parseInt(c[0])).setType(Integer.parseInt(c[1])).setName(c[2]).build();
          categories.put(category.getId(), category);
          if (c.length > 3 && !c[3].isEmpty()) {
            openDays.put(category.getId(), Integer.parseInt(c[3]));
          }
          break;
        case "game":
          GameRow row = new GameRow();
          row.categoryIds = new ArrayList<>();
          for (String id : list(c[3])) {
            row.categoryIds.add(Integer.parseInt(id));
          }
          long id = Long.parseLong(c[0]);
          GameInfo.Builder info = GameInfo.newBuilder()
              .setBase(AppInfo.newBuilder()
                  .setId(id)
                  .setAppName(c[1])
                  .setPkgName(c[2])
                  .setThumbnail(ImageInfo.newBuilder().setUrl("img/game_" + id + ".png"))
                  .setShortDesc(c[5])
                  .setAnnouncement(c[6])
                  .setCommunityId(Long.parseLong(c[7]))
                  .setActivityCount(Integer.parseInt(c[8]))
                  .setGiftCount(Integer.parseInt(c[9])))
              .addAllCategoryIds(row.categoryIds);
          for (int categoryId : row.categoryIds) {
            CategoryInfo gameCategory = categories.get(categoryId);
            if (gameCategory != null && gameCategory.getType() == 1) {
              info.addCategorys(gameCategory);
            }
          }
          for (String tag : list(c[4])) {
            tagIds.putIfAbsent(tag, tagIds.size() + 1);
            info.addTags(GameTag.newBuilder().setId(tagIds.get(tag)).setName(tag));
          }
          if (Integer.parseInt(c[10]) != 0) {
            info.setOpenServiceInfo(OpenServiceInfo.newBuilder()
                .setType(Integer.parseInt(c[10])).setTip(c[11]));
          }
          row.info = info.build();
          games.put(id, row);
          break;
        case "package":
          GameRow game = games.get(Long.parseLong(c[0]));
          game.info = game.info.toBuilder().setBase(game.info.getBase().toBuilder().setPackageFile(
              FileInfo.newBuilder().setUrl("package/" + c[0]).setSize(Long.parseLong(c[1])))).build();
          break;
        case "video":
          GameRow withVideo = games.get(Long.parseLong(c[0]));
          withVideo.info = withVideo.info.toBuilder().setBase(withVideo.info.getBase().toBuilder()
              .setVideo(VideoInfo.newBuilder().setUrl(c[1]).setCoverUrl(c[2]))).build();
          break;
        case "banner":
          banners.add(c);
          break;
        case "speedup":
          GameRow fast = games.get(Long.parseLong(c[0]));
          fast.info = fast.info.toBuilder().setBase(fast.info.getBase().toBuilder().setSpeedUpPackageFile(
              FileInfo.newBuilder().setUrl("package/" + c[0] + "?speed").setSize(Long.parseLong(c[1])))).build();
          break;
        case "detail":
          details.put(Long.parseLong(c[0]), c);
          break;
        case "news":
          news.computeIfAbsent(Long.parseLong(c[0]), k -> new ArrayList<>()).add(c);
          break;
        case "home":
          homeSections.add(c);
          break;
        case "server":
          servers.computeIfAbsent(Long.parseLong(c[0]), k -> new ArrayList<>()).add(c);
          break;
        case "post":
          posts.computeIfAbsent(Long.parseLong(c[0]), k -> new ArrayList<>()).add(c);
          break;
        case "post_time":
          postHoursAgo.put(Long.parseLong(c[0]), Double.parseDouble(c[1]));
          break;
        case "channel":
          RechargeChannel channel = RechargeChannel.newBuilder()
              .setId(Integer.parseInt(c[0])).setName(c[1]).setIconUrl(c[2]).build();
          channels.put(channel.getId(), channel);
          break;
        case "user":
          passwords.put(c[0], c[1]);
          break;
        case "account":
          accounts.load(c);
          break;
        case "favourite":
          favourites.computeIfAbsent(c[0], k -> Collections.synchronizedSet(new LinkedHashSet<>()))
              .add(Long.parseLong(c[1]));
          break;
        case "hotword":
          hotKeywords.add(c[0]);
          break;
        case "search":
          searchRecommended.add(Long.parseLong(c[0]));
          break;
        case "comment":
          comments.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>())).add(c);
          break;
        case "recharge":
          recharges.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>())).add(c);
          break;
        case "trade":
          trades.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>())).add(c);
          break;
        case "config":
        case "popup":
        case "floating":
        case "entrance":
        case "version":
        case "game_account":
          coreRows.computeIfAbsent(section, k -> new ArrayList<>()).add(c);
          break;
        case "h5": // a page only: read into pages above
          break;
        case "business":
          business.put(c[0], c);
          break;
        case "vip":
          vipThresholds.add(Integer.parseInt(c[1]));
          break;
        case "welfare":
          welfare.computeIfAbsent(Integer.parseInt(c[0]), k -> new ArrayList<>()).add(c);
          break;
        case "welfaretip":
          welfareTips.put(Integer.parseInt(c[0]), c[1]);
          break;
        case "playing":
          playing.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>())).add(c);
          break;
        case "trytask":
          tryPlayTasks.add(c);
          break;
        case "trytaskplay":
          tryPlayProgress.computeIfAbsent(c[0], k -> new ConcurrentHashMap<>())
              .put(Long.parseLong(c[1]), Integer.parseInt(c[2]));
          break;
        case "payconfig":
          payConfig.put(c[0], c[1]);
          break;
        case "balance":
          balances.put(c[0], Float.parseFloat(c[1]));
          break;
        case "subaccount":
          GameAccountRow sub = new GameAccountRow();
          sub.gameId = Long.parseLong(c[1]);
          sub.account = seedAccount(c, 2).toBuilder()
              .setRemark(c[4])
              .setPayAmount(Float.parseFloat(c[5]))
              .setRecycleAmount(Float.parseFloat(c[6]))
              .setCreateTime(hoursFromStart(-Double.parseDouble(c[7])) / 1000)
              .setRecycleRuleNotice(c[8])
              .build();
          subAccounts.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>())).add(sub);
          break;
        case "recycled":
          recycleLogs.computeIfAbsent(c[0], k -> Collections.synchronizedList(new ArrayList<>()))
              .add(RecycleLogItem.newBuilder()
                  .setId(Long.parseLong(c[1]))
                  .setBase(games.get(Long.parseLong(c[2])).info.getBase())
                  .setGameUin(seedAccount(c, 3).toBuilder()
                      .setPayAmount(Float.parseFloat(c[5]))
                      .setRecycleAmount(Float.parseFloat(c[6])))
                  .setState(Integer.parseInt(c[7]))
                  .setRecycleTime(hoursFromStart(-Double.parseDouble(c[8])) / 1000)
                  .build());
          break;
        case "recyclenotice":
          recycleNotice = recycleNotice.isEmpty() ? c[0] : recycleNotice + "\n" + c[0];
          break;
        default:
          if (communityStore.load(section, c)) {
            break;
          }
          throw new IOException("unknown section [" + section + "] in " + file);
      }
    }
  }

  // ---- core: config, version, entrances, game accounts

  /** Rows of the sections core reads: config, popup, floating, entrance, version, game_account. */
  private final Map<String, List<String[]>> coreRows = new HashMap<>();

  /** Page path -> title and description, from the first seed row that names the page. */
  private final Map<String, String[]> pages = new HashMap<>();

  /** Section -> its pages' path prefix and the columns of id, title and description (-1: none). */
  private static final Map<String, Object[]> PAGE_COLUMNS = Map.of(
      "h5", new Object[] {"h5/", 0, 1, 2}, "post", new Object[] {"post/", 4, 5, 6},
      "news", new Object[] {"post/", 4, 2, -1}, "mypost", new Object[] {"post/", 1, 2, 4},
      "favpost", new Object[] {"post/", 2, 3, 4}, "comment", new Object[] {"post/", 2, 3, 3},
      "myquestion", new Object[] {"question/", 1, 2, 4});

  private void registerCore() {
    register("config", app.network.wire.ClientRequest::parseFrom, this::appConfig);
    register("config/user", app.network.wire.ClientRequest::parseFrom, this::userConfig);
    register("version", app.network.wire.ClientRequest::parseFrom, this::version);
    register("main/entrances", app.network.wire.HomeRequest::parseFrom, this::entrances);
    register("account/games", PageRequest::parseFrom, this::gameAccounts);
    http.createContext("/h5/", this::handlePage);
    http.createContext("/apk/", this::handleApk);
  }

  private List<String[]> rows(String section) {
    return coreRows.getOrDefault(section, Collections.emptyList());
  }

  /** The value of key in [config], or "". */
  private String configValue(String key) {
    for (String[] row : rows("config")) {
      if (row[0].equals(key)) {
        return row[1];
      }
    }
    return "";
  }

  /** A page path of [config] made absolute; "" when the key has none. */
  private String configUrl(String key, String base) {
    String path = configValue(key);
    return path.isEmpty() ? "" : base + path;
  }

  /** Columns from i: id | title | image | data type | data id | url | flags. */
  private static app.proto.model.Banner banner(String[] c, int i, String base) {
    return app.proto.model.Banner.newBuilder()
        .setId(Long.parseLong(c[i]))
        .setTitle(c[i + 1])
        .setImageUrl(base + c[i + 2])
        .setAction(app.proto.model.BannerAction.newBuilder()
            .setDataType(Integer.parseInt(c[i + 3]))
            .setDataId(Long.parseLong(c[i + 4]))
            .setUrl(c[i + 5].isEmpty() ? "" : base + c[i + 5])
            .setFlags(Long.parseLong(c[i + 6])))
        .build();
  }

  private MessageLite appConfig(app.network.wire.ClientRequest request, String user, String base) {
    app.network.AppConfigData.Builder config = app.network.AppConfigData.newBuilder()
        .setBaseUrl(base)
        .setHomeUrl(configUrl("home", base))
        .setServiceUrl(configUrl("service", base))
        .setShareUrl(configUrl("share", base))
        .setLinkUrl(configUrl("link", base))
        .setRecycleUrl(configUrl("recycle", base))
        .setVipUrl(configUrl("vip", base))
        .setMonthCardUrl(configUrl("month_card", base))
        .setUserAgreementUrl(configUrl("user_agreement", base))
        .setPrivacyPolicyUrl(configUrl("privacy_policy", base))
        .setLoginHelpUrl(configUrl("login_help", base))
        .setRulesUrl(configUrl("rules", base))
        .setTryPlayTaskRuleUrl(configUrl("try_play_rule", base))
        .setPhoneAuthUrl(configUrl("phone_auth", base))
        .setMyVoucherUrl(configUrl("my_voucher", base))
        .setMyGiftUrl(configUrl("my_gift", base))
        .setGuildUrl(configUrl("guild", base))
        .setRebateUrl(configUrl("rebate", base))
        .setTransferUrl(configUrl("transfer", base))
        .setDownloadTip(configValue("download_tip"));
    if (!configValue("tab_name").isEmpty()) {
      config.setTabConfig(app.proto.model.ActivityTabData.newBuilder()
          .setTabName(configValue("tab_name")).setUrl(configUrl("tab_page", base)));
    }
    // The pop-up for the asking channel, else the one for every channel ("*").
    String[] popup = null;
    for (String[] row : rows("popup")) {
      if (row[0].equals(request.getChannel()) || (popup == null && row[0].equals("*"))) {
        popup = row;
      }
    }
    if (popup != null) {
      config.setMainAd(app.proto.model.BannerAd.newBuilder()
          .setId(Long.parseLong(popup[2]))
          .setShowType(Integer.parseInt(popup[1]))
          .setAdInfo(banner(popup, 2, base)));
    }
    return app.network.AppConfigProto.newBuilder().setResult(0).setConfig(config).build();
  }

  /** The floating image for a logged-in user ("user" rows) or a guest ("guest" rows). */
  private MessageLite userConfig(app.network.wire.ClientRequest request, String user, String base) {
    app.network.UserConfigProto.Builder reply = app.network.UserConfigProto.newBuilder().setResult(0);
    String who = user == null ? "guest" : "user";
    for (String[] row : rows("floating")) {
      if (row[0].equals(who)) {
        reply.setBanner(banner(row, 1, base));
        break;
      }
    }
    return reply.build();
  }

  /** For tests: the server offers this version too (a [version] row: update type 101 offered, 103 forced). */
  public void offerVersion(int code, String name, int updateType, String description, int size) {
    coreRows.computeIfAbsent("version", k -> new ArrayList<>()).add(new String[] {String.valueOf(code), name,
        String.valueOf(updateType), description, String.valueOf(size)});
  }

  /** For tests: takes back the versions of that code. */
  public void withdrawVersion(int code) {
    rows("version").removeIf(row -> row[0].equals(String.valueOf(code)));
  }

  /** The newest [version] row against the asking version: 0 when it is not newer. */
  private MessageLite version(app.network.wire.ClientRequest request, String user, String base) {
    String[] newest = null;
    for (String[] row : rows("version")) {
      if (newest == null || Integer.parseInt(row[0]) > Integer.parseInt(newest[0])) {
        newest = row;
      }
    }
    model.VersionInfo.Builder info = model.VersionInfo.newBuilder()
        .setVersionCode(request.getVersionCode()).setVersionName(request.getVersionName());
    if (newest != null && Integer.parseInt(newest[0]) > request.getVersionCode()) {
      byte[] apk = apkBytes(newest);
      info.setVersionCode(Integer.parseInt(newest[0]))
          .setVersionName(newest[1])
          .setUpdateType(Integer.parseInt(newest[2]))
          .setDescription(newest[3])
          .setPackageFile(FileInfo.newBuilder().setUrl(base + "apk/" + newest[0]).setSize(apk.length)
              .setChecksum(md5(apk)));
    }
    return proto.AppAPIProto.newBuilder().setResultCode(0).setVersionInfo(info).build();
  }

  private MessageLite entrances(MessageLite request, String user, String base) {
    app.network.MainDataProto.Builder reply = app.network.MainDataProto.newBuilder().setResult(0);
    for (String[] row : rows("entrance")) {
      reply.addTopList(banner(row, 0, base));
    }
    return reply.build();
  }

  private MessageLite gameAccounts(PageRequest request, String user, String base) {
    if (user == null) {
      return app.network.GameAccountsProto.newBuilder().setResult(CODE_NOT_LOGGED_IN).setMsg("请先登录").build();
    }
    Map<String, app.network.GameAccountGroup.Builder> groups = new LinkedHashMap<>();
    for (String[] row : rows("game_account")) {
      GameRow game = games.get(Long.parseLong(row[1]));
      if (!row[0].equals(user) || game == null) {
        continue;
      }
      String pkg = game.info.getBase().getPkgName();
      groups.computeIfAbsent(pkg, k -> app.network.GameAccountGroup.newBuilder().setPkgName(k))
          .addAccounts(core.proto.model.GameAccount.newBuilder()
              .setUin(Long.parseLong(row[2])).setAccountName(row[3]));
    }
    app.network.GameAccountsProto.Builder reply = app.network.GameAccountsProto.newBuilder().setResult(0);
    for (app.network.GameAccountGroup.Builder group : groups.values()) {
      reply.addGroups(group);
    }
    return reply.build();
  }

  /**
   * GET h5/<page>, post/<id>, question/<id>, web/<coupon|gift|rebate>/<game>/… or <game>: a small page titled
   * after its seed row.
   */
  private void handlePage(HttpExchange exchange) throws IOException {
    try (HttpExchange ex = exchange) {
      String path = ex.getRequestURI().getPath().substring(1);
      String[] page = pages.get(path);
      Matcher gamePage = Pattern.compile("web/(coupon|gift|rebate)/(\\d+)(/.*)?|(\\d+)").matcher(path);
      GameRow game = page == null && gamePage.matches()
          ? games.get(Long.parseLong(gamePage.group(gamePage.group(1) == null ? 4 : 2))) : null;
      if (game != null) {
        String kind = gamePage.group(1) == null ? "官网"
            : Map.of("coupon", "代金券", "gift", "礼包", "rebate", "返利").get(gamePage.group(1));
        page = new String[] {game.info.getBase().getAppName() + kind, ""};
      }
      if (!"GET".equals(ex.getRequestMethod()) || page == null) {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      String title = page[0];
      String description = page[1].isEmpty() ? "" : "<meta name=\"description\" content=\"" + page[1] + "\">";
      byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">" + description + "<title>" + title
          + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  /** GET img/<name>: a small placeholder PNG for each picture the seed file names. */
  private static void handlePicture(HttpExchange exchange, String seed) throws IOException {
    try (HttpExchange ex = exchange) {
      String name = ex.getRequestURI().getPath().substring(1);
      if (!"GET".equals(ex.getRequestMethod()) || !seed.contains(name + " ") && !seed.contains(name + ",")
          && !seed.contains(name + "\n")) {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      // 1x1 opaque grey PNG
      byte[] body = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
      ex.getResponseHeaders().set("Content-Type", "image/png");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  /** GET apk/<version code>: the app's package of that [version] row. */
  private void handleApk(HttpExchange exchange) throws IOException {
    try (HttpExchange ex = exchange) {
      String code = ex.getRequestURI().getPath().substring("/apk/".length());
      String[] version = null;
      for (String[] row : rows("version")) {
        if (row[0].equals(code)) {
          version = row;
        }
      }
      if (!"GET".equals(ex.getRequestMethod()) || version == null) {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      byte[] body = apkBytes(version);
      ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  /** As many bytes as the row's size column, repeating the version name. */
  private static byte[] apkBytes(String[] version) {
    byte[] name = version[1].getBytes(StandardCharsets.UTF_8);
    byte[] body = new byte[Integer.parseInt(version[4])];
    for (int i = 0; i < body.length; i++) {
      body[i] = name[i % name.length];
    }
    return body;
  }

  private static String md5(byte[] bytes) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
