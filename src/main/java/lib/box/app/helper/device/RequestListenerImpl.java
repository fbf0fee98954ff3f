package lib.box.app.helper.device;

import android.app.Activity;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

import app.account.ActivityStack;
import app.account.UserManager;
import app.dialog.DialogHelper;
import app.network.request.RequestResult;
import lib.proto.model.request.RequestManager;

/**
 * Watches every reply for the session-expired code: each reply carries its result code as field 1,
 * and 1001 means the session is no longer valid, so it is ended here and the re-login dialog is
 * shown (once at a time).
 */
public class RequestListenerImpl implements RequestManager.Listener {
  private static final int CODE_SESSION_EXPIRED = 1001;

  @Override
  public void onResult(String command, RequestResult result) {
    if (result.getRawData() == null || resultCode(result.getRawData()) != CODE_SESSION_EXPIRED) {
      return;
    }
    // The session is gone: the re-login dialog's login then opens the login screens.
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
    }
    Activity activity = ActivityStack.getTopActivity();
    if (activity != null) {
      DialogHelper.showOnce(activity);
    }
  }

  /** Field 1 of the reply when it is a number, else 0. */
  private static int resultCode(byte[] reply) {
    try {
      CodedInputStream in = CodedInputStream.newInstance(reply);
      int tag;
      while ((tag = in.readTag()) != 0) {
        if (WireFormat.getTagFieldNumber(tag) == 1) {
          return WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_VARINT ? in.readInt32() : 0;
        }
        in.skipField(tag);
      }
    } catch (IOException e) {
      return 0;
    }
    return 0;
  }
}
