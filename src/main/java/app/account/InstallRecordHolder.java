package app.account;

import java.util.ArrayList;
import java.util.List;

import lib.box.app.data.InstallRecord;

/** The installed packages as the last local scan found them. */
public final class InstallRecordHolder {
  private static final InstallRecordHolder INSTANCE = new InstallRecordHolder();

  private volatile List<InstallRecord> records = new ArrayList<>();

  private InstallRecordHolder() {
  }

  public static InstallRecordHolder getInstance() {
    return INSTANCE;
  }

  /** A copy of the records. */
  public List<InstallRecord> getRecords() {
    return new ArrayList<>(records);
  }

  public void setRecords(List<InstallRecord> records) {
    this.records = new ArrayList<>(records);
  }
}
