// Part of the stand-in backend that replaces the app's unavailable server: follows, views, favourites, likes, notifications, chat.
package backend;

import com.google.gson.*;
import java.util.*;

/** Follows and follower lists, profile views, favourites, likes, the notification list, and the chat thread index. */
final class Social extends Api {
  private static final Map<String, Set<String>> CATEGORY = Map.of(
      "Transactions", Set.of("PAYMENT", "JOB_OFFER", "JOB_OFFER_ACCEPT", "JOB_OFFER_CONFIRMED", "SHIFT_START", "SHIFT_END", "FEEDBACK", "GENERAL_MESSAGE"),
      "PluginRequest", Set.of("PLUGIN_REQUEST"), "ResponseRequest", Set.of("PLUGIN_RESPONSE"));
  private static final Map<String, String> TARGET_KEY = Map.of("RIO", "t0100_RioObj", "RIF", "t0041_RifObj", "FOODIE", "t0700_FoodieObj");
  private static final Map<String, String> FOLLOWER_KEY = Map.of("RIO", "followedByRio", "RIF", "followedByRif", "FOODIE", "followedByFoodie");

  /** A profile: "RIO", "RIF", "FOODIE" (or "VIDEO" for views) and its id. */
  record Who(String type, long id) {}

  Social(Api ctx) { super(ctx); }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/admin/saveOrUpdateFollows_napp", r -> follow(r.body));
    routes.put("api/admin/fetchFollows_napp", r -> {
      Who who = follower(r.body), whom = target(r.body, "_");
      JsonObject f = findFollow(who, whom);
      // FoodieProfileViewActivity names the foodie it shows as followedByFoodie: a foodie's follow with a RIO or RIF reads both ways
      if ((f == null || !J.b(f, "active")) && who.type.equals("FOODIE") != whom.type.equals("FOODIE")) f = findFollow(whom, who);
      return list(List.of(f == null || !J.b(f, "active") ? J.obj("followId", 0) : followRow(f)));
    });
    for (String p : List.of("fetchFollowsList_napp", "fetchFollowsSearchList_napp", "fetchFollowingSearchList_napp"))
      routes.put("api/admin/" + p, r -> followList(r.body));
    routes.put("api/admin/fetchPoolFollowFlag_napp", r -> {
      Who me = named(r.body, "moduleName"), whom = named(r.body, "searchName");
      return J.obj("code", 200, "responseMessage", "Success", "followFlag", v.isFollowing(me.type, me.id, whom.type, whom.id),
          "poolFlag", v.isPooled(me.type, me.id, whom.type, whom.id));
    });
    routes.put("api/admin/saveOrUpdateViews_napp", r -> view(r.body));
    routes.put("api/admin/saveVideoViews_napp", r -> {
      long photo = J.id(r.body, "photo_Id", "t0120Photos");
      Who w = liker(r.body);
      if (db.get("video", photo) == null) return msg(FAILED, "viewsId", 0);
      return msg(SAVED, "viewsId", J.l(db.insert("view", J.obj("targetType", "VIDEO", "targetId", photo, "viewerType", w.type,
          "viewerId", w.id, "viewedDttm", now())), "viewsId"));
    });
    routes.put("api/rio/saveFavourites_napp", r -> favourite(rioOf(r.body), rifOf(r.body)));
    routes.put("api/rio/saveLikes_napp", r -> like(r.body));
    routes.put("api/rio/fetchLikes_napp", r -> likes(r.body));
    routes.put("api/admin/fetchNotification_napp", r -> notifications(r.body));
    routes.put("api/account/saveorUpdateNotificationInactive_napp", r -> {
      JsonObject n = db.get("notification", J.l(r.body, "notificationId") > 0 ? J.l(r.body, "notificationId") : J.l(r.body, ""));
      if (n == null) return msg("Record not found");
      n.addProperty("active", false);
      return msg(SAVED, "rioId", J.is(n, "toType", "RIO") ? J.l(n, "toId") : 0);
    });
    routes.put("api/chat/saveOrUpdateChat_napp", r -> chat(r.body));
    routes.put("api/chat/fetchChatHistory_napp", r -> chats(r.body));
    routes.put("api/chat/saveOrUpdateArchive_napp", r -> archive(r.body));
  }

  /** The profile among t0100{sep}RioObj, t0041{sep}RifObj and the foodie objects whose own id is set. */
  private static Who target(JsonElement b, String sep) {
    if (J.l(b, "t0100" + sep + "RioObj", "rioId") > 0) return new Who("RIO", J.l(b, "t0100" + sep + "RioObj", "rioId"));
    if (J.l(b, "t0041" + sep + "RifObj", "rifId") > 0) return new Who("RIF", J.l(b, "t0041" + sep + "RifObj", "rifId"));
    return new Who("FOODIE", J.id(b, "foodieId", "t0700_FoodieObj", "t0700FoodieObj"));
  }

  /** The profile of the type the key names (VideoPlayerFragment's moduleName, searchName) with its rioId, rifId or foodieId. */
  private static Who named(JsonElement b, String key) {
    String t = J.s(b, key).toUpperCase(Locale.ROOT);
    return new Who(t, J.l(b, t.equals("RIO") ? "rioId" : t.equals("RIF") ? "rifId" : "foodieId"));
  }

  /** The follower named by requestedBy, from its followedBy object. */
  private static Who follower(JsonElement b) {
    String by = J.s(b, "requestedBy").toUpperCase(Locale.ROOT);
    if (!FOLLOWER_KEY.containsKey(by)) by = "FOODIE";
    return new Who(by, J.l(b, FOLLOWER_KEY.get(by), by.equals("RIO") ? "rioId" : by.equals("RIF") ? "rifId" : "foodieId"));
  }

  private JsonObject findFollow(Who who, Who whom) {
    return db.first("follow", x -> J.is(x, "followerType", who.type) && J.l(x, "followerId") == who.id
        && J.is(x, "targetType", whom.type) && J.l(x, "targetId") == whom.id);
  }

  /** active true follows, false unfollows; one row per (follower, target). */
  private JsonObject follow(JsonElement b) {
    Who who = follower(b), whom = target(b, "_");
    JsonObject f = db.get("follow", J.l(b, "followId"));
    if (f == null) f = findFollow(who, whom);
    if (f == null && (who.id <= 0 || whom.id <= 0)) return msg(FAILED, "followId", 0);
    if (f == null) f = db.insert("follow", J.obj("followerType", who.type, "followerId", who.id, "targetType", whom.type,
        "targetId", whom.id, "requestedBy", who.type, "created_dttm", now()));
    f.addProperty("active", J.b(b, "active"));
    return msg(SAVED, "followId", J.l(f, "followId"));
  }

  /** A profile reference; foodies also carry the lower-case fname/lname the follower lists read. */
  private JsonObject ref(Who w) {
    return switch (w.type) {
      case "RIO" -> v.rioRef(w.id);
      case "RIF" -> v.rifRef(w.id);
      default -> {
        JsonObject o = v.foodieRef(w.id);
        yield o == null ? null : J.put(o, "fname", J.s(o, "fName"), "lname", J.s(o, "lName"));
      }
    };
  }

  private JsonObject followRow(JsonObject f) {
    String t = J.s(f, "targetType"), w = J.s(f, "followerType");
    return J.put(J.obj("followId", J.l(f, "followId"), "requestedBy", J.s(f, "requestedBy"), "active", J.b(f, "active")),
        TARGET_KEY.get(t), ref(new Who(t, J.l(f, "targetId"))), FOLLOWER_KEY.get(w), ref(new Who(w, J.l(f, "followerId"))));
  }

  /** Followers or followings of pkId's profile (moduleName is its type), optionally searched by name. */
  private JsonObject followList(JsonElement b) {
    Who me = new Who(J.s(b, "moduleName").toUpperCase(Locale.ROOT), J.l(b, "pkId"));
    boolean followers = !J.s(b, "category").equalsIgnoreCase("FOLLOWING");
    String mine = followers ? "target" : "follower", theirs = followers ? "follower" : "target";
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject f : db.where("follow", x -> J.b(x, "active") && J.is(x, mine + "Type", me.type) && J.l(x, mine + "Id") == me.id)) {
      Who other = new Who(J.s(f, theirs + "Type"), J.l(f, theirs + "Id"));
      JsonObject o = ref(other);
      if (o == null || !J.like(J.s(o, "businessName") + " " + J.s(o, "fname") + " " + J.s(o, "lname"), J.s(b, "searchName"))) continue;
      JsonObject back = followers ? findFollow(me, other) : f;
      boolean on = back != null && J.b(back, "active");
      out.add(J.put(followRow(f), "followFlag", on, followers ? "unFollowId" : "unFollowersId", on ? J.l(back, "followId") : 0));
    }
    return ok(out.isEmpty() ? NONE : "Success", followers ? "followersList" : "followingList", list(J.page(out, b)));
  }

  /** Each call is one view of a profile (or of a video: targetType VIDEO) by the named viewer. */
  private JsonObject view(JsonElement b) {
    Who whom = J.l(b, "photo_Id") > 0 ? new Who("VIDEO", J.l(b, "photo_Id")) : target(b, "");
    String by = J.s(b, "viewedBy").toUpperCase(Locale.ROOT);
    long viewer = J.id(b, by.equals("RIO") ? "rioId" : by.equals("RIF") ? "rifId" : "foodieId", "viewedByRioId", "viewedByRifId", "viewedByFoodieId");
    if (whom.id <= 0) return msg(FAILED, "viewsId", 0);
    return msg(SAVED, "viewsId", J.l(db.insert("view", J.obj("targetType", whom.type, "targetId", whom.id, "viewerType", by,
        "viewerId", viewer, "viewedDttm", now())), "viewsId"));
  }

  /** Favourites toggle: saving a pair that is already a favourite removes it (favouritesId 0). */
  private JsonObject favourite(long rio, long rif) {
    if (db.get("rio", rio) == null || db.get("rif", rif) == null) return msg(FAILED, "favouritesId", 0);
    if (db.removeIf("favourite", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif) > 0) return msg(SAVED, "favouritesId", 0);
    return msg(SAVED, "favouritesId", J.l(db.insert("favourite", J.obj("rioId", rio, "rifId", rif, "created_dttm", now())), "favouritesId"));
  }

  /** The profile whose id is set (StoryViewFragment's like-state read sends the video owner's type as type). */
  private static Who liker(JsonElement b) {
    return rioOf(b) > 0 ? new Who("RIO", rioOf(b)) : rifOf(b) > 0 ? new Who("RIF", rifOf(b)) : new Who("FOODIE", foodieOf(b));
  }

  /** moduleName LIKE keeps one like per (liker, video), UNLIKE removes it (by likeId); the reply names the module. */
  private JsonObject like(JsonElement b) {
    long photo = J.id(b, "photo_Id", "t0120Photos", "photo_Id");
    Who w = liker(b);
    String done = J.s(b, "moduleName") + " saved successfully";
    java.util.function.Predicate<JsonObject> mine = x -> J.l(x, "photoId") == photo && J.is(x, "type", w.type) && J.l(x, "likerId") == w.id;
    if (J.is(b, "moduleName", "UNLIKE")) {
      db.removeIf("like", x -> J.l(x, "likeId") == J.l(b, "likeId") || mine.test(x));
      return msg(done, "likeId", 0);
    }
    if (db.get("video", photo) == null || w.id <= 0) return msg(FAILED, "likeId", 0);
    JsonObject l = db.first("like", mine);
    if (l == null) l = db.insert("like", J.obj("photoId", photo, "type", w.type, "likerId", w.id, "created_dttm", now()));
    return msg(done, "likeId", J.l(l, "likeId"));
  }

  private JsonArray likes(JsonElement b) {
    Who w = liker(b);
    List<JsonObject> out = new ArrayList<>();
    long photo = J.l(b, "t0120Photos", "photo_Id");   // StoryViewFragment asks about one video and reads row [0]
    for (JsonObject l : db.where("like", x -> J.is(x, "type", w.type) && J.l(x, "likerId") == w.id && (photo <= 0 || J.l(x, "photoId") == photo))) {
      JsonObject vid = db.get("video", J.l(l, "photoId"));
      if (vid != null) out.add(J.put(J.obj("likeId", J.l(l, "likeId"), "type", w.type, "t0120Photos", v.video(vid)),
          w.type.equals("RIO") ? "t0100Rio" : "t0700Foodie", w.type.equals("RIO") ? v.rioRef(w.id) : v.foodieRef(w.id)));
    }
    return photo > 0 ? orNone(out, NONE) : list(out);
  }

  // ---- notifications -----------------------------------------------------------------------

  /** The recipient's notifications of one category, newest first ("No Record Found" when none); plug-in requests while pending. */
  private JsonArray notifications(JsonElement b) {
    long rio = Math.max(J.l(b, "toT0100RioObj", "rioId"), J.l(b, "toT0041RifObj", "rioId"));
    long rif = Math.max(J.l(b, "toT0041RifObj", "rifId"), J.l(b, "toT0100RioObj", "rifId"));
    Who to = rio > 0 ? new Who("RIO", rio) : rif > 0 ? new Who("RIF", rif) : new Who("FOODIE", foodieOf(b));
    Set<String> kinds = CATEGORY.get(J.s(b, "fetchType"));
    List<JsonObject> rows = db.where("notification", x -> J.is(x, "toType", to.type) && J.l(x, "toId") == to.id && to.id > 0
        && !J.b(x, "archive") && (kinds == null || kinds.contains(J.s(x, "type")))
        && (!J.is(x, "type", "PLUGIN_REQUEST") || J.is(db.get("pool", J.l(x, "refid")), "status", "REQUESTED")));
    Collections.reverse(rows);
    return orNone(J.page(rows, b).stream().map(this::notification).toList(), NONE);
  }

  /** FEEDBACK rows say (feedbackFlag) whether the recipient has rated that offer back. */
  private JsonObject notification(JsonObject n) {
    String from = J.s(n, "fromType"), to = J.s(n, "toType");
    return J.put(n.deepCopy(), "t0001PoolStatusObj", J.obj("lookupId", 0, "lookupCode", "NOTIFICATION_TYPE", "lookupValue", J.s(n, "type")),
        "fromT0100RioObj", from.equals("RIO") ? v.rioRef(J.l(n, "fromId")) : null, "fromT0041RifObj", from.equals("RIF") ? v.rifRef(J.l(n, "fromId")) : null,
        "toT0100RioObj", to.equals("RIO") ? v.rioRef(J.l(n, "toId")) : null, "toT0041RifObj", to.equals("RIF") ? v.rifRef(J.l(n, "toId")) : null,
        "feedbackFlag", J.is(n, "type", "FEEDBACK") && db.first("rating", r -> J.l(r, "offerId") == J.l(n, "refid") && J.is(r, "ratingBy", to)) != null);
  }

  // ---- chat index --------------------------------------------------------------------------

  /** One thread per (RIO, RIF) holding its last message; a new message takes it out of both sides' archives. */
  private JsonObject chat(JsonElement b) {
    long rio = rioOf(b), rif = rifOf(b);
    JsonObject c = db.get("chat", J.l(b, "chatId"));
    if (c == null) c = db.first("chat", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif);
    if (c == null) c = db.insert("chat", J.obj("rioId", rio, "rifId", rif));
    copy(b, c, "chatId");
    J.put(c, "fromUserId", J.l(b, "fromUser", "user_Id"), "toUserId", J.l(b, "toUser", "user_Id"), "archivedBy", null, "createdDttm", now());
    return msg(SAVED, "chatId", J.l(c, "chatId"));
  }

  /** Archiving is per side: archivedBy lists the sides ("RIO", "RIF") that archived the thread. */
  private JsonObject archive(JsonElement b) {
    JsonObject c = db.get("chat", J.l(b, "chatId"));
    String side = J.s(b, "archivedBy").toUpperCase(Locale.ROOT);
    if (c == null || !side.equals("RIO") && !side.equals("RIF")) return msg(FAILED, "chatId", 0);
    Set<String> by = archivedBy(c);
    if (J.b(b, "archive")) by.add(side); else by.remove(side);
    J.put(c, "archivedBy", by.isEmpty() ? null : String.join(",", by));
    return msg(SAVED, "chatId", J.l(c, "chatId"));
  }

  private static Set<String> archivedBy(JsonObject c) {
    Set<String> by = new TreeSet<>(List.of(J.s(c, "archivedBy").split(",")));
    by.remove("");
    return by;
  }

  /** The RIO's (or else the RIF's) threads in or out of that side's archive, newest first. */
  private JsonObject chats(JsonElement b) {
    long rio = Math.max(J.l(b, "t0100Rio", "rioId"), J.l(b, "t0041Rif", "rioId")), rif = Math.max(J.l(b, "t0041Rif", "rifId"), J.l(b, "t0100Rio", "rifId"));
    String side = rio > 0 ? "RIO" : "RIF";
    List<JsonObject> rows = db.where("chat", x -> (rio > 0 ? J.l(x, "rioId") == rio : J.l(x, "rifId") == rif) && archivedBy(x).contains(side) == J.b(b, "archive"));
    rows.sort(Comparator.comparingLong(x -> -J.l(x, "createdDttm")));
    List<JsonObject> out = J.page(rows, b).stream().map(c -> J.put(c.deepCopy(), "archive", archivedBy(c).contains(side), "fromUser", J.obj("user_Id", J.l(c, "fromUserId")),
        "toUser", J.obj("user_Id", J.l(c, "toUserId")), "t0041Rif", v.rifRef(J.l(c, "rifId")), "t0100Rio", v.rioRef(J.l(c, "rioId")),
        "strdate", J.fmt(J.l(c, "createdDttm"), "MM/dd/yyyy hh:mm a"))).toList();
    return ok(out.isEmpty() ? NONE : "Success", "recordCount", rows.size(), "chatList", list(out));
  }
}
