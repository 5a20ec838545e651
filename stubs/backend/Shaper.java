// Part of the stand-in backend that replaces the app's unavailable server: fits replies to the app's models.
package backend;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Conforms each reply to the union of the app models its path's callers parse with Gson
 * (seed/models.json, made by tools/gen_models.py): a missing primitive gets its default ("" / 0 /
 * false), a missing list gets [], values are coerced to the declared type (date strings to epoch
 * millis, numeric strings to numbers, fractions rounded where a caller reads an Int). A missing
 * nested object stays null, because the app tests several of them for null (an offer's assigned
 * freelancer, a pool row's freelancer); handlers add the ones that exist. responseMessage,
 * returnMessage and ResponseMessage are never defaulted: on list rows "absent" means "real data";
 * nor is locCoord, which the app splits as "lat/lng" only when it is not null.
 */
final class Shaper {
  private static final Set<String> MESSAGES = Set.of("responseMessage", "returnMessage", "ResponseMessage", "locCoord");
  private final JsonObject classes;
  private final JsonObject paths;
  private final Map<String, Map<String, List<String>>> fieldCache = new HashMap<>();

  Shaper() throws IOException {
    try (InputStream in = Shaper.class.getResourceAsStream("/backend/seed/models.json")) {
      if (in == null) throw new IOException("models missing from the class path: /backend/seed/models.json");
      JsonObject m = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
      classes = m.getAsJsonObject("classes");
      paths = m.getAsJsonObject("paths");
    }
  }

  JsonElement shape(String path, JsonElement v) {
    JsonArray specs = paths.getAsJsonArray(path);
    if (specs == null || v == null) return v;
    v = v.deepCopy();
    List<String> l = new ArrayList<>();
    specs.forEach(s -> l.add(s.getAsString()));
    return apply(l, v);
  }

  /** Unfolds "@A|B" into class keys, and a class that extends ArrayList into its "[elem" form. */
  private List<String> expand(List<String> specs) {
    List<String> out = new ArrayList<>();
    for (String s : specs) {
      if (!s.startsWith("@")) { out.add(s); continue; }
      for (String k : s.substring(1).split("\\|")) {
        JsonObject c = classes.getAsJsonObject(k);
        if (c != null && c.has("[")) out.add("[" + c.get("[").getAsString());
        else out.add("@" + k);
      }
    }
    return out;
  }

  private JsonElement apply(List<String> specs, JsonElement v) {
    specs = expand(specs);
    List<String> elems = new ArrayList<>(), objs = new ArrayList<>();
    Set<String> prims = new TreeSet<>();
    for (String s : specs) {
      if (s.startsWith("[")) elems.add(s.substring(1));
      else if (s.startsWith("@")) objs.add(s.substring(1));
      else if (!s.equals("A")) prims.add(s);
    }
    if (!elems.isEmpty()) {
      if (v == null || v.isJsonNull()) return new JsonArray();
      if (!v.isJsonArray()) return v;
      JsonArray out = new JsonArray();
      for (JsonElement e : v.getAsJsonArray()) out.add(isNone(e) ? e : apply(elems, e));
      return out;
    }
    if (!objs.isEmpty()) {
      if (v == null || v.isJsonNull() || !v.isJsonObject()) return JsonNull.INSTANCE;
      JsonObject o = v.getAsJsonObject();
      for (Map.Entry<String, List<String>> f : fields(objs).entrySet()) {
        JsonElement cur = o.get(f.getKey());
        if ((cur == null || cur.isJsonNull()) && MESSAGES.contains(f.getKey())) continue;
        JsonElement shaped = apply(f.getValue(), cur == null || cur.isJsonNull() ? null : cur);
        if (shaped != null && !(shaped.isJsonNull() && cur == null)) o.add(f.getKey(), shaped);
      }
      return o;
    }
    if (prims.isEmpty()) return v;
    return prim(prims, v);
  }

  /** The empty-list row {"responseMessage":"No Record Found"} is sent bare: callers test its other fields for null. */
  private static boolean isNone(JsonElement e) { return e.isJsonObject() && e.getAsJsonObject().size() == 1 && J.is(e, "responseMessage", Api.NONE); }

  private Map<String, List<String>> fields(List<String> keys) {
    String ck = String.join("|", new TreeSet<>(keys));
    return fieldCache.computeIfAbsent(ck, x -> {
      Map<String, List<String>> out = new LinkedHashMap<>();
      for (String k : keys) {
        JsonObject c = classes.getAsJsonObject(k);
        if (c == null) continue;
        for (Map.Entry<String, JsonElement> f : c.entrySet())
          out.computeIfAbsent(f.getKey(), y -> new ArrayList<>()).add(f.getValue().getAsString());
      }
      return out;
    });
  }

  /** Coerces a primitive to the merged kind: B, S, integral (I/L), decimal (D/F), or S-or-number. */
  private static JsonElement prim(Set<String> kinds, JsonElement v) {
    boolean str = kinds.contains("S"), bool = kinds.contains("B");
    boolean integral = kinds.contains("I") || kinds.contains("L");
    boolean number = integral || kinds.contains("D") || kinds.contains("F");
    JsonPrimitive p = v != null && v.isJsonPrimitive() ? v.getAsJsonPrimitive() : null;
    if (bool) {
      if (p == null) return new JsonPrimitive(false);
      if (p.isBoolean()) return p;
      if (p.isNumber()) return new JsonPrimitive(p.getAsDouble() != 0);
      return new JsonPrimitive(p.getAsString().equalsIgnoreCase("true"));
    }
    if (!number) return p == null ? new JsonPrimitive("") : p;
    if (p == null) return new JsonPrimitive(0);
    String s = p.getAsString().trim();
    double n;
    if (p.isNumber() || J.isNum(s)) n = J.num(s);
    else if (p.isBoolean()) n = 0;
    else if (integral && J.millis(s) != J.NO_DATE) n = J.millis(s);
    else if (s.matches("[\\d\\s()+.-]*\\d[\\d\\s()+.-]*") && s.replaceAll("\\D", "").length() >= 5) n = J.num(s.replaceAll("\\D", ""));
    else if (str) return p;
    else n = 0;
    if (integral || n == Math.rint(n) && Math.abs(n) < 1e15) return new JsonPrimitive(Math.round(n));
    return new JsonPrimitive(n);
  }
}
