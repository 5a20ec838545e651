// Part of the stand-in backend that replaces the app's unavailable server: pools ("plug-in"), tags, my-restaurant lists.
package backend;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;

/** RIO-RIF pool membership (one row per pair), the RIO's tags on its members, and the category lists and counts. */
final class Pools extends Api {
  Pools(Api ctx) { super(ctx); }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/rio/savePool_napp", r -> savePool(r.body));
    routes.put("api/rio/fetchPool_napp", r -> fetchPool(rioOf(r.body), rifOf(r.body)));
    routes.put("api/rif/fetchMyPool_napp", r -> myPool(r.body));
    routes.put("api/rif/poolCount_napp", r -> {
      Map<String, List<JsonObject>> c = categories(rioOf(r.body));
      return J.obj("All", c.get("All").size(), "Plugin_Requests", c.get("Plugin_req").size(), "Plugin_Sent", c.get("Plugin_sent").size(),
          "Tagged", c.get("Tagged").size(), "Untagged", c.get("Untagged").size());
    });
    routes.put("api/rif/fetchMyRestaurants_napp", r -> myRestaurants(r.body));
    routes.put("api/rio/saveTags_napp", r -> saveTag(r.body));
    routes.put("api/rif/fetchTagAssocCount_napp", r -> msg("Success", "tagsId", J.l(r.body, "tagsId"), "code", 200,
        "associationCount", db.count("tagAssoc", x -> J.l(x, "tagsId") == J.l(r.body, "tagsId"))));
    routes.put("api/rif/updateT0041RifTags_napp", r -> assignTags(r.body));
  }

  private JsonObject pool(long rio, long rif) { return db.first("pool", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif); }

  /**
   * Upsert keyed by (rioId, rifId), whatever poolId is sent. REQUESTED asks the other side;
   * APPROVED answers a pending request; REJECTED and CANCELLED refuse,
   * withdraw or unplug. Asking and joining need the RIO's documents approved.
   */
  private JsonObject savePool(JsonElement b) {
    long rio = rioOf(b), rif = rifOf(b);
    String st = J.s(b, "t0001PoolStatusObj", "lookupValue").toUpperCase(Locale.ROOT), by = J.s(b, "requestedBy").toUpperCase(Locale.ROOT);
    JsonObject rioRow = db.get("rio", rio), rifRow = db.get("rif", rif);
    if (rioRow == null || rifRow == null || !Set.of("REQUESTED", "APPROVED", "REJECTED", "CANCELLED").contains(st)) return msg(FAILED, "poolId", 0);
    if ((st.equals("REQUESTED") || st.equals("APPROVED")) && !v.docApproved(rio)) return msg("Document approval is needed", "poolId", 0);
    JsonObject p = pool(rio, rif);
    if (p == null) p = db.insert("pool", J.obj("rioId", rio, "rifId", rif, "created_dttm", now()));
    String was = J.s(p, "status"), rifName = (J.s(rifRow, "fname") + " " + J.s(rifRow, "lname")).trim(), rioName = J.s(rioRow, "businessName");
    long id = J.l(p, "poolId");
    if (st.equals("REQUESTED") && was.equals("APPROVED")) return msg(SAVED, "poolId", id);
    if (st.equals("REQUESTED")) p.addProperty("requestedBy", by.isEmpty() ? "RIO" : by);
    boolean toRif = J.is(p, "requestedBy", "RIF") != st.equals("REQUESTED");
    String text = st.equals("REQUESTED") ? "has sent you a plugin request" : st.equals("APPROVED") ? "has accepted your plugin request" : "has declined your plugin request";
    if (!st.equals("CANCELLED") && (st.equals("REQUESTED") || was.equals("REQUESTED")))
      notify(st.equals("REQUESTED") ? "PLUGIN_REQUEST" : "PLUGIN_RESPONSE", toRif ? "RIF" : "RIO", toRif ? rif : rio, toRif ? "RIO" : "RIF",
          toRif ? rio : rif, text, toRif ? rioName : rifName, toRif ? rioName : rifName, id);
    if (st.equals("REJECTED") || st.equals("CANCELLED")) db.removeIf("tagAssoc", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif);
    J.put(p, "status", st, "updated_dttm", now(), "tagsCheck", b.getAsJsonObject().has("tagsCheck") ? J.b(b, "tagsCheck") : J.b(p, "tagsCheck"));
    return msg(SAVED, "poolId", id, "rioId", rio);
  }

  private JsonArray fetchPool(long rio, long rif) {
    JsonObject p = pool(rio, rif);
    if (p == null) return orNone(List.of(), NONE);
    Map<String, List<JsonObject>> c = categories(rio);
    return list(List.of(J.obj("poolId", J.l(p, "poolId"), "poolName", J.s(db.get("rio", rio), "businessName"), "requestedBy", J.s(p, "requestedBy"),
        "tagsCheck", J.b(p, "tagsCheck"), "t0001PoolStatusObj", lookup("POOL_STATUS", J.s(p, "status")), "t0041RifObj", v.rifRef(rif),
        "t0100RioObj", v.rioRef(rio), "allCount", c.get("All").size(), "tagCount", c.get("Tagged").size(), "untagCount", c.get("Untagged").size(),
        "pluginReqCount", c.get("Plugin_req").size(), "pluginSentCount", c.get("Plugin_sent").size())));
  }

  /** The RIO's pool rows by category: approved members (all, tagged, untagged) and open requests either way. */
  Map<String, List<JsonObject>> categories(long rio) {
    Predicate<JsonObject> tagged = x -> db.first("tagAssoc", t -> J.l(t, "rioId") == rio && J.l(t, "rifId") == J.l(x, "rifId")) != null;
    List<JsonObject> mine = db.where("pool", x -> J.l(x, "rioId") == rio), members = mine.stream().filter(x -> J.is(x, "status", "APPROVED")).toList();
    return Map.of("All", members, "Tagged", members.stream().filter(tagged).toList(), "Untagged", members.stream().filter(tagged.negate()).toList(),
        "Plugin_req", mine.stream().filter(x -> J.is(x, "status", "REQUESTED") && J.is(x, "requestedBy", "RIF")).toList(),
        "Plugin_sent", mine.stream().filter(x -> J.is(x, "status", "REQUESTED") && !J.is(x, "requestedBy", "RIF")).toList());
  }

  /** Member cards (MyPoolModelItem) of pool rows. */
  JsonArray members(List<JsonObject> pools) {
    return list(pools.stream().map(p -> v.rif(J.l(p, "rifId"), J.l(p, "rioId"))).filter(Objects::nonNull).toList());
  }

  private JsonObject myPool(JsonElement b) {
    Map<String, List<JsonObject>> c = categories(rioOf(b));
    String key = switch (J.s(b, "searchName").toUpperCase(Locale.ROOT)) {
      case "REQ_SENT" -> "Plugin_sent";
      case "REQ_REC" -> "Plugin_req";
      case "TAGGED" -> "Tagged";
      case "UNTAGGED" -> "Untagged";
      default -> "All";
    };
    List<JsonObject> page = J.page(c.get(key), b);
    JsonObject out = ok(page.isEmpty() ? "No records Found" : "Success", "poolList", members(page));
    c.forEach((k, rows) -> out.add(k, members(rows)));
    return out;
  }

  /** A RIF's restaurants: connected (approved pool), requests either way, favourites, follows; ALL is their union. */
  private JsonObject myRestaurants(JsonElement b) {
    long rif = rifOf(b);
    List<JsonObject> pools = db.where("pool", x -> J.l(x, "rifId") == rif);
    Map<String, Set<Long>> c = new LinkedHashMap<>();
    c.put("Connected", rios(pools, x -> J.is(x, "status", "APPROVED")));
    c.put("Plug_Req", rios(pools, x -> J.is(x, "status", "REQUESTED") && !J.is(x, "requestedBy", "RIF")));
    c.put("Plug_Req_Sent", rios(pools, x -> J.is(x, "status", "REQUESTED") && J.is(x, "requestedBy", "RIF")));
    c.put("Favorites", rios(db.where("favourite", x -> J.l(x, "rifId") == rif), x -> true));
    c.put("Following", new LinkedHashSet<>(db.where("follow", x -> J.b(x, "active") && J.is(x, "followerType", "RIF") && J.l(x, "followerId") == rif
        && J.is(x, "targetType", "RIO")).stream().map(x -> J.l(x, "targetId")).toList()));
    Set<Long> all = new LinkedHashSet<>();
    c.values().forEach(all::addAll);
    String pick = Map.of("REQ_REC", "Plug_Req", "REQ_SENT", "Plug_Req_Sent", "FAVOURITES", "Favorites", "CONNECTED", "Connected", "FOLLOWING", "Following")
        .getOrDefault(J.s(b, "searchName").toUpperCase(Locale.ROOT), "");
    List<JsonObject> page = J.page(cards(c.getOrDefault(pick, all), rif), b);
    JsonObject out = ok(page.isEmpty() ? "No records Found" : "Success", "restaurantList", list(page));
    c.forEach((k, ids) -> out.add(k, list(cards(ids, rif))));
    return out;
  }

  private static Set<Long> rios(List<JsonObject> rows, Predicate<JsonObject> p) {
    return new LinkedHashSet<>(rows.stream().filter(p).map(x -> J.l(x, "rioId")).toList());
  }

  private List<JsonObject> cards(Set<Long> rios, long rif) { return rios.stream().map(id -> v.rio(id, rif)).filter(Objects::nonNull).toList(); }

  /** moduleName "save" (or another name) upserts a tag; "deletAll" / "deleteTagWithAssoc" delete it and its uses. */
  private JsonObject saveTag(JsonElement b) {
    long rio = J.id(b, "rioId", "t0100Rio", "t0100RioObj", "rioId"), id = J.l(b, "tagsId");
    String module = J.s(b, "moduleName"), name = J.s(b, "tagName").trim();
    if (module.toLowerCase(Locale.ROOT).startsWith("delet")) {
      db.delete("tag", id);
      db.removeIf("tagAssoc", x -> J.l(x, "tagsId") == id);
      return msg(DELETED, "tagsId", id, "code", 200);
    }
    if (db.get("rio", rio) == null || name.isEmpty()) return msg(FAILED, "code", 200);
    JsonObject t = db.get("tag", id);
    if (t == null) t = db.first("tag", x -> J.l(x, "rioId") == rio && J.s(x, "tagName").equalsIgnoreCase(name));
    if (t == null) t = db.insert("tag", J.obj("rioId", rio, "created_dttm", now()));
    J.put(t, "tagName", name, "tagDesc", J.s(b, "tagDesc"));
    return msg((module.isEmpty() ? "save" : module) + " saved successfully", "tagsId", J.l(t, "tagsId"), "code", 200);
  }

  /** A JSON array, the RIF's whole tag set from this RIO: its "save" entries ("deleteAll" entries add none). */
  private JsonObject assignTags(JsonElement b) {
    if (!b.isJsonArray()) return msg(FAILED, "code", 200);
    for (JsonElement e : b.getAsJsonArray()) db.removeIf("tagAssoc", x -> J.l(x, "rioId") == rioOf(e) && J.l(x, "rifId") == rifOf(e));
    for (JsonElement e : b.getAsJsonArray()) {
      long rio = rioOf(e), rif = rifOf(e), tag = J.id(e, "tagsId", "tagObj");
      if (!J.s(e, "moduleName").equalsIgnoreCase("deleteAll") && db.get("tag", tag) != null
          && db.first("tagAssoc", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif && J.l(x, "tagsId") == tag) == null)
        db.insert("tagAssoc", J.obj("rioId", rio, "rifId", rif, "tagsId", tag, "created_dttm", now()));
    }
    return msg(SAVED, "code", 200);
  }
}
