package com.xx.btgame.module.pay.api;

import android.app.Activity;

/** What is being bought: the item, its price and the screen that pays. */
public class GPSDKGamePayment {
    public Activity mCurrentActivity;
    public int mItemCount;
    public String mItemId;
    public String mItemName;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mPaymentDes;
    public String mReserved;
    public String mSerialNumber;
}
