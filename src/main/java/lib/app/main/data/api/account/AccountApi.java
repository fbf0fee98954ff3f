package lib.app.main.data.api.account;

import app.network.request.RequestTask;
import lib.proto.account.AccountProto;
import lib.proto.account.CertifyRequest;
import lib.proto.model.request.RequestManager;

/** The real-name certification, answered as an AccountProto. */
public final class AccountApi {
  public static final String COMMAND_CERTIFY = "user/certify";

  private AccountApi() {
  }

  /** Returns false when the request could not be sent; the task is not called then. */
  public static boolean certify(String realName, String idNumber, String phone, String smsCode,
      RequestTask task) {
    return RequestManager.getInstance().post(COMMAND_CERTIFY, CertifyRequest.newBuilder()
        .setRealName(nonNull(realName))
        .setIdNumber(nonNull(idNumber))
        .setPhone(nonNull(phone))
        .setSmsCode(nonNull(smsCode))
        .build(), AccountProto.parser(), task);
  }

  private static String nonNull(String value) {
    return value != null ? value : "";
  }
}
