/*
 * Walks a directory of unpacked libraries, reads every XML under a res folder, and rewrites the
 * text in two passes. Files whose final text differs from what was read are written back. Macro
 * definitions from all files are collected while reading. The first pass, over values folders in
 * sorted path order, strips conflicting attr formats. The second pass, in walk order, removes the
 * macro definitions, expands macro references, and applies the layout or values rewrites chosen by
 * the folder name.
 */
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
 *  7. an attr that a later library declares again with another format loses that format
 *     (aapt 1 rejects the redefinition; the first library's format stands)
 */
public class AarResFix {
    /**
     * Matches only a self-closing id tag or an empty open/close pair; an id tag with text inside
     * is left unchanged.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * There are two alternatives: format before the name (groups 1 and 2) or format after it
     * (groups 3 and 4); main tells them apart by whether group 2 is set.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+([^>]*?)\\bformat=\"[^\"]*\"\\s*([^>]*?name=\"android:[^\"]+\"[^>]*)>|<attr\\s+([^>]*?name=\"android:[^\"]+\"[^>]*?)\\s*\\bformat=\"[^\"]*\"([^>]*)>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Needs a % or %p suffix, as in 30% or 50%p; values with units such as 16dp match neither this
     * nor DIMEN_FLOAT.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern DIMEN_FLOAT = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9]*\\.?[0-9]+)\\s*</dimen>");
    static final Pattern FONT_ALIAS = Pattern.compile("<font\\s+name=\"([^\"]+)\"\\s*>([^<]*)</font>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern ATTR_NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern ATTR_FORMAT = Pattern.compile("\\s*\\bformat=\"([^\"]*)\"");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(root)) {
            // The /res/ test uses forward slashes, so it relies on the path string using them as
            // separators.
            xmls = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        // Insertion order keeps walk order for the second pass; original keeps the text as read,
        // so unchanged files are not rewritten.
        Map<Path, String> text = new LinkedHashMap<>();
        Map<Path, String> original = new HashMap<>();
        for (Path p : xmls) {
            String t = Files.readString(p, StandardCharsets.UTF_8);
            text.put(p, t);
            original.put(p, t);
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Map<String, String> firstFormat = new HashMap<>();
        Map<String, Path> firstFile = new HashMap<>();
        List<Path> ordered = new ArrayList<>(text.keySet());
        // Sorting paths makes the alphabetically first library folder that declares an attr with a
        // format the one whose format stands.
        Collections.sort(ordered);
        int changed = 0;
        for (Path p : ordered) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            // The first path component under root, that is, the folder of one unpacked library.
            Path lib = root.relativize(p).getName(0);
            Matcher m = ATTR_TAG.matcher(text.get(p));
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String tag = m.group();
                Matcher n = ATTR_NAME.matcher(tag), f = ATTR_FORMAT.matcher(tag);
                if (n.find() && f.find() && !n.group(1).startsWith("android:")) {
                    String name = n.group(1);
                    if (!firstFormat.containsKey(name)) {
                        firstFormat.put(name, f.group(1));
                        firstFile.put(name, lib);
                    } else if (!firstFormat.get(name).equals(f.group(1)) && !firstFile.get(name).equals(lib)) {
                        tag = f.replaceFirst("");
                    }
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(tag));
            }
            m.appendTail(sb);
            text.put(p, sb.toString());
        }
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String t = e.getValue(), o = original.get(e.getKey());
            t = MACRO.matcher(t).replaceAll("");
            t = expand(t, macros, 0);
            if (!e.getKey().getParent().getFileName().toString().startsWith("values")) {
                // Only double-quoted values that begin with @id/ change; text content and
                // single-quoted values stay as they are.
                t = t.replace("\"@id/", "\"@+id/");
            } else {
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = FONT_ALIAS.matcher(t).replaceAll("<item type=\"font\" name=\"$1\">$2</item>");
                t = DIMEN_FRACTION.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                t = DIMEN_FLOAT.matcher(t).replaceAll("<item type=\"dimen\" format=\"float\" name=\"$1\">$2</item>");
                Matcher m = ANDROID_ATTR_FORMAT.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // Rebuilds the tag without its format, so <attr format="color"
                    // name="android:x"/> becomes <attr name="android:x"/>; the next line collapses
                    // whitespace runs and drops a space before > or />.
                    String rep = m.group(2) != null ? "<attr " + m.group(1) + m.group(2) + ">" : "<attr " + m.group(3) + m.group(4) + ">";
                    m.appendReplacement(sb, Matcher.quoteReplacement(rep.replaceAll("\\s+", " ").replace(" >", ">").replace(" />", "/>")));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            // Counted only when the final text differs from the text read at the start.
            if (!t.equals(o)) { Files.writeString(e.getKey(), t, StandardCharsets.UTF_8); changed++; }
        }
        // The macro count is the number of distinct names collected, not of references replaced.
        System.out.println("AarResFix: " + macros.size() + " macros expanded, " + changed + " files rewritten under " + root);
    }

    static String expand(String t, Map<String, String> macros, int depth) {
        // Stops once no reference is left or after 11 passes, so a reference chain longer than
        // that stays partly unexpanded.
        if (depth > 10 || !t.contains("@macro/")) return t;
        Matcher m = MACRO_REF.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            // An undefined name throws and ends the run; files already written earlier in the
            // second pass stay rewritten.
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        // Recurses because a macro value can itself contain references.
        return expand(sb.toString(), macros, depth + 1);
    }
}
