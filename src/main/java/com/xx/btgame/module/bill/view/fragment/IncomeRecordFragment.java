/*
 * Supplies the bill-record screen with an income adapter and the recharge-record empty-state text,
 * filling the two hooks the base fragment declares.
 */
package com.xx.btgame.module.bill.view.fragment;

import com.xx.btgame.R;

import core.btgame.app.module.bill.base.BillRecordAdapter;
import core.btgame.app.module.bill.record.IncomeRecordAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 收入记录
 */
public final class IncomeRecordFragment extends BillRecordBaseFragment {

    @NotNull
    @Override
    public BillRecordAdapter createAdapter() {
        // Passes this fragment as the adapter's only argument.
        return new IncomeRecordAdapter(this);
    }

    @NotNull
    @Override
    public String getEmptyText() {
        String string = getString(R.string.state_recharge_record_no_data);
        return string;
    }


}
