import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites resources of unpacked AARs (built by aapt2) so that the old aapt (v1) accepts them.
 * Usage: java AarResFix.java <dir-with-unpacked-aars>
 *  1. <id name="x"/>                        -> <item type="id" name="x"/>
 *  2. <attr format=".." name="android:x"/>  -> <attr name="android:x"/> (aapt 1 sees a redefinition)
 *  3. <macro name="m">value</macro>         -> removed; every @macro/m is replaced by its value
 *  5. <dimen name="x">30%</dimen> / 0.5     -> <item type="dimen" format="fraction|float" ...>
 *  4. "@id/x" in layouts etc.               -> "@+id/x" (aapt 1 does not allow forward references)
 *  6. <font name="x">@font/y</font>         -> <item type="font" name="x">@font/y</item>
 */
public class AarResFix {
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+([^>]*?)\\bformat=\"[^\"]*\"\\s*([^>]*?name=\"android:[^\"]+\"[^>]*)>|<attr\\s+([^>]*?name=\"android:[^\"]+\"[^>]*?)\\s*\\bformat=\"[^\"]*\"([^>]*)>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern DIMEN_FLOAT = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9]*\\.?[0-9]+)\\s*</dimen>");
    static final Pattern FONT_ALIAS = Pattern.compile("<font\\s+name=\"([^\"]+)\"\\s*>([^<]*)</font>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(root)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path p : xmls) {
            String t = Files.readString(p, StandardCharsets.UTF_8);
            text.put(p, t);
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String t = e.getValue(), o = t;
            t = MACRO.matcher(t).replaceAll("");
            t = expand(t, macros, 0);
            if (!e.getKey().getParent().getFileName().toString().startsWith("values")) {
                t = t.replace("\"@id/", "\"@+id/");
            } else {
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = FONT_ALIAS.matcher(t).replaceAll("<item type=\"font\" name=\"$1\">$2</item>");
                t = DIMEN_FRACTION.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                t = DIMEN_FLOAT.matcher(t).replaceAll("<item type=\"dimen\" format=\"float\" name=\"$1\">$2</item>");
                Matcher m = ANDROID_ATTR_FORMAT.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String rep = m.group(2) != null ? "<attr " + m.group(1) + m.group(2) + ">" : "<attr " + m.group(3) + m.group(4) + ">";
                    m.appendReplacement(sb, Matcher.quoteReplacement(rep.replaceAll("\\s+", " ").replace(" >", ">").replace(" />", "/>")));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            if (!t.equals(o)) { Files.writeString(e.getKey(), t, StandardCharsets.UTF_8); changed++; }
        }
        System.out.println("AarResFix: " + macros.size() + " macros expanded, " + changed + " files rewritten under " + root);
    }

    static String expand(String t, Map<String, String> macros, int depth) {
        if (depth > 10 || !t.contains("@macro/")) return t;
        Matcher m = MACRO_REF.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return expand(sb.toString(), macros, depth + 1);
    }
}
