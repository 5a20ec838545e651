// Part of the stand-in backend that replaces the app's unavailable server: uploads, file lists, documents, videos.
package backend;

import com.google.gson.*;
import java.util.*;

/**
 * Multipart uploads kept where the app's URL builders look for each moduleName, the per-module
 * file lists and deletes, the RIO's business documents, and the video table (T0120).
 */
final class Media extends Api {
  Media(Api ctx) { super(ctx); }

  void register(Map<String, ApiServer.Handler> routes) {
    for (String s : List.of("", "_napp")) {
      routes.put("api/admin/UploadFiles" + s, this::upload);
      routes.put("api/admin/readFiles" + s, r -> J.el(names(r.body)));
      routes.put("api/admin/deleteUploadedFiles" + s, r -> {
        String path = dir(r.body) + clean(J.s(r.body, "fileName")), res = files.delete(path) ? "Success" : "File not found";
        db.removeIf("upload", x -> J.is(x, "path", path));
        return ok(res, "ResponseMessage", res);
      });
    }
    routes.put("api/admin/uploadRioDocuments_napp", this::uploadDocument);
    routes.put("api/admin/fetchHomeVideoManagement_napp", r -> homeVideos(r.body));
    routes.put("api/settings/fetchRestaurantDocuments_napp", r -> ok("success", "rioDocumentList", list(db.all("documentType").stream().map(t -> {
      JsonObject d = db.first("rioDoc", x -> J.l(x, "rioId") == rioOf(r.body) && J.l(x, "documentId") == J.l(t, "documentId"));
      return J.put(t.deepCopy(), "fileName", J.s(d, "fileName"), "validFrom", J.s(d, "validFrom"), "validTill", J.s(d, "validTill"));
    }).toList())));
    routes.put("api/admin/saveOrUpdateVedioManagement_napp", r -> saveVideo(r.body));
    routes.put("api/admin/fetchVideoManagement_napp", r -> {
      long[] ids = owner(r.body);
      String module = J.s(r.body, "moduleType");
      List<JsonObject> out = videos(x -> (ids[0] <= 0 || J.l(x, "rioId") == ids[0]) && (ids[1] <= 0 || J.l(x, "rifId") == ids[1])
          && (ids[2] <= 0 || J.l(x, "foodieId") == ids[2]) && (module.isEmpty() || J.is(x, "moduleType", module)) && inChallenge(r.body, x));
      return module.isEmpty() ? list(out) : orNone(out, NONE);
    });
    routes.put("api/admin/deleteVedioManagement_napp", r -> {
      long id = J.l(r.body, "photo_Id");
      db.removeIf("like", x -> J.l(x, "photoId") == id);
      return msg(db.delete("video", id) ? DELETED : "Record not found");
    });
    routes.put("api/admin/searchVideosUnderChallenge_napp", r -> list(videos(x -> inChallenge(r.body, x)
        && J.like(J.s(x, "title") + " " + J.s(x, "addTags") + " " + J.s(x, "description"), J.s(r.body, "searchName")))));
  }

  /** E_VERIFY_* files are deleted as RIF_E_VERIFY_*: both name one module. */
  static String module(String m) { return m.trim().toUpperCase(Locale.ROOT).replace("RIF_E_VERIFY", "E_VERIFY"); }

  /**
   * The folder for a module and its ids. Custom uniform images live under RIO and job type: pkId
   * is the job type and subId the RIO, swapped when only the swapped reading names a RIO.
   */
  String folder(String m, long pk, long sub) {
    String type = m.startsWith("RIO") ? "RIO" : m.startsWith("FOODIE") ? "FOODIE" : "RIF";
    if (m.equals("RIO_JOB_CUSTOM_IMAGES")) {
      boolean swap = db.get("rio", sub) == null && db.get("rio", pk) != null;
      return "RIO/" + (swap ? pk : sub) + "/JOB_TYPE/" + (swap ? sub : pk) + "/IMAGES/";
    }
    if (m.endsWith("_DP")) return type + "/" + pk + "/";
    if (m.equals("RIO_FOOD_MENU") || m.equals("RIO_DRINK_MENU")) return "RIO/" + pk + "/FOOD_MENU/";
    for (String[] s : new String[][] {{"_IMAGES", "IMAGES"}, {"_VIDEOS", "VIDEOS"}, {"_CHALLENGE_VIDEO", "CHALLENGE_VIDEO"}, {"_DOCUMENTS", "DOCUMENTS"}})
      if (m.endsWith(s[0])) return type + "/" + pk + "/" + s[1] + "/";
    return m.startsWith("E_VERIFY") ? "RIF/" + pk + "/" + m + "/" : "OTHER/" + m.replaceAll("[^A-Z0-9_]", "_") + "/" + pk + "/";
  }

  /** The folder a list or delete request names; uniform images come with rioId and pkId = job type. */
  private String dir(JsonElement b) {
    String m = module(J.s(b, "moduleName"));
    long pk = J.l(b, "pkId"), rio = J.l(b, "rioId");
    return m.equals("RIO_JOB_CUSTOM_IMAGES") && rio > 0 ? "RIO/" + rio + "/JOB_TYPE/" + pk + "/IMAGES/" : folder(m, pk, 0);
  }

  private static String clean(String n) {
    n = n.substring(n.replace('\\', '/').lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
    return n.isEmpty() || n.startsWith(".") ? "file" + n : n;
  }

  private static long field(ApiServer.Req r, String k) { return (long) J.num(r.fields.getOrDefault(k, "0")); }

  /** Stores the first file part: profile pictures as {id}.jpg, other files under the client's name (made unique). */
  private JsonElement upload(ApiServer.Req r) throws Exception {
    ApiServer.Part part = r.files.values().stream().findFirst().orElse(null);
    String m = module(r.fields.getOrDefault("moduleName", ""));
    long pk = field(r, "pkId"), sub = field(r, "subId");
    if (part == null || m.isEmpty() || pk <= 0 && sub <= 0) return msg("File upload failed");
    String dir = folder(m, pk, sub), name = m.endsWith("_DP") ? pk + ".jpg" : clean(part.fileName());
    if (!m.endsWith("_DP") && files.read(dir + name) != null) name = now() + "_" + name;
    files.write(dir + name, part.data());
    String path = dir + name;
    db.removeIf("upload", x -> J.is(x, "path", path));
    db.insert("upload", J.obj("moduleName", m, "pkId", pk, "subId", sub, "fileName", name, "path", path, "created_dttm", now()));
    return ok("Success", "fileName", name, "pkId", pk);
  }

  /** A RIO document for one seeded document type (a new upload replaces the old file). */
  private JsonElement uploadDocument(ApiServer.Req r) throws Exception {
    ApiServer.Part part = r.files.values().stream().findFirst().orElse(null);
    long rio = field(r, "rioId"), doc = field(r, "docId");
    if (part == null || db.get("rio", rio) == null || db.get("documentType", doc) == null) return msg("File upload failed");
    String dir = folder("RIO_DOCUMENTS", rio, 0), name = doc + "_" + clean(part.fileName());
    files.write(dir + name, part.data());
    JsonObject row = db.first("rioDoc", x -> J.l(x, "rioId") == rio && J.l(x, "documentId") == doc);
    if (row == null) row = db.insert("rioDoc", J.obj("rioId", rio, "documentId", doc));
    else if (!J.is(row, "fileName", name)) files.delete(dir + J.s(row, "fileName"));
    for (String k : List.of("validFrom", "validTill", "createdBy", "createdDate")) row.addProperty(k, r.fields.getOrDefault(k, ""));
    row.addProperty("fileName", name);
    return msg("Success", "fileName", name);
  }

  /** Names uploaded for the request's module and folder that are still on disk, oldest first. */
  private List<String> names(JsonElement b) throws Exception {
    String m = module(J.s(b, "moduleName")), dir = dir(b);
    List<String> out = new ArrayList<>();
    for (JsonObject u : db.where("upload", x -> J.is(x, "moduleName", m) && J.s(x, "path").startsWith(dir)))
      if (files.read(J.s(u, "path")) != null) out.add(J.s(u, "fileName"));
    return out;
  }

  // ---- videos ------------------------------------------------------------------------------

  private static long[] owner(JsonElement b) {
    return new long[] {J.id(b, "rioId", "t0100RioId", "rioObj"), J.id(b, "rifId", "t0041RifId", "rifObj"), J.id(b, "foodieId", "t0700FoodieId", "foodieObj")};
  }

  private static boolean inChallenge(JsonElement b, JsonObject x) {
    long c = J.id(b, "challengeId", "t0600ChallengeObj");
    return c <= 0 || J.l(x, "challengeId") == c;
  }

  private List<JsonObject> videos(java.util.function.Predicate<JsonObject> p) {
    List<JsonObject> rows = new ArrayList<>(db.where("video", p).stream().map(v::video).toList());
    Collections.reverse(rows);
    return rows;
  }

  /**
   * The home feed (VideoPlayerFragment): published videos, newest first, one list per owner type; challenge entries apart.
   * followFLag and poolFlag are the caller's (rioId, rifId or foodieId) towards each video's owner.
   */
  private JsonObject homeVideos(JsonElement b) {
    long rio = rioOf(b), rif = rifOf(b), id = rio > 0 ? rio : rif > 0 ? rif : foodieOf(b);
    String type = rio > 0 ? "RIO" : rif > 0 ? "RIF" : "FOODIE";
    List<JsonObject> all = videos(x -> J.b(x, "publishFlag"));
    for (JsonObject x : all) {
      String t = J.s(x, "loginType");
      long o = J.l(x, t.equals("RIO") ? "rioId" : t.equals("RIF") ? "rifId" : "foodieId");
      J.put(x, "followFLag", v.isFollowing(type, id, t, o), "poolFlag", v.isPooled(type, id, t, o));
    }
    java.util.function.Function<java.util.function.Predicate<JsonObject>, JsonArray> part = p -> list(J.page(all.stream().filter(p).toList(), b));
    return J.obj("code", "200", "responseMessage", "Success",
        "RioVideo", part.apply(x -> J.l(x, "challengeId") <= 0 && J.is(x, "loginType", "RIO")),
        "RifVideo", part.apply(x -> J.l(x, "challengeId") <= 0 && J.is(x, "loginType", "RIF")),
        "FoodieVideo", part.apply(x -> J.l(x, "challengeId") <= 0 && J.is(x, "loginType", "FOODIE")),
        "ChallengeVideo", part.apply(x -> J.l(x, "challengeId") > 0));
  }

  /** A new row belongs to the loginType's owner; one entry per owner and challenge ("CHALLENGE_EXIST"). */
  private JsonObject saveVideo(JsonElement b) {
    JsonObject old = db.get("video", J.l(b, "photo_Id"));
    JsonObject row = copy(b, new JsonObject(), "photo_Id", "loginType");
    if (old != null) {
      row.add("photo_Id", old.get("photo_Id"));
      return msg(SAVED, "photo_Id", J.l(db.put("video", row), "photo_Id"));
    }
    String type = J.s(b, "loginType").toUpperCase(Locale.ROOT);
    long[] ids = owner(b);
    for (int i = 0; i < 3; i++) if (!type.isEmpty() && !type.equals(List.of("RIO", "RIF", "FOODIE").get(i))) ids[i] = 0;
    long challenge = J.id(b, "challengeId", "t0600ChallengeObj");
    if (ids[0] + ids[1] + ids[2] <= 0) return msg(FAILED);
    if (challenge > 0 && db.first("video", x -> J.l(x, "challengeId") == challenge && J.l(x, "rioId") == ids[0] && J.l(x, "rifId") == ids[1]
        && J.l(x, "foodieId") == ids[2]) != null) return msg("CHALLENGE_EXIST");
    J.put(row, "loginType", ids[0] > 0 ? "RIO" : ids[1] > 0 ? "RIF" : "FOODIE", "rioId", ids[0], "rifId", ids[1], "foodieId", ids[2], "challengeId", challenge);
    if (!row.has("created_dttm")) row.addProperty("created_dttm", now());
    return msg(SAVED, "photo_Id", J.l(db.insert("video", row), "photo_Id"));
  }
}
