/*
 * Links the AARs' resources and the app's own resources into one resource APK, writes the R
 * sources, and writes the test properties that point to the APK. main unpacks each AAR's jars into
 * the classes folder and records its manifest package. It copies the AAR's res files out, patches
 * them with fixUp and compiles them with aapt2, one archive per AAR. It then compiles
 * src/main/res, links everything against the framework APK, patches every generated R.java with
 * addLStar and writes the properties. When the APK is newer than every input and the app's R.java
 * exists, only the properties are rewritten.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun: puts the AARs' classes into target/classes, links their resources
 * and the app's (src/main/res) with Debian's aapt2 into one resource APK, writes R for every package
 * that reads it, and writes the test_config.properties through which Robolectric finds the APK.
 *
 * Args: project dir, target dir, aapt2 binary, framework-res.apk.
 */
public class AndroidResources {
  /** Packages that read the app's R besides com.xx.btgame (scrambled spellings, unimported R). */
  static final List<String> APP_R_PACKAGES = List.of("com.sdk", "app", "com.umeng.umzid",
      "com.bun.miitmdid", "app.activity.list.view", "app.exchange.recycle", "app.favourite.manager",
      "app.gamelist.impl", "app.like.manager", "app.loader.retry");
  /**
   * The id that addLStar inserts as the android:lStar entry; the ids already in the array are
   * compared numerically against it.
   */
  static final int LSTAR = 0x01010647;

  public static void main(String[] args) throws Exception {
    Path project = Paths.get(args[0]), target = Paths.get(args[1]);
    String aapt2 = args[2], framework = args[3];
    Path aars = target.resolve("aars"), classes = target.resolve("classes");
    Path work = target.resolve("android"), rDir = target.resolve("generated-sources/r");
    Path apk = work.resolve("resources.ap_");
    Path manifest = project.resolve("src/main/AndroidManifest.xml");
    Path appRes = project.resolve("src/main/res"), assets = project.resolve("src/main/assets");
    Files.createDirectories(classes);
    Files.createDirectories(work);
    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aars)) {
      aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }

    // The newest input covers the res tree, the manifest, this build file itself and each AAR, so
    // editing any of them forces a full relink.
    long newestInput = Math.max(newest(appRes), Files.getLastModifiedTime(manifest).toMillis());
    newestInput = Math.max(newestInput, Files.getLastModifiedTime(Paths.get(args[0], "build", "AndroidResources.java")).toMillis());
    for (Path aar : aarFiles) newestInput = Math.max(newestInput, Files.getLastModifiedTime(aar).toMillis());
    // All aapt2 work is skipped only when the APK is strictly newer and the app's R.java exists;
    // the properties are still written either way.
    if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newestInput
        && Files.exists(rDir.resolve("com/xx/btgame/R.java"))) {
      writeTestConfig(classes, manifest, apk, assets);
      return;
    }

    List<String> packages = new ArrayList<>(APP_R_PACKAGES);
    List<Path> compiled = new ArrayList<>();
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path resOut = work.resolve("aar-res").resolve(name);
      // Clears the earlier extraction so that files dropped from an AAR are not compiled again.
      deleteTree(resOut);
      boolean hasRes = false;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // classes.jar and every jar under libs/ are unpacked into target/classes; a later jar
          // overwrites an entry of the same name.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = zip.getInputStream(e)) {
              unzipClasses(in, classes);
            }
          } else if (n.equals("AndroidManifest.xml")) {
            String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            // Only the first package attribute counts, and a manifest without one adds nothing.
            if (pm.find()) packages.add(pm.group(1));
          } else if (n.startsWith("res/")) {
            String[] parts = n.split("/");
            if (parts.length != 3 || tooNew(parts[1])) continue;
            Path out = resOut.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, zip.getInputStream(e).readAllBytes());
            hasRes = true;
          }
        }
      }
      // An AAR with no usable res files is neither patched nor compiled, so it adds no archive to
      // the link.
      if (hasRes) {
        fixUp(resOut.resolve("res"));
        Path flat = work.resolve("flat").resolve(name + ".zip");
        Files.createDirectories(flat.getParent());
        run(aapt2, "compile", "--dir", resOut.resolve("res").toString(), "-o", flat.toString());
        compiled.add(flat);
      }
    }
    Path appFlat = work.resolve("flat").resolve("app.zip");
    Files.createDirectories(appFlat.getParent());
    Files.deleteIfExists(appFlat);
    if (Files.isDirectory(appRes)) {
      run(aapt2, "compile", "--dir", appRes.toString(), "-o", appFlat.toString());
      compiled.add(appFlat);
    }

    // Emptied first so that R files of packages no longer listed do not survive the relink.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    // The app's own package gets its R through the manifest, so it is filtered out of
    // --extra-packages.
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", framework, "--manifest",
        manifest.toString(), "-o", apk.toString(), "--java", rDir.toString(), "--auto-add-overlay",
        "--no-version-vectors", "--extra-packages", packages.stream().distinct()
            .filter(p -> !p.equals("com.xx.btgame")).collect(Collectors.joining(":"))));
    if (Files.isDirectory(assets)) {
      link.add("-A");
      link.add(assets.toString());
    }
    // The AAR archives come first in name order and the app's archive comes last. aapt2 treats -R
    // inputs as overlays, where the last conflicting resource wins, so the app's resources
    // override the libraries'.
    for (Path f : compiled) {
      link.add("-R");
      link.add(f.toString());
    }
    // run throws when aapt2 exits non-zero, so a failed link is followed by no R patch and no
    // properties.
    run(link.toArray(new String[0]));
    try (Stream<Path> s = Files.walk(rDir)) {
      for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        addLStar(r);
      }
    }
    writeTestConfig(classes, manifest, apk, assets);
  }

  /** Folders with a -vNN qualifier past API 29 cannot be read by Android 10's aapt2. */
  static boolean tooNew(String folder) {
    // values-v31 yields 31 and is rejected; values-v21 and values-night-v8 pass, and a folder
    // without -vNN never matches.
    Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
    return m.find() && Integer.parseInt(m.group(1)) > 29;
  }

  /** Inlines material's macros and drops android:lStar, which the API 29 framework lacks. */
  static void fixUp(Path res) throws IOException {
    Map<String, String> macros = new HashMap<>();
    // Captures the name and text of a one-line definition, and the leading \s* also removes the
    // line break before it. A value that contains markup does not match.
    Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // Definitions are gathered from every file first, so a reference can use a macro defined in
    // another file; a later definition of the same name replaces an earlier one.
    for (Path f : files) {
      Matcher m = macro.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : files) {
      String text = Files.readString(f), before = text;
      if (!macros.isEmpty()) {
        text = macro.matcher(text).replaceAll("");
        // A macro whose value is itself a @macro/ reference needs another pass. At most five
        // passes are made, and any reference still left after them stays in place.
        for (int pass = 0; pass < 5 && text.contains("macro/"); pass++) {
          for (Map.Entry<String, String> e : macros.entrySet()) {
            // Only references followed by < or " are replaced, so a name that is a prefix of a
            // longer name is not cut into.
            text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
          }
        }
      }
      text = text.replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
          .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
      // Unchanged files are not rewritten, which keeps their timestamps.
      if (!text.equals(before)) Files.writeString(f, text);
    }
  }

  /** Puts ColorStateListItem_android_lStar back into R, where androidx.core reads it. */
  static void addLStar(Path r) throws IOException {
    String text = Files.readString(r);
    Matcher m = Pattern.compile("(int\\[\\] ColorStateListItem\\s*=\\s*\\{)([^}]*)\\}").matcher(text);
    // Nothing changes when R has no ColorStateListItem array or already names lStar, so patching
    // the same file twice is harmless.
    if (!m.find() || text.contains("ColorStateListItem_android_lStar")) return;
    List<String> ids = Arrays.stream(m.group(2).split(",")).map(String::trim)
        .filter(s -> !s.isEmpty()).collect(Collectors.toCollection(ArrayList::new));
    int at = 0;
    while (at < ids.size() && Long.decode(ids.get(at)) < LSTAR) at++;
    ids.add(at, String.format("0x%08x", LSTAR));
    StringBuilder out = new StringBuilder(text.substring(0, m.start()));
    out.append(m.group(1)).append(' ').append(String.join(", ", ids)).append(" }");
    String rest = text.substring(m.end());
    // Every index constant at or past at moves up by one; in the example, index 2 becomes 3 while
    // 0 and 1 stay.
    Matcher idx = Pattern.compile("(int ColorStateListItem_\\w+\\s*=\\s*)(\\d+);").matcher(rest);
    StringBuffer sb = new StringBuffer();
    String decl = null;
    while (idx.find()) {
      int i = Integer.parseInt(idx.group(2));
      // The new constant copies the first match with its name replaced and its value set to at.
      if (decl == null) decl = idx.group(0).replaceAll("ColorStateListItem_\\w+", "ColorStateListItem_android_lStar").replaceAll("\\d+;$", at + ";");
      idx.appendReplacement(sb, Matcher.quoteReplacement(idx.group(1) + (i >= at ? i + 1 : i) + ";"));
    }
    idx.appendTail(sb);
    String fixed = sb.toString();
    if (decl != null) {
      int first = fixed.indexOf("int ColorStateListItem_");
      // The text between the line start and the first constant, meaning its indentation and
      // modifiers, is copied so the new line matches its neighbours.
      int lineStart = fixed.lastIndexOf('\n', first) + 1;
      String prefix = fixed.substring(lineStart, first);
      fixed = fixed.substring(0, lineStart) + prefix + decl + "\n" + fixed.substring(lineStart);
    }
    out.append(fixed);
    Files.writeString(r, out.toString());
  }

  /**
   * The file is written under com/android/tools in the classes folder so that it is on the test
   * classpath. All paths are absolute, so the tests do not depend on the working folder.
   */
  static void writeTestConfig(Path classes, Path manifest, Path apk, Path assets) throws IOException {
    Path cfg = classes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
        + "android_custom_package=com.xx.btgame\n");
  }

  static void unzipClasses(InputStream jar, Path classes) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    // Directories and META-INF entries are skipped, except services/ files and .kotlin_module
    // files. Every other entry is written under its own path, replacing any existing file.
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      // Kotlin finds a library's top-level functions (core-ktx's View.isVisible) by its .kotlin_module.
      if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
          && !n.endsWith(".kotlin_module")) continue;
      Path out = classes.resolve(n);
      Files.createDirectories(out.getParent());
      Files.write(out, zin.readAllBytes());
    }
  }

  /**
   * Latest modification time in milliseconds of dir and everything under it, or 0 when dir is
   * missing.
   */
  static long newest(Path dir) throws IOException {
    if (!Files.exists(dir)) return 0;
    try (Stream<Path> s = Files.walk(dir)) {
      return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parent, so each folder is empty when it is
      // deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static void run(String... cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output and errors share one stream that is read to the end before waitFor, so the process
    // cannot stall on a full pipe; the output is printed only on failure.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      System.err.println(out);
      throw new IOException("failed: " + cmd[0] + " " + cmd[1]);
    }
  }
}
