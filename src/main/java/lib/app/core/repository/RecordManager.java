package lib.app.core.repository;

import app.network.RecordResponse;
import app.network.request.RequestTask;
import app.network.wire.ClearRecordsRequest;
import app.recycle.event.IncomeOutlayEvent;
import lib.proto.model.request.RequestManager;

/**
 * Clears the logged-in user's bill records, answered as a RecordResponse. Each returns false when
 * the request could not be sent; the task then hears nothing.
 */
public final class RecordManager {
    public static final String COMMAND_CLEAR = "bill/clear";

    private RecordManager() {
    }

    /** The recharges (收入). */
    public static boolean clearIncomeRecords(RequestTask task) {
        return clear(IncomeOutlayEvent.TYPE_INCOME, task);
    }

    /** The trades (支出). */
    public static boolean clearOutlayRecords(RequestTask task) {
        return clear(IncomeOutlayEvent.TYPE_OUTLAY, task);
    }

    private static boolean clear(int type, RequestTask task) {
        ClearRecordsRequest request = ClearRecordsRequest.newBuilder().setType(type).build();
        return RequestManager.getInstance().post(COMMAND_CLEAR, request, RecordResponse.parser(), task);
    }
}
