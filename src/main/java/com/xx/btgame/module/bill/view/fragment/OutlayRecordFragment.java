/*
 * Supplies the bill-record screen with an outlay adapter and the consume-record empty-state text,
 * filling the two hooks the base fragment declares.
 */
package com.xx.btgame.module.bill.view.fragment;

import com.xx.btgame.R;

import core.btgame.app.module.bill.base.BillRecordAdapter;
import core.btgame.app.module.bill.record.OutlayRecordAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 支出记录
 */
public final class OutlayRecordFragment extends BillRecordBaseFragment {


    @NotNull
    @Override
    public BillRecordAdapter createAdapter() {
        // Passes this fragment as the adapter's only argument.
        return new OutlayRecordAdapter(this);
    }

    @NotNull
    @Override
    public String getEmptyText() {
        String string = getString(R.string.state_consume_record_no_data);
        return string;
    }


}
