package server;

import com.google.protobuf.MessageLite;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToDoubleFunction;

import app.protocol.AccountResponse;
import lib.proto.account.AccountProto;
import lib.proto.account.AccountRegisterRes;
import lib.proto.account.CertifyRequest;
import lib.proto.account.LoginInfo;
import lib.proto.account.LoginRequest;
import lib.proto.account.PasswordRequest;
import lib.proto.account.ProfileRequest;
import lib.proto.account.RegisterRequest;
import lib.proto.account.SmsCodeRequest;

/**
 * The account commands of the stand-in server: register, the logins (name and password, SMS code,
 * one-tap carrier number), SMS codes, the profile, password, phone binding and real name. Accounts
 * are the server's users (name and password) with a profile kept here, seeded from the [account]
 * rows. The server stands in for the SMS gateway too: a code is random, kept for its phone and
 * scene for five minutes, and printed as "SMS <phone>: <code>".
 */
final class AccountCommands {
  /** AccountResponse type of a reply that carries the user. */
  static final int TYPE_USER = 14;
  static final int CODE_WRONG_PASSWORD = 1002;
  static final int CODE_SMS_TOO_FREQUENT = 1003;
  static final int CODE_SESSION_INVALID = 1004;
  static final int CODE_NAME_TAKEN = 1006;
  static final int CODE_BAD_SMS_CODE = 1007;
  static final int CODE_BAD_INPUT = 1008;
  static final int CODE_PHONE = 1009;
  static final int CODE_DEREGISTERING = 1035;
  static final int CODE_TOO_MANY_FAILURES = 1036;
  static final int MAX_FAILURES = 5;

  /** SMS scenes: login by code, bind a new phone, reset the password, verify the bound phone. */
  static final int SCENE_LOGIN = 101;
  static final int SCENE_BIND = 102;
  static final int SCENE_RESET_PASSWORD = 103;
  static final int SCENE_VERIFY_PHONE = 105;

  private static final long SMS_VALID_MILLIS = 5 * 60_000L;
  private static final long SMS_INTERVAL_MILLIS = 60_000L;
  private static final int NICKNAME_MAX_BYTES = 24;

  private final Map<String, String> passwords;
  private final Map<String, String> sessions;
  private final ToDoubleFunction<String> balances;
  private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
  private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
  private final AtomicLong uins = new AtomicLong(10001);
  private final SecureRandom random = new SecureRandom();

  /** What the server keeps of an account beside its password. */
  private static final class Profile {
    long uin;
    String phone = "";
    String nickName = "";
    String headImgUrl = "";
    String realName = "";
    String realId = "";
    boolean deregistering;
    /** Wrong passwords on failureDay (days since the epoch). */
    int failures;
    long failureDay;
  }

  private static final class SmsCode {
    String code;
    long sentAt;
  }

  /** balances: the user's platform-coin balance, which the user replies carry. */
  AccountCommands(Map<String, String> passwords, Map<String, String> sessions,
      ToDoubleFunction<String> balances) {
    this.passwords = passwords;
    this.sessions = sessions;
    this.balances = balances;
  }

  /** An [account] row: name | phone | nickname | real name | ID number | deregistering (0/1). */
  void load(String[] c) {
    Profile p = profile(c[0]);
    p.phone = c[1];
    p.nickName = c[2];
    p.realName = c[3];
    p.realId = c[4];
    p.deregistering = "1".equals(c[5]);
  }

  // ---- for the server's other commands and for tests

  /** The phone bound to the user's account, "" when none. */
  String phoneOf(String user) {
    Profile p = user == null ? null : profiles.get(user);
    return p == null ? "" : p.phone;
  }

  /** Whether the user's real name is on record. */
  boolean isRealNamed(String user) {
    Profile p = user == null ? null : profiles.get(user);
    return p != null && !p.realName.isEmpty();
  }

  /** Makes a code for the phone and scene, keeps it, prints it and returns it. */
  String issueSmsCode(String phone, int scene) {
    SmsCode sms = new SmsCode();
    sms.code = String.format("%06d", random.nextInt(1_000_000));
    sms.sentAt = System.currentTimeMillis();
    smsCodes.put(key(phone, scene), sms);
    System.out.println("SMS " + phone + ": " + sms.code);
    return sms.code;
  }

  /** True, and the code used up, when it is the phone's unexpired code for the scene. */
  boolean checkSmsCode(String phone, int scene, String code) {
    if (!matches(phone, scene, code)) {
      return false;
    }
    smsCodes.remove(key(phone, scene));
    return true;
  }

  /** The last code sent to the phone for the scene, or null. */
  String smsCode(String phone, int scene) {
    SmsCode sms = smsCodes.get(key(phone, scene));
    return sms == null ? null : sms.code;
  }

  // ---- the logins, answered as AccountResponse

  MessageLite loginByName(LoginRequest request, String user, String base) {
    String name = accountOf(request.getUserName());
    if (name == null) {
      return failed(CODE_WRONG_PASSWORD, "账号或密码错误");
    }
    Profile p = profile(name);
    long today = System.currentTimeMillis() / 86_400_000L;
    if (p.failureDay != today) {
      p.failureDay = today;
      p.failures = 0;
    }
    if (p.failures >= MAX_FAILURES) {
      return failed(CODE_TOO_MANY_FAILURES, "");
    }
    if (!request.getPassword().equals(passwords.get(name)) || request.getPassword().isEmpty()) {
      p.failures++;
      return p.failures >= MAX_FAILURES
          ? failed(CODE_TOO_MANY_FAILURES, "")
          : failed(CODE_WRONG_PASSWORD, "账号或密码错误");
    }
    if (p.deregistering) {
      return failed(CODE_DEREGISTERING, "");
    }
    p.failures = 0;
    return loggedIn(name);
  }

  /** The session's own account, by name. */
  MessageLite loginByAccount(LoginRequest request, String user, String base) {
    if (user == null || !user.equals(accountOf(request.getUserName()))) {
      return failed(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    return userReply(user, "");
  }

  /** One-tap login: the stand-in carrier's access token is the verified number. */
  MessageLite loginByPhone(LoginRequest request, String user, String base) {
    String number = request.getAccessToken();
    if (request.getToken().isEmpty() || !isPhone(number) || !masks(request.getPhone(), number)) {
      return failed(CODE_PHONE, "一键登录失败，请使用其他方式登录");
    }
    return loginOrRegisterPhone(number);
  }

  /** A pending deletion is refused before the code is used up, so the login can be repeated. */
  MessageLite loginBySmsCode(LoginRequest request, String user, String base) {
    if (!matches(request.getPhone(), SCENE_LOGIN, request.getSmsCode())) {
      return failed(CODE_BAD_SMS_CODE, "验证码错误或已过期");
    }
    String owner = ownerOfPhone(request.getPhone());
    if (owner != null && profile(owner).deregistering) {
      return failed(CODE_DEREGISTERING, "");
    }
    checkSmsCode(request.getPhone(), SCENE_LOGIN, request.getSmsCode());
    return loginOrRegisterPhone(request.getPhone());
  }

  MessageLite userInfo(LoginRequest request, String user, String base) {
    if (user == null) {
      return failed(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    return userReply(user, "");
  }

  /** The session the logout was sent under is ended by PlatformServer, which knows its token. */
  MessageLite logout(LoginRequest request, String user, String base) {
    return AccountResponse.newBuilder().setCode(0).build();
  }

  // ---- the account commands, answered as AccountProto

  /** Withdraws a pending deletion of the account, so that it can log in again. */
  MessageLite checkLogin(LoginRequest request, String user, String base) {
    String name = accountOf(request.getUserName());
    if (name == null) {
      return result(CODE_WRONG_PASSWORD, "账号不存在");
    }
    profile(name).deregistering = false;
    return result(0, "");
  }

  MessageLite register(RegisterRequest request, String user, String base) {
    String name = request.getUserName();
    if (!name.matches("[A-Za-z0-9]{6,20}")) {
      return result(CODE_BAD_INPUT, "账号需为6-20位字母或数字");
    }
    if (!validPassword(request.getPassword())) {
      return result(CODE_BAD_INPUT, "密码需为6-16位");
    }
    if (passwords.containsKey(name)) {
      return result(CODE_NAME_TAKEN, "该账号已被注册");
    }
    boolean withPhone = !request.getPhone().isEmpty();
    if (withPhone && ownerOfPhone(request.getPhone()) != null) {
      return result(CODE_PHONE, "该手机号已绑定其他账号");
    }
    if (withPhone && !checkSmsCode(request.getPhone(), SCENE_BIND, request.getSmsCode())) {
      return result(CODE_BAD_SMS_CODE, "验证码错误或已过期");
    }
    passwords.put(name, request.getPassword());
    Profile p = profile(name);
    p.phone = request.getPhone();
    return AccountProto.newBuilder()
        .setResult(0)
        .setAccountRegisterRes(AccountRegisterRes.newBuilder().setLoginInfo(openSession(name)))
        .build();
  }

  MessageLite sendSmsCode(SmsCodeRequest request, String user, String base) {
    String phone = request.getPhone();
    if (!isPhone(phone)) {
      return result(CODE_BAD_INPUT, "请输入正确的手机号码");
    }
    String owner = ownerOfPhone(phone);
    switch (request.getScene()) {
      case SCENE_LOGIN:
        break;
      case SCENE_BIND:
        if (user == null) {
          return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
        }
        if (owner != null) {
          return result(CODE_PHONE, "该手机号已绑定其他账号");
        }
        break;
      case SCENE_RESET_PASSWORD:
        if (owner == null) {
          return result(CODE_PHONE, "该手机号未绑定账号");
        }
        break;
      case SCENE_VERIFY_PHONE:
        if (user == null) {
          return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
        }
        if (!phone.equals(phoneOf(user))) {
          return result(CODE_PHONE, "不是当前绑定的手机号");
        }
        break;
      default:
        return result(CODE_BAD_INPUT, "不支持的验证类型");
    }
    SmsCode last = smsCodes.get(key(phone, request.getScene()));
    if (last != null && System.currentTimeMillis() - last.sentAt < SMS_INTERVAL_MILLIS) {
      return result(CODE_SMS_TOO_FREQUENT, "");
    }
    issueSmsCode(phone, request.getScene());
    return result(0, "");
  }

  /**
   * Checks a code. Binding (102) binds the phone to the session's account and verifying the bound
   * phone (105) ends there, so both use the code up; for the other scenes it stays for the step
   * that follows (the password reset checks it again).
   */
  MessageLite verifySmsCode(SmsCodeRequest request, String user, String base) {
    String phone = request.getPhone();
    int scene = request.getScene();
    if ((scene == SCENE_BIND || scene == SCENE_VERIFY_PHONE) && user == null) {
      return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    if (!matches(phone, scene, request.getSmsCode())) {
      return result(CODE_BAD_SMS_CODE, "验证码错误或已过期");
    }
    if (scene == SCENE_BIND) {
      if (ownerOfPhone(phone) != null) {
        return result(CODE_PHONE, "该手机号已绑定其他账号");
      }
      profile(user).phone = phone;
    }
    if (scene == SCENE_BIND || scene == SCENE_VERIFY_PHONE) {
      checkSmsCode(phone, scene, request.getSmsCode());
    }
    return result(0, "");
  }

  MessageLite password(PasswordRequest request, String user, String base) {
    if (!validPassword(request.getPassword())) {
      return result(CODE_BAD_INPUT, "密码需为6-16位");
    }
    String name;
    switch (request.getType()) {
      case 1:
        name = ownerOfPhone(request.getPhone());
        if (name == null) {
          return result(CODE_PHONE, "该手机号未绑定账号");
        }
        if (!checkSmsCode(request.getPhone(), SCENE_RESET_PASSWORD, request.getSmsCode())) {
          return result(CODE_BAD_SMS_CODE, "验证码错误或已过期");
        }
        profile(name).failures = 0;
        break;
      case 2:
        if (user == null) {
          return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
        }
        if (!request.getOldPassword().equals(passwords.get(user))) {
          return result(CODE_WRONG_PASSWORD, "原密码错误");
        }
        name = user;
        break;
      case 3:
        if (user == null) {
          return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
        }
        name = user;
        break;
      default:
        return result(CODE_BAD_INPUT, "不支持的操作");
    }
    passwords.put(name, request.getPassword());
    return result(0, "");
  }

  MessageLite updateProfile(ProfileRequest request, String user, String base) {
    if (user == null) {
      return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    String nickName = request.getNickName();
    if (byteLength(nickName) > NICKNAME_MAX_BYTES) {
      return result(CODE_BAD_INPUT, "昵称过长");
    }
    Profile p = profile(user);
    if (!nickName.trim().isEmpty()) {
      p.nickName = nickName;
    }
    if (!request.getHeadImgUrl().isEmpty()) {
      p.headImgUrl = request.getHeadImgUrl();
    }
    return result(0, "");
  }

  /** The picture is taken as the account's avatar; its address is given, the picture not served. */
  MessageLite uploadAvatar(ProfileRequest request, String user, String base) {
    if (user == null) {
      return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    if (request.getAvatar().isEmpty()) {
      return result(CODE_BAD_INPUT, "图片为空");
    }
    Profile p = profile(user);
    p.headImgUrl = base + "avatar/" + p.uin + "_" + System.currentTimeMillis() + ".png";
    return result(0, "");
  }

  MessageLite certify(CertifyRequest request, String user, String base) {
    if (user == null) {
      return result(CODE_SESSION_INVALID, "登录已失效，请重新登录");
    }
    if (request.getRealName().trim().isEmpty()) {
      return result(CODE_BAD_INPUT, "请输入真实姓名");
    }
    if (!request.getIdNumber().matches("\\d{17}[\\dXx]|\\d{15}")) {
      return result(CODE_BAD_INPUT, "请输入正确的身份证号码");
    }
    Profile p = profile(user);
    p.realName = request.getRealName().trim();
    p.realId = request.getIdNumber();
    return result(0, "");
  }

  // ---- helpers

  private Profile profile(String name) {
    return profiles.computeIfAbsent(name, k -> {
      Profile p = new Profile();
      p.uin = uins.getAndIncrement();
      return p;
    });
  }

  /** The account of a user name, or of a bound phone; null when none. */
  private String accountOf(String nameOrPhone) {
    if (nameOrPhone.isEmpty()) {
      return null;
    }
    if (passwords.containsKey(nameOrPhone)) {
      return nameOrPhone;
    }
    return ownerOfPhone(nameOrPhone);
  }

  private String ownerOfPhone(String phone) {
    for (Map.Entry<String, Profile> e : profiles.entrySet()) {
      if (!phone.isEmpty() && phone.equals(e.getValue().phone) && passwords.containsKey(e.getKey())) {
        return e.getKey();
      }
    }
    return null;
  }

  /** The phone's account logs in; a phone without one gets a new account named after it. */
  private MessageLite loginOrRegisterPhone(String phone) {
    String name = ownerOfPhone(phone);
    if (name == null) {
      name = phone;
      passwords.putIfAbsent(name, "");
      profile(name).phone = phone;
    }
    if (profile(name).deregistering) {
      return failed(CODE_DEREGISTERING, "");
    }
    return loggedIn(name);
  }

  private MessageLite loggedIn(String name) {
    LoginInfo info = openSession(name);
    return AccountResponse.newBuilder().setCode(0).setType(TYPE_USER).setUserInfo(info).build();
  }

  private LoginInfo openSession(String name) {
    String token = java.util.UUID.randomUUID().toString();
    sessions.put(token, name);
    return user(name).toBuilder().setLoginKey(token).build();
  }

  private MessageLite userReply(String name, String message) {
    return AccountResponse.newBuilder().setCode(0).setType(TYPE_USER).setUserInfo(user(name))
        .setMessage(message).build();
  }

  /** The user without its session token. */
  private LoginInfo user(String name) {
    Profile p = profile(name);
    return LoginInfo.newBuilder()
        .setUin(p.uin)
        .setUserName(name)
        .setNickName(p.nickName)
        .setHeadImgUrl(p.headImgUrl)
        .setPhoneNum(p.phone)
        .setRealName(p.realName)
        .setRealId(p.realId)
        .setBalance((float) balances.applyAsDouble(name))
        .build();
  }

  private static MessageLite failed(int code, String message) {
    return AccountResponse.newBuilder().setCode(code).setMessage(message).build();
  }

  private static MessageLite result(int code, String message) {
    return AccountProto.newBuilder().setResult(code).setErrMsg(message).build();
  }

  private boolean matches(String phone, int scene, String code) {
    SmsCode sms = smsCodes.get(key(phone, scene));
    return sms != null && !code.isEmpty() && sms.code.equals(code)
        && System.currentTimeMillis() - sms.sentAt <= SMS_VALID_MILLIS;
  }

  private static String key(String phone, int scene) {
    return scene + ":" + phone;
  }

  private static boolean isPhone(String phone) {
    return phone.matches("1\\d{10}");
  }

  /** Whether a number as the carrier shows it (138****5678) is this number. */
  private static boolean masks(String masked, String number) {
    return masked.length() == number.length()
        && masked.startsWith(number.substring(0, 3))
        && masked.endsWith(number.substring(number.length() - 4));
  }

  private static boolean validPassword(String password) {
    return password.length() >= 6 && password.length() <= 16;
  }

  private static int byteLength(String text) {
    int length = 0;
    for (int i = 0; i < text.length(); i++) {
      length += text.charAt(i) < 0x80 ? 1 : 2;
    }
    return length;
  }
}
