package core.app.base.module.account.service;

import com.google.protobuf.ByteString;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import lib.proto.account.AccountProto;
import lib.proto.account.PasswordRequest;
import lib.proto.account.ProfileRequest;
import lib.proto.account.RegisterRequest;
import lib.proto.account.SmsCodeRequest;
import lib.proto.model.request.RequestManager;

/**
 * The account commands of the account screens, each answered as an AccountProto (result 0 on
 * success). Each returns false when the request could not be sent; the callback is not called
 * then.
 */
public final class AccountService {
  public static final String COMMAND_REGISTER = "account/register";
  public static final String COMMAND_SEND_SMS = "sms/send";
  public static final String COMMAND_VERIFY_SMS = "sms/verify";
  public static final String COMMAND_PASSWORD = "account/password";
  public static final String COMMAND_UPDATE_PROFILE = "user/update";
  public static final String COMMAND_UPLOAD_AVATAR = "user/avatar";

  private AccountService() {
  }

  public static boolean register(String userName, String password, String mobileNum,
      String smsCode, String ext, ResultCallback callback) {
    return post(COMMAND_REGISTER, RegisterRequest.newBuilder()
        .setUserName(nonNull(userName))
        .setPassword(nonNull(password))
        .setPhone(nonNull(mobileNum))
        .setSmsCode(nonNull(smsCode))
        .setExt(nonNull(ext))
        .build(), callback);
  }

  /** Sends an SMS code to the phone for the scene (the screen's type). */
  public static boolean sendSmsCode(String mobileNum, int scene, ResultCallback callback) {
    return post(COMMAND_SEND_SMS, SmsCodeRequest.newBuilder()
        .setPhone(nonNull(mobileNum)).setScene(scene).build(), callback);
  }

  public static boolean verifyCode(String mobileNum, String smsCode, int scene,
      ResultCallback callback) {
    return post(COMMAND_VERIFY_SMS, SmsCodeRequest.newBuilder()
        .setPhone(nonNull(mobileNum)).setScene(scene).setSmsCode(nonNull(smsCode)).build(),
        callback);
  }

  /** type 1: reset by phone and code; 2: change with the old password; 3: set while logged in. */
  public static boolean submitPassword(String password, String oldPassword, String mobileNum,
      String smsCode, int type, boolean resetMode, ResultCallback callback) {
    return post(COMMAND_PASSWORD, PasswordRequest.newBuilder()
        .setPassword(nonNull(password))
        .setOldPassword(nonNull(oldPassword))
        .setPhone(nonNull(mobileNum))
        .setSmsCode(nonNull(smsCode))
        .setType(type)
        .setResetMode(resetMode)
        .build(), callback);
  }

  /** Null or empty values leave the stored ones as they are. */
  public static boolean updateProfile(String headImgUrl, String nickName, int value,
      ResultCallback callback) {
    return post(COMMAND_UPDATE_PROFILE, ProfileRequest.newBuilder()
        .setHeadImgUrl(nonNull(headImgUrl))
        .setNickName(nonNull(nickName))
        .setValue(value)
        .build(), callback);
  }

  /** Returns false, without sending, also when the file cannot be read. */
  public static boolean uploadAvatarFile(File file, ResultCallback callback) {
    byte[] bytes;
    try {
      bytes = Files.readAllBytes(file.toPath());
    } catch (IOException e) {
      return false;
    }
    return post(COMMAND_UPLOAD_AVATAR,
        ProfileRequest.newBuilder().setAvatar(ByteString.copyFrom(bytes)).build(), callback);
  }

  private static boolean post(String command, com.google.protobuf.MessageLite request,
      ResultCallback callback) {
    return RequestManager.getInstance().post(command, request, AccountProto.parser(),
        new RequestTask(callback));
  }

  private static String nonNull(String value) {
    return value != null ? value : "";
  }
}
