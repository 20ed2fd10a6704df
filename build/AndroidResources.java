import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step for an Android app built by Maven without the Android SDK.
 * Run by exec-maven-plugin in generate-sources: java build/AndroidResources.java KEY=VALUE...
 *
 *  1. unzips every AAR that Maven resolved (lists written by dependency:build-classpath) and copies
 *     the classes of its classes.jar (and libs/*.jar) into target/classes (test-scoped AARs such as
 *     androidx.test:monitor into target/test-classes), so that kotlinc, javac and surefire see them;
 *  2. copies each AAR's res/ into target/android/res/NAME, rewritten for Debian's aapt 1 (platform 29):
 *     drops folders qualified -vNN with NN > maxSdk; &lt;id name=x/&gt; becomes &lt;item type="id"/&gt;;
 *     &lt;macro&gt;s are inlined; an attr listed twice in a styleable is dropped, and a format on an
 *     android: attr in a styleable; a fraction in a &lt;dimen&gt; is declared format="fraction";
 *     in layouts, @id/x becomes @+id/x (aapt 1 wants an id created before it is named);
 *  3. builds a stub "android" package with newer framework attrs that unqualified library
 *     resources name (android:lStar, API 31), at their real ids, and passes it as a second -I;
 *  4. runs aapt: R.java for the app and target/android/resources.ap_ (binary resource table);
 *     for each AAR whose R.txt is not empty, an R class in its package: libraryR=slim (default)
 *     writes it from the AAR's R.txt with the values of the app's R.txt; libraryR=aapt has aapt
 *     write full copies instead (--extra-packages: much slower);
 *  5. writes com/android/tools/test_config.properties for Robolectric.
 * Skipped when none of the inputs changed since the last run.
 */
public class AndroidResources {
  static Map<String, String> opt = new LinkedHashMap<>();

  static String opt(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing option " + k);
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    Path work = Paths.get(opt("work"));
    Path classes = Paths.get(opt("classes"));
    Path testClasses = Paths.get(opt("testClasses"));
    Path gen = Paths.get(opt("gen"));
    Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
    Path appRes = Paths.get(opt("res")).toAbsolutePath();
    Path apk = work.resolve("resources.ap_").toAbsolutePath();
    Path testConfig = Paths.get(opt("testConfig"));
    int maxSdk = Integer.parseInt(opt.getOrDefault("maxSdk", "29"));
    List<Path> aars = readList(Paths.get(opt("aars")));
    List<Path> testAars = readList(Paths.get(opt("testAars")));

    // ---- up to date? ----
    String stamp = fingerprint(aars, testAars, appRes, manifest);
    Path stampFile = work.resolve("inputs.sha1");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
        && Files.exists(apk) && Files.isDirectory(gen) && Files.exists(testConfig)
        && Files.exists(classes.resolve(".aar-classes")) && Files.exists(testClasses.resolve(".aar-classes"))) {
      System.out.println("[android] resources and AAR classes up to date");
      return;
    }
    deleteTree(work.resolve("aar"));
    deleteTree(work.resolve("res"));
    deleteTree(gen);
    // start the class folders afresh: the AAR classes change, R changes, so everything recompiles anyway,
    // and an app class that replaces a library class (same name) must not be overwritten by a stale copy
    deleteTree(classes);
    deleteTree(testClasses);

    // ---- 1. unzip AARs, classes onto the class paths ----
    Map<Path, Path> unpacked = new LinkedHashMap<>();
    for (Path aar : aars) unpacked.put(aar, unzipAar(aar, work.resolve("aar")));
    Map<Path, Path> unpackedTest = new LinkedHashMap<>();
    for (Path aar : testAars) unpackedTest.put(aar, unzipAar(aar, work.resolve("aar")));
    int n = 0;
    for (Path d : unpacked.values()) n += copyClasses(d, classes);
    Files.writeString(classes.resolve(".aar-classes"), "classes unpacked from AARs by build/AndroidResources.java\n");
    int nt = 0;
    for (Path d : unpackedTest.values()) nt += copyClasses(d, testClasses);
    Files.writeString(testClasses.resolve(".aar-classes"), "classes unpacked from AARs by build/AndroidResources.java\n");
    System.out.println("[android] " + aars.size() + " AARs: " + n + " classes into " + classes
        + "; " + testAars.size() + " test AARs: " + nt + " classes into " + testClasses);

    // ---- 2. resources ----
    Map<String, String> macros = new HashMap<>();
    for (Path d : unpacked.values()) collectMacros(d.resolve("res"), macros);
    List<Path> resDirs = new ArrayList<>();
    List<String> extraPackages = new ArrayList<>();
    for (Path d : unpacked.values()) {
      Path res = d.resolve("res");
      if (Files.isDirectory(res)) {
        Path out = work.resolve("res").resolve(d.getFileName());
        if (prepareRes(res, out, maxSdk, macros)) resDirs.add(out);
      }
      Path rtxt = d.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
        if (!extraPackages.contains(pkg)) extraPackages.add(pkg);
      }
    }

    // ---- 3. stub framework package with newer public attrs ----
    String aapt = opt.getOrDefault("aapt", "aapt");
    if (!Files.exists(Paths.get(opt("framework"))))
      throw new IllegalStateException(opt("framework") + " is missing: apt-get install -y aapt android-framework-res");
    Path stubApk = buildFrameworkStub(aapt, work.resolve("framework-stub"),
        opt.getOrDefault("stubAttrs", "lStar=0x01010647:float"));

    // ---- 4. aapt ----
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-S", appRes.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toAbsolutePath().toString()); }
    for (Path a : assetDirs()) { cmd.add("-A"); cmd.add(a.toAbsolutePath().toString()); }
    cmd.addAll(List.of("-I", opt("framework"), "-I", stubApk.toString(),
        "-J", gen.toAbsolutePath().toString(), "-F", apk.toString(),
        "--output-text-symbols", work.toAbsolutePath().toString()));
    // libraryR=aapt: aapt writes a full R.java (every symbol of the app) for each library package
    //   (--extra-packages); slow: 26 R.java files of ~2.6 MB here.
    // libraryR=slim (default): aapt writes the app's R.java and R.txt; each library gets an R.java
    //   with only the symbols of its own R.txt, valued from the app's R.txt (what the Android Gradle
    //   plugin does).
    boolean aaptLibR = opt.getOrDefault("libraryR", "slim").equals("aapt");
    if (aaptLibR && !extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    StringBuilder shown = new StringBuilder();
    for (String c : cmd) shown.append(c.startsWith("-") && shown.length() > 0 ? " \\\n    " : " ").append(c);
    Files.writeString(work.resolve("aapt-command.txt"), shown.toString().trim() + "\n");
    run(cmd, work.resolve("aapt.log"));
    if (!aaptLibR) {
      unmatchedLog = work.resolve("R-unmatched.txt");
      Files.deleteIfExists(unmatchedLog);
      Map<String, String> values = readSymbols(work.resolve("R.txt"));
      for (Path d : unpacked.values()) {
        Path rtxt = d.resolve("R.txt");
        if (Files.exists(rtxt) && Files.size(rtxt) > 0)
          writeLibraryR(manifestPackage(d.resolve("AndroidManifest.xml")), rtxt, values, gen);
      }
    }
    System.out.println("[android] aapt: " + resDirs.size() + " library res folders, R.java for app + "
        + extraPackages.size() + " library packages (" + (aaptLibR ? "aapt --extra-packages" : "slim, from R.txt")
        + "), " + apk);

    // ---- 5. Robolectric's build-system properties ----
    Files.createDirectories(testConfig.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", manifestPackage(manifest));
    try (Writer w = Files.newBufferedWriter(testConfig)) { p.store(w, "written by build/AndroidResources.java"); }
    Files.writeString(stampFile, stamp);
  }

  // ------------------------------------------------------------------
  /** assets=DIR[:DIR...]: raw asset folders (the app's own, then the stand-ins'), those that exist. */
  static List<Path> assetDirs() {
    List<Path> dirs = new ArrayList<>();
    for (String a : opt.getOrDefault("assets", "").split(File.pathSeparator))
      if (!a.isEmpty() && Files.isDirectory(Paths.get(a))) dirs.add(Paths.get(a));
    return dirs;
  }

  static List<Path> readList(Path f) throws IOException {
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
  }

  static String fingerprint(List<Path> aars, List<Path> testAars, Path res, Path manifest) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    List<Path> files = new ArrayList<>(aars);
    files.add(null);
    files.addAll(testAars);
    files.add(manifest);
    try (Stream<Path> s = Files.walk(res)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
    for (Path a : assetDirs())
      try (Stream<Path> s = Files.walk(a)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
    if (opt.containsKey("script")) files.add(Paths.get(opt.get("script")));
    for (Path f : files) {
      if (f == null) { md.update((byte) 0); continue; }
      md.update(f.toString().getBytes(StandardCharsets.UTF_8));
      if (Files.isRegularFile(f)) md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes());
    }
    md.update(opt.toString().getBytes(StandardCharsets.UTF_8));
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  static Path unzipAar(Path aar, Path into) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    // artifactId-version is unique enough here; prefix the group when two collide
    Path dir = into.resolve(name);
    if (Files.exists(dir)) dir = into.resolve(aar.getParent().getParent().getParent().getFileName() + "." + name);
    unzip(aar, dir, e -> true);
    return dir;
  }

  interface EntryFilter { boolean accept(String name); }

  static int unzip(Path zip, Path dir, EntryFilter f) throws IOException {
    int n = 0;
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.accept(e.getName())) continue;
        Path out = dir.resolve(e.getName()).normalize();
        if (!out.startsWith(dir)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        if (e.getName().endsWith(".class")) n++;
      }
    }
    return n;
  }

  static int copyClasses(Path aarDir, Path classesDir) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
      s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
    }
    int n = 0;
    for (Path j : jars)
      n += unzip(j, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class")
          && !e.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"));
    return n;
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  // ---------------------------- resources ----------------------------
  static final Pattern API = Pattern.compile("-v(\\d+)$");
  static DocumentBuilder db;
  static Transformer tf;

  static void initXml() throws Exception {
    if (db != null) return;
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    db = f.newDocumentBuilder();
    tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.ENCODING, "utf-8");
  }

  static boolean tooNew(Path qualifierDir, int maxSdk) {
    Matcher m = API.matcher(qualifierDir.getFileName().toString());
    return m.find() && Integer.parseInt(m.group(1)) > maxSdk;
  }

  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    if (!Files.isDirectory(res)) return;
    initXml();
    try (Stream<Path> s = Files.list(res)) {
      for (Path q : s.filter(p -> p.getFileName().toString().startsWith("values")).collect(Collectors.toList()))
        try (Stream<Path> fs = Files.list(q)) {
          for (Path f : fs.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
            if (!Files.readString(f).contains("<macro")) continue;
            NodeList l = db.parse(f.toFile()).getElementsByTagName("macro");
            for (int i = 0; i < l.getLength(); i++) {
              Element e = (Element) l.item(i);
              macros.put(e.getAttribute("name"), e.getTextContent().trim());
            }
          }
        }
    }
  }

  /** @return true if anything was copied */
  static boolean prepareRes(Path res, Path out, int maxSdk, Map<String, String> macros) throws Exception {
    initXml();
    boolean any = false;
    List<Path> qualifiers;
    try (Stream<Path> s = Files.list(res)) { qualifiers = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path q : qualifiers) {
      if (tooNew(q, maxSdk)) continue;
      boolean values = q.getFileName().toString().startsWith("values");
      List<Path> files;
      try (Stream<Path> s = Files.list(q)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
      for (Path f : files) {
        Path o = out.resolve(q.getFileName()).resolve(f.getFileName());
        Files.createDirectories(o.getParent());
        any = true;
        if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
        String text = Files.readString(f);
        if (text.contains("@macro/")) text = inlineMacros(text, macros);
        // aapt2 lets a layout name an id (@id/x) before the @+id/x that creates it; aapt 1 does not
        if (!values) text = text.replace("\"@id/", "\"@+id/");
        if (values && (text.contains("<id ") || text.contains("<macro") || text.contains("<declare-styleable")
            || text.contains("%</dimen>"))) {
          Document d = db.parse(new org.xml.sax.InputSource(new StringReader(text)));
          fixValues(d);
          try (Writer w = Files.newBufferedWriter(o)) { tf.transform(new DOMSource(d), new StreamResult(w)); }
        } else {
          Files.writeString(o, text);
        }
      }
    }
    return any;
  }

  static String inlineMacros(String text, Map<String, String> macros) {
    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      if (v == null) throw new IllegalStateException("unknown macro " + m.group());
      for (int i = 0; i < 5 && v.startsWith("@macro/"); i++) v = macros.get(v.substring(7));
      m.appendReplacement(sb, Matcher.quoteReplacement(v));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static void fixValues(Document d) {
    Element root = d.getDocumentElement();
    List<Element> kids = new ArrayList<>();
    for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element) kids.add((Element) c);
    for (Element e : kids) {
      switch (e.getTagName()) {
        case "macro":                         // aapt2 only; inlined above
          root.removeChild(e);
          break;
        case "id": {                          // aapt2 shorthand for <item type="id" name=".."/>
          Element item = d.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          break;
        }
        case "dimen":                         // aapt2 takes a fraction (30%) in a <dimen>; aapt 1 wants it said
          if (e.getTextContent().trim().endsWith("%")) {
            Element item = d.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(e.getTextContent().trim());
            root.replaceChild(item, e);
          }
          break;
        case "declare-styleable": {           // aapt 1 refuses an attr listed twice
          Set<String> seen = new HashSet<>();
          List<Element> attrs = new ArrayList<>();
          for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && ((Element) c).getTagName().equals("attr")) attrs.add((Element) c);
          for (Element a : attrs) {
            if (!seen.add(a.getAttribute("name"))) e.removeChild(a);
            // aapt 1 takes a format on a framework attr as a second definition of it
            else if (a.getAttribute("name").startsWith("android:")) a.removeAttribute("format");
          }
          break;
        }
        default:
      }
    }
  }

  // ---------------------------- R classes from R.txt ----------------------------
  /** "type name" -> "int value" or "int[] { ... }" line tail, from aapt's R.txt */
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new HashMap<>();
    for (String l : Files.readAllLines(rtxt)) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
    }
    return m;
  }

  static final Set<String> writtenR = new HashSet<>();
  static Path unmatchedLog;

  static void writeLibraryR(String pkg, Path libRtxt, Map<String, String> values, Path gen) throws IOException {
    if (!writtenR.add(pkg)) return;
    Map<String, List<String>> byType = new TreeMap<>();
    List<String> missing = new ArrayList<>();
    for (String l : Files.readAllLines(libRtxt)) {
      String[] f = l.split(" ", 4);
      if (f.length < 4) continue;
      String v = values.get(f[1] + " " + f[2]);
      if (v == null) { missing.add(f[1] + "/" + f[2]); continue; }   // e.g. only in a dropped -v31 folder
      String[] tv = v.split(" ", 2);
      String decl = tv[0].equals("int[]")
          ? "public static final int[] " + f[2] + " = " + tv[1] + ";"
          : "public static final int " + f[2] + " = " + tv[1] + ";";
      byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(decl);
    }
    StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java from aapt's R.txt */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
    if (!missing.isEmpty())   // symbols of older versions or of dropped -v30+ folders; checked: no library code reads them
      Files.write(unmatchedLog, missing.stream().map(m -> pkg + " " + m)
          .collect(Collectors.toList()), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
  }

  // ---------------------------- aapt ----------------------------
  static Path buildFrameworkStub(String aapt, Path dir, String attrs) throws Exception {
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    StringBuilder sb = new StringBuilder("<resources>\n");
    for (String a : attrs.split(",")) {           // name=0xID:format
      Matcher m = Pattern.compile("(\\w+)=(0x[0-9a-fA-F]{8}):([\\w|]+)").matcher(a.trim());
      if (!m.matches()) throw new IllegalArgumentException("stubAttrs entry " + a);
      sb.append("  <attr name=\"").append(m.group(1)).append("\" format=\"").append(m.group(3)).append("\"/>\n");
      sb.append("  <public type=\"attr\" name=\"").append(m.group(1)).append("\" id=\"").append(m.group(2)).append("\"/>\n");
    }
    Files.writeString(dir.resolve("res/values/public.xml"), sb.append("</resources>\n").toString());
    Path apk = dir.resolve("framework-stub.apk").toAbsolutePath();
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    return apk;
  }

  static void run(List<String> cmd, Path log) throws Exception {
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + cmd.get(0)
          + ": install Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)", e);
    }
    int rc = p.waitFor();
    // aapt warns a lot about the stub package ("entry count inconsistent", ...): keep that in the log only
    List<String> lines = Files.readAllLines(log);
    List<String> errors = lines.stream().filter(l -> l.contains("error") || l.contains("ERROR")).collect(Collectors.toList());
    if (rc != 0) {
      lines.stream().filter(l -> !l.startsWith("ResourceType W")).limit(80).forEach(System.err::println);
      throw new IllegalStateException(cmd.get(0) + " failed (exit " + rc + "), see " + log);
    }
    errors.forEach(System.err::println);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
