package app.pay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import app.util.ApplicationUtils;
import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.network.request.Lifeful;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import core.async.task.base.result.RequestCallback;
import lib.proto.model.RechargeInfo;
import lib.proto.model.RechargeResponse;
import lib.proto.model.RechargeState;
import server.PlatformServer;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BasePayPresenterTest {
  private PlatformServer server;
  /**
   * Entries read "order <amount> <state>" or "failed <code> <message>".
   */
  private final List<String> outcomes = new ArrayList<>();
  private final RequestCallback<RechargeInfo> callback = new RequestCallback<RechargeInfo>() {
    @Override
    public void onSuccess(RechargeInfo order) {
      outcomes.add("order " + order.getAmount() + " " + order.getState());
    }

    @Override
    public void onFailure(int code, String message) {
      outcomes.add("failed " + code + " " + message);
    }
  };

  /** A pay channel as the concrete pay presenters write one: its reply goes to the callback. */
  private static final class ChannelPresenter extends BasePayPresenter {
    private final int payType;
    /**
     * Names of the factories pay() called, in call order.
     */
    final List<String> factoriesUsed = new ArrayList<>();

    ChannelPresenter(int payType) {
      this.payType = payType;
    }

    @Override
    public int getPayType() {
      return payType;
    }

    @Override
    public ResultCallback createPayRequest(RequestCallback<?> callback) {
      factoriesUsed.add("pay");
      return forward(callback);
    }

    @Override
    public ResultCallback createAltPayRequest(RequestCallback<?> callback) {
      factoriesUsed.add("alt");
      return forward(callback);
    }

    @SuppressWarnings("unchecked")
    private ResultCallback forward(RequestCallback<?> callback) {
      RequestCallback<RechargeInfo> target = (RequestCallback<RechargeInfo>) callback;
      return new ResultCallback() {
        @Override
        public void onSuccess(RequestResult result) {
          RechargeResponse response = (RechargeResponse) result.getData();
          // Result 0 carries the order; any other value is passed on with the server's message, as
          // in "failed 2 …" for an unsupported channel.
          if (response.getResult() == 0) {
            target.onSuccess(response.getRechargeInfo());
          } else {
            target.onFailure(response.getResult(), response.getMsg());
          }
        }

        @Override
        public void onFailure(RequestResult result) {
          // Failures with no usable reply, such as a request never sent, which arrives as code 4
          // with an empty message.
          target.onFailure(result.getCode(), result.getMessage());
        }

        @Override
        public void onProgress(int current, int total) {
        }
      };
    }
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
  }

  @Test
  public void payCreatesAnUnpaidOrderOnTheServer() {
    StandInServer.loginAs("player01", "pass0001");
    ChannelPresenter presenter = new ChannelPresenter(2);
    // A Lifeful source that always reports alive.
    presenter.attach(() -> () -> true);
    int before = server.orders().size();
    // The first argument goes to the server as the pay channel (7 is refused as unsupported), and
    // the second is the amount, 30, which the order echoes.
    presenter.pay(512, 30, callback);
    await(() -> !outcomes.isEmpty());

    assertEquals(List.of("order 30 XXPayRechargeState_Ing"), outcomes);
    assertEquals(List.of("pay"), presenter.factoriesUsed);
    // Exactly one new order is stored, still in the in-progress state.
    assertEquals(before + 1, server.orders().size());
    assertTrue(server.orders().values().stream()
        .anyMatch(o -> o.getAmount() == 30 && o.getState() == RechargeState.XXPayRechargeState_Ing));
  }

  @Test
  public void payType1UsesTheOtherRequestCallback() {
    StandInServer.loginAs("player01", "pass0001");
    // Pay type 1 makes pay() use the alt factory; with no attach, the reply still arrives.
    ChannelPresenter presenter = new ChannelPresenter(1);
    presenter.pay(1024, 6, callback);
    await(() -> !outcomes.isEmpty());
    assertEquals(List.of("alt"), presenter.factoriesUsed);
    assertEquals(List.of("order 6 XXPayRechargeState_Ing"), outcomes);
  }

  @Test
  public void serverRefusesAnOrderWithoutLoginOrWithAnUnknownChannel() {
    ChannelPresenter presenter = new ChannelPresenter(2);
    presenter.pay(512, 30, callback);
    await(() -> outcomes.size() == 1);
    // Without login, the server refuses with code 1001.
    assertEquals("failed 1001 请先登录", outcomes.get(0));

    StandInServer.loginAs("player01", "pass0001");
    presenter.pay(7, 30, callback);
    await(() -> outcomes.size() == 2);
    assertEquals("failed 2 不支持的支付方式", outcomes.get(1));
  }

  @Test
  public void replyForAGoneScreenIsDropped() {
    StandInServer.loginAs("player01", "pass0001");
    ChannelPresenter presenter = new ChannelPresenter(2);
    Lifeful gone = () -> false;
    // A Lifeful that always reports gone.
    presenter.attach(() -> gone);
    int before = server.orders().size();
    presenter.pay(512, 30, callback);
    // Waits on the server instead of the outcomes, since no outcome is expected.
    await(() -> server.orders().size() == before + 1);
    // Gives any late reply a chance to be delivered before checking that none was.
    StandInServer.settle();
    assertEquals(0, outcomes.size());
  }

  @Test
  public void requestNotSentFailsWithCode4AndTheNetworkHint() {
    StandInServer.networkOff();
    new ChannelPresenter(2).pay(512, 30, callback);
    // The empty message leaves only the trailing space; the network hint is toasted too.
    assertEquals(List.of("failed 4 "), outcomes);
    assertEquals(ApplicationUtils.getContext().getString(R.string.msg_net_error),
        ShadowToast.getTextOfLatestToast());
  }
}
