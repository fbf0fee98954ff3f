/*
 * Checks that WechatPay's activity-result callback, given no data, queues a PayResult with code
 * 4000, which ends a wait on resultQueue as a failure.
 */
package app.pay.wechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.app.main.module.pay.model.PayResult;

@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {
  @Test
  public void resultWithNoDataEndsTheWaitAsAFailure() {
    WechatPay pay = new WechatPay();
    pay.result = new PayResult();
    pay.callback.onActivityResult(0, 0, null);
    assertEquals(4000, pay.resultQueue.poll().code);
  }
}
