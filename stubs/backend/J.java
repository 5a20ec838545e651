// Part of the stand-in backend that replaces the app's unavailable server: JSON, id, date and distance helpers.
package backend;

import com.google.gson.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** Small static helpers over Gson trees; every reader is lenient about numbers sent as strings. */
final class J {
  private J() {}

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  /** Builds an object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
    return o;
  }

  /** Sets key/value pairs on o (a null value removes the key) and returns o. */
  static JsonObject put(JsonObject o, Object... kv) {
    for (int i = 0; i + 1 < kv.length; i += 2) {
      if (kv[i + 1] == null) o.remove((String) kv[i]);
      else o.add((String) kv[i], el(kv[i + 1]));
    }
    return o;
  }

  static JsonElement el(Object v) {
    if (v == null) return JsonNull.INSTANCE;
    if (v instanceof JsonElement e) return e;
    if (v instanceof Boolean b) return new JsonPrimitive(b);
    if (v instanceof Number n) return new JsonPrimitive(n);
    if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(x -> a.add(el(x))); return a; }
    return new JsonPrimitive(v.toString());
  }

  static JsonArray arr(Collection<? extends JsonElement> items) {
    JsonArray a = new JsonArray();
    items.forEach(a::add);
    return a;
  }

  /** Follows a path of keys through nested objects; null when any step is missing. */
  static JsonElement at(JsonElement e, String... path) {
    for (String k : path) {
      if (e == null || !e.isJsonObject()) return null;
      e = e.getAsJsonObject().get(k);
    }
    return e == null || e.isJsonNull() ? null : e;
  }

  static JsonObject o(JsonElement e, String... path) {
    JsonElement x = at(e, path);
    return x != null && x.isJsonObject() ? x.getAsJsonObject() : null;
  }

  static String s(JsonElement e, String... path) {
    JsonElement x = at(e, path);
    if (x == null || !x.isJsonPrimitive()) return "";
    return x.getAsString();
  }

  static boolean has(JsonElement e, String... path) { return !s(e, path).isEmpty(); }

  /** True when the string at key equals value. */
  static boolean is(JsonElement e, String key, String value) { return s(e, key).equals(value); }

  static double d(JsonElement e, String... path) { return num(s(e, path)); }

  static long l(JsonElement e, String... path) { return (long) d(e, path); }

  static double num(String v) {
    if (v == null) return 0;
    try { return Double.parseDouble(v.trim()); } catch (NumberFormatException x) { return 0; }
  }

  static boolean isNum(String v) {
    if (v == null || v.isBlank()) return false;
    try { Double.parseDouble(v.trim()); return true; } catch (NumberFormatException x) { return false; }
  }

  static boolean b(JsonElement e, String... path) {
    JsonElement x = at(e, path);
    if (x == null || !x.isJsonPrimitive()) return false;
    JsonPrimitive p = x.getAsJsonPrimitive();
    if (p.isBoolean()) return p.getAsBoolean();
    if (p.isNumber()) return p.getAsDouble() != 0;
    return p.getAsString().equalsIgnoreCase("true");
  }

  /**
   * Reads an id sent under any of the given keys: either a nested object holding idField
   * (t0100RioObj{rioId}) or the id itself (rioId). "0", "", "null" mean none (0).
   */
  static long id(JsonElement body, String idField, String... keys) {
    for (String k : keys) {
      JsonElement x = at(body, k);
      long v = 0;
      if (x != null && x.isJsonObject()) v = (long) num(s(x, idField));
      else if (x != null && x.isJsonPrimitive()) v = (long) num(x.getAsString());
      if (v > 0) return v;
    }
    return 0;
  }

  static long id(JsonElement body, String idField) { return id(body, idField, idField); }

  /** A comma-joined id list ("3,7,9") as a set; empty input gives an empty set. */
  static Set<Long> ids(String csv) {
    Set<Long> out = new LinkedHashSet<>();
    for (String p : csv.split(",")) if (isNum(p)) out.add((long) num(p));
    return out;
  }

  private static final DateTimeFormatter[] DATES = {
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm'Z'"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
    DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm"),
  };
  private static final DateTimeFormatter[] DAYS = {
    DateTimeFormatter.ofPattern("yyyy-MM-dd"), DateTimeFormatter.ofPattern("MM/dd/yyyy"),
    DateTimeFormatter.ofPattern("dd-MM-yyyy"), DateTimeFormatter.ofPattern("MM-dd-yyyy"),
  };

  static final long NO_DATE = Long.MIN_VALUE;

  /** Epoch millis from a number or a date string in one of the app's formats (UTC); NO_DATE when unparseable. */
  static long millis(String v) {
    if (v == null || v.isBlank()) return NO_DATE;
    v = v.trim();
    if (isNum(v)) return (long) num(v);
    for (DateTimeFormatter f : DATES)
      try { return LocalDateTime.parse(v, f).toInstant(ZoneOffset.UTC).toEpochMilli(); } catch (Exception ignored) {}
    for (DateTimeFormatter f : DAYS)
      try { return LocalDate.parse(v, f).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); } catch (Exception ignored) {}
    try { return OffsetDateTime.parse(v).toInstant().toEpochMilli(); } catch (Exception ignored) {}
    return NO_DATE;
  }

  static long millis(JsonElement e, String... path) { return millis(s(e, path)); }

  static String fmt(long ms, String pattern) {
    return ms <= 0 ? "" : DateTimeFormatter.ofPattern(pattern, Locale.US).format(Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC));
  }

  /** "lat/lng" into {lat, lng}; null when the string is not two numbers. */
  static double[] coord(String s) {
    if (s == null) return null;
    String[] p = s.split("[/,]");
    if (p.length != 2 || !isNum(p[0]) || !isNum(p[1])) return null;
    return new double[] {num(p[0]), num(p[1])};
  }

  /** Miles between two "lat/lng" strings by the app's own formula (law of cosines x 60 x 1.1515); MAX when unknown. */
  static double miles(String a, String b) {
    double[] p = coord(a), q = coord(b);
    if (p == null || q == null) return Double.MAX_VALUE;
    double t = Math.toRadians(p[1] - q[1]);
    double x = Math.sin(Math.toRadians(p[0])) * Math.sin(Math.toRadians(q[0]))
      + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.cos(t);
    return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x)))) * 60 * 1.1515;
  }

  /** Case-insensitive "contains" used by the name searches; an empty needle matches everything. */
  static boolean like(String hay, String needle) {
    return needle == null || needle.isBlank() || (hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.trim().toLowerCase(Locale.ROOT)));
  }

  /** One page of a list: pageIndex/pageSize, or minLimit/maxLimit (also page number and size), or all. */
  static <T> List<T> page(List<T> all, JsonElement body) {
    int from = 0, size = Integer.MAX_VALUE;
    if (has(body, "pageSize") && l(body, "pageSize") > 0) { size = (int) l(body, "pageSize"); from = (int) l(body, "pageIndex") * size; }
    else if (has(body, "maxLimit") && l(body, "maxLimit") > 0) { size = (int) l(body, "maxLimit"); from = (int) l(body, "minLimit") * size; }
    if (from >= all.size()) return new ArrayList<>();
    return new ArrayList<>(all.subList(Math.max(0, from), (int) Math.min(all.size(), (long) from + size)));
  }
}
