package lib.box.app.data;

/** An installed package: its name and version name. */
public class InstallRecord {
  public final String packageName;
  public final String versionName;

  public InstallRecord(String packageName, String versionName) {
    this.packageName = packageName;
    this.versionName = versionName;
  }
}
