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
import java.util.ArrayList;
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

import app.base.model.CategoryInfo;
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
import app.network.wire.CategoryListRequest;
import app.network.wire.CommentListResponse;
import app.network.wire.CommunityRequest;
import app.network.wire.GameListRequest;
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
import com.server.proto.RechargeRecord;
import com.server.proto.RechargeRecordListResponse;
import com.server.proto.TradeLog;
import com.server.proto.TradeLogListResponse;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.ImageInfo;
import core.proto.model.PostBase;
import core.proto.model.PostWrapper;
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
 * Image addresses are relative paths made absolute with the request's Host; no images are served.
 * A game's package is served by GET package/<game id>: as many bytes as its seed row says.
 */
public final class PlatformServer {
  /** Result code of a reply for a request without a valid session. */
  public static final int CODE_NOT_LOGGED_IN = 1001;
  public static final int DEFAULT_PAGE_SIZE = 20;

  private static final String DATA_FILE = "stubs/server/platform-data.txt";

  private final HttpServer http;
  private final long startMillis = System.currentTimeMillis();
  private final Map<Integer, CategoryInfo> categories = new LinkedHashMap<>();
  private final Map<Long, GameRow> games = new LinkedHashMap<>();
  private final List<String[]> banners = new ArrayList<>();
  private final List<String[]> homeSections = new ArrayList<>();
  private final Map<Long, List<String[]>> servers = new HashMap<>();
  private final Map<Long, List<String[]>> posts = new HashMap<>();
  private final Map<Integer, RechargeChannel> channels = new LinkedHashMap<>();
  private final List<String> hotKeywords = new ArrayList<>();
  private final List<Long> searchRecommended = new ArrayList<>();
  private final Map<String, String> passwords = new HashMap<>();
  private final Map<String, Set<Long>> favourites = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> comments = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> recharges = new ConcurrentHashMap<>();
  private final Map<String, List<String[]>> trades = new ConcurrentHashMap<>();
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  private final Map<String, RechargeInfo> orders = new ConcurrentHashMap<>();
  private final AtomicLong orderIds = new AtomicLong(1);
  private final Map<String, Handler<?>> handlers = new HashMap<>();
  /** The detail page columns of a game ([detail]), by game id. */
  private final Map<Long, String[]> details = new HashMap<>();
  /** A game's notices and activities ([news]), by game id. */
  private final Map<Long, List<String[]>> news = new HashMap<>();

  /** A game and the columns the answers filter on. */
  private static final class GameRow {
    GameInfo info;
    List<Integer> categoryIds;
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
    register("game/detail", GameDetailRequest::parseFrom, this::gameDetail);
    register("favourite/add", FavouriteRequest::parseFrom, this::favouriteAdd);
    register("favourite/remove", FavouriteRequest::parseFrom, this::favouriteRemove);
    register("game/updates", InstalledPackagesRequest::parseFrom, this::gameUpdates);
    register("game/news", GameDetailRequest::parseFrom, this::gameNews);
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

  /** The orders created so far, by order id. */
  public Map<String, RechargeInfo> orders() {
    return Collections.unmodifiableMap(orders);
  }

  private <R extends MessageLite> void register(String command, Parse<R> parse, Handler<R> handler) {
    parsers.put(command, parse);
    handlers.put(command, handler);
  }

  @SuppressWarnings("unchecked")
  private void handle(HttpExchange exchange) throws IOException {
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
          .setUrl(base + "post/" + p[4]));
      if (game != null) {
        post.setGameData(game);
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
              .setTime(hoursFromStart(-Double.parseDouble(c[4])))
              .setUserName(user))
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
      switch (section) {
        case "category":
          CategoryInfo category = CategoryInfo.newBuilder()
              .setId(Integer.parseInt(c[0])).setType(Integer.parseInt(c[1])).setName(c[2]).build();
          categories.put(category.getId(), category);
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
        case "channel":
          RechargeChannel channel = RechargeChannel.newBuilder()
              .setId(Integer.parseInt(c[0])).setName(c[1]).setIconUrl(c[2]).build();
          channels.put(channel.getId(), channel);
          break;
        case "user":
          passwords.put(c[0], c[1]);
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
        default:
          throw new IOException("unknown section [" + section + "] in " + file);
      }
    }
  }
}
