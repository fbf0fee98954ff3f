/*
 * Holds the current user's session and profile, filled from a LoginInfo message and turned back
 * into one by toLoginInfo, so every field makes the round trip. Strings start empty, not null, and
 * both setters turn a null into an empty string, so callers can test text without null checks.
 * isLogined relies on this, since it only tests whether loginKey is empty.
 */
package app.account;

import lib.proto.account.LoginInfo;

/**
 * The current user as UserManager keeps it: the session (uin, loginKey) and the profile. Nobody is
 * logged in while loginKey is empty.
 */
public final class UserInfo {
  private long uin;
  private String loginKey = "";
  private String userName = "";
  private String nickName = "";
  private String headImgUrl = "";
  private String phoneNum = "";
  private String realName = "";
  private String realId = "";
  private float balance;
  private int vipLevel;

  public UserInfo() {
  }

  /**
   * Copies all ten fields from the message; it is package-private, so only code in app.account
   * builds a user this way.
   */
  UserInfo(LoginInfo info) {
    uin = info.getUin();
    loginKey = info.getLoginKey();
    userName = info.getUserName();
    nickName = info.getNickName();
    headImgUrl = info.getHeadImgUrl();
    phoneNum = info.getPhoneNum();
    realName = info.getRealName();
    realId = info.getRealId();
    balance = info.getBalance();
    vipLevel = info.getVipLevel();
  }

  /**
   * The reverse of the constructor above: each field goes back into a new message.
   */
  LoginInfo toLoginInfo() {
    return LoginInfo.newBuilder()
        .setUin(uin)
        .setLoginKey(loginKey)
        .setUserName(userName)
        .setNickName(nickName)
        .setHeadImgUrl(headImgUrl)
        .setPhoneNum(phoneNum)
        .setRealName(realName)
        .setRealId(realId)
        .setBalance(balance)
        .setVipLevel(vipLevel)
        .build();
  }

  public boolean isLogined() {
    return !loginKey.isEmpty();
  }

  public long getUin() {
    return uin;
  }

  public String getLoginKey() {
    return loginKey;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName != null ? userName : "";
  }

  public String getNickName() {
    return nickName;
  }

  public String getHeadImgUrl() {
    return headImgUrl;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum != null ? phoneNum : "";
  }

  public String getRealName() {
    return realName;
  }

  public String getRealId() {
    return realId;
  }

  public float getBalance() {
    return balance;
  }

  public int getVipLevel() {
    return vipLevel;
  }
}
