/*
 * Holds one recyclable account's figures in plain fields with getters and setters. Nothing is
 * checked or derived, so an unset field reads as null for the strings and the GameAccount, and as
 * 0 for the amounts and the time.
 */
package app.exchange.model;

import core.proto.model.GameAccount;

/** One of the user's game accounts that can be recycled, with the account it came from. */
public class RecyclableGameAccount {
  private String remark;
  private float payAmount;
  /**
   * Kept apart from payAmount; nothing in this class ties the two amounts together.
   */
  private float recycleAmount;
  private long createTime;
  private String recycleRuleNotice;
  private GameAccount gameUinInfo;

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public float getPayAmount() {
    return payAmount;
  }

  public void setPayAmount(float payAmount) {
    this.payAmount = payAmount;
  }

  public float getRecycleAmount() {
    return recycleAmount;
  }

  public void setRecycleAmount(float recycleAmount) {
    this.recycleAmount = recycleAmount;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public String getRecycleRuleNotice() {
    return recycleRuleNotice;
  }

  public void setRecycleRuleNotice(String recycleRuleNotice) {
    this.recycleRuleNotice = recycleRuleNotice;
  }

  public GameAccount getGameUinInfo() {
    return gameUinInfo;
  }

  public void setGameUinInfo(GameAccount gameUinInfo) {
    this.gameUinInfo = gameUinInfo;
  }
}
