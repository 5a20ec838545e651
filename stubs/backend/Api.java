// Part of the stand-in backend that replaces the app's unavailable server: shared base of the handler groups.
package backend;

import com.google.gson.*;
import java.util.*;
import java.util.regex.Pattern;

/** What every handler group shares: the store, the views, the asset tree, and reply helpers. */
class Api {
  static final String SAVED = "Record saved successfully", DELETED = "Record deleted successfully",
    FAILED = "Record save failed !", NONE = "No Record Found";

  final Store db;
  final Views v;
  final Assets files;

  Api(Store db, Views v, Assets files) { this.db = db; this.v = v; this.files = files; }

  Api(Api ctx) { this(ctx.db, ctx.v, ctx.files); }

  static JsonObject msg(String m, Object... kv) {
    JsonObject o = J.obj(kv);
    o.addProperty("responseMessage", m);
    return o;
  }

  /** msg plus the code "200" the app checks on several paths. */
  static JsonObject ok(String m, Object... kv) {
    JsonObject o = msg(m, kv);
    o.addProperty("code", "200");
    return o;
  }

  static JsonArray list(Collection<JsonObject> rows) { return J.arr(rows); }

  static JsonObject last(List<JsonObject> rows) { return rows.isEmpty() ? null : rows.get(rows.size() - 1); }

  /** The app's empty-list form for readers that index [0]: one row carrying only the message. */
  static JsonArray orNone(Collection<JsonObject> rows, String message) {
    return rows.isEmpty() ? list(List.of(msg(message))) : list(rows);
  }

  /** One page; past the first page an empty page is the "No Record Found" row the load-more readers test. */
  static JsonArray paged(List<JsonObject> all, JsonElement b) {
    List<JsonObject> page = J.page(all, b);
    return page.isEmpty() && (J.l(b, "pageIndex") > 0 || J.l(b, "minLimit") > 0) ? orNone(page, NONE) : list(page);
  }

  /** Active rows of table, nearest to "lat/lng" first (rows without a place last). */
  List<JsonObject> nearest(String table, String from) {
    List<JsonObject> all = db.where(table, x -> !x.has("active") || J.b(x, "active"));
    all.sort(Comparator.comparingDouble(x -> J.miles(from, J.s(x, "locCoord"))));
    return all;
  }

  static long now() { return System.currentTimeMillis(); }

  /** Keys whose values are dates: stored as epoch millis whatever form the app sent. */
  private static final Pattern DATE_KEY = Pattern.compile(".*(_dttm|Dttm|Date|Ts|DateTime|date)$|dob|validFrom|validTill|shiftFrom|shiftTo");

  /** Copies a body's primitive fields into a row, dates as millis; nested objects and skipped keys are left out. */
  static JsonObject copy(JsonElement body, JsonObject row, String... skip) {
    Set<String> no = Set.of(skip);
    if (body == null || !body.isJsonObject()) return row;
    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
      if (no.contains(e.getKey()) || e.getKey().isEmpty() || !e.getValue().isJsonPrimitive()) continue;
      JsonPrimitive p = e.getValue().getAsJsonPrimitive();
      if (DATE_KEY.matcher(e.getKey()).matches() && p.isString()) {
        long ms = J.millis(p.getAsString());
        row.add(e.getKey(), ms != J.NO_DATE ? new JsonPrimitive(ms) : p);
      } else row.add(e.getKey(), p);
    }
    return row;
  }

  /** The seeded lookup row for (code, value), or one made up with id 0 when the seed lacks it. */
  JsonObject lookup(String code, String value) {
    JsonObject r = db.first("lookup", x -> J.s(x, "lookupCode").equals(code) && J.s(x, "lookupValue").equals(value));
    return r != null ? r.deepCopy() : J.obj("lookupId", 0, "lookupCode", code, "lookupValue", value);
  }

  JsonObject lookupById(long id) {
    JsonObject r = db.get("lookup", id);
    return r == null ? null : r.deepCopy();
  }

  /**
   * Creates an in-app notification (the app makes none itself). to/from are "RIO"/"RIF"/"FOODIE"
   * ids; type is the value the app's list switches on (JOB_OFFER, PLUGIN_REQUEST, ...).
   */
  void notify(String type, String toType, long toId, String fromType, long fromId, String text, String subtext, String highlight, long refid) {
    if (toId <= 0) return;
    db.insert("notification", J.obj("type", type, "toType", toType, "toId", toId, "fromType", fromType, "fromId", fromId,
      "text", text, "subtext", subtext, "highlightText", highlight, "refid", String.valueOf(refid),
      "active", true, "archive", false, "created_dttm", now()));
  }

  /** The RIO or RIF a request speaks for, from the usual id keys; type "RIO", "RIF" or "FOODIE". */
  static long rioOf(JsonElement b) {
    return J.id(b, "rioId", "rioId", "t0100RioObj", "t0100_RioObj", "t0100Rio", "rioObj", "t0100RioId", "toT0100RioObj");
  }

  static long rifOf(JsonElement b) {
    return J.id(b, "rifId", "rifId", "t0041RifObj", "t0041_RifObj", "t0041Rif", "t0041_Rif", "t0041_rif", "t0041RifAppliedObj", "rifObj", "t0041RifId", "toT0041RifObj");
  }

  static long foodieOf(JsonElement b) {
    return J.id(b, "foodieId", "foodieId", "t0700FoodieObj", "t0700_FoodieObj", "t0700Foodie", "t0700FoodieId", "foodieObj");
  }

  static long userOf(JsonElement b) {
    return J.id(b, "user_Id", "user_Id", "t0040UserCreatedBy", "t0040_UserObj", "createdBy", "t0040UserUpdatedBy", "userObj");
  }
}
