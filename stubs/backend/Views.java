// Part of the stand-in backend that replaces the app's unavailable server: rows as the app reads them.
package backend;

import com.google.gson.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Stored rows as the app's models read them: profiles and cards with derived counts and averages,
 * flags relative to the viewer, and nested references. The Shaper then adds defaults.
 */
final class Views {
  static final Set<String> ACTIVE = Set.of("STARTED", "START_SHIFT", "END_SHIFT");
  private static final String[] RIF_SCORES = {"punctual", "presentation", "performance", "personality", "teamPlayer"};
  private static final String[] RIO_SCORES = {"structured", "workAtmosphere", "fairness", "clean", "professional"};

  private final Store db;

  Views(Store db) { this.db = db; }

  JsonObject lookup(long id) {
    JsonObject r = db.get("lookup", id);
    return r == null ? null : J.obj("lookupId", id, "lookupCode", J.s(r, "lookupCode"), "lookupValue", J.s(r, "lookupValue"));
  }

  JsonObject job(long id) { return seed("jobType", id); }

  JsonObject seed(String table, long id) {
    JsonObject r = db.get(table, id);
    return r == null ? null : r.deepCopy();
  }

  /** A RIO nested in another row: its card without the user list. */
  JsonObject rioRef(long id) {
    JsonObject o = rio(id, 0);
    if (o != null) o.remove("userList");
    return o;
  }

  /** A RIF nested in another row: its card without the user object. */
  JsonObject rifRef(long id) {
    JsonObject o = rif(id, 0);
    if (o != null) o.remove("userObj");
    return o;
  }

  JsonObject foodieRef(long id) {
    JsonObject r = db.get("foodie", id);
    return r == null ? null : J.obj("foodieId", id, "fName", J.s(r, "fName"), "lName", J.s(r, "lName"));
  }

  /** A user without its password hash and links; pass is always "". */
  JsonObject userRef(long id) {
    JsonObject u = db.get("user", id);
    if (u == null) return null;
    JsonObject o = u.deepCopy();
    for (String k : List.of("passHash", "salt", "otherLoginToken", "rioId", "rifId", "foodieId")) o.remove(k);
    o.addProperty("pass", "");
    return o;
  }

  // ---- derived figures ---------------------------------------------------------------------

  /** {average, count} of the ratings a RIO (rioId > 0) or a RIF received. */
  double[] rating(long rioId, long rifId) {
    List<JsonObject> rs = db.where("rating", x -> rioId > 0 ? J.l(x, "rioId") == rioId && J.is(x, "ratingBy", "RIF")
        : J.l(x, "rifId") == rifId && J.is(x, "ratingBy", "RIO"));
    return new double[] {Work.avg(rs.stream().mapToDouble(Views::score).sum(), rs.size()), rs.size()};
  }

  /** One rating's own average over the five scores its side gives. */
  static double score(JsonObject r) {
    return Arrays.stream(scoreNames(J.s(r, "ratingBy"))).mapToDouble(k -> J.d(r, k)).sum() / 5;
  }

  static String[] scoreNames(String ratingBy) { return ratingBy.equals("RIF") ? RIO_SCORES : RIF_SCORES; }

  int follows(String side, String type, long id) {
    return db.count("follow", x -> J.b(x, "active") && J.is(x, side + "Type", type) && J.l(x, side + "Id") == id);
  }

  int views(String type, long id) { return db.count("view", x -> J.is(x, "targetType", type) && J.l(x, "targetId") == id); }

  /** The owner's current plan: the latest paid, unexpired subscription association (null when none). */
  JsonObject subscription(String key, long id) { return Api.last(db.where("subAssoc", x -> J.l(x, key) == id && daysLeft(x) > 0)); }

  /** A paid (or free) subscription lasts validityMonth x 30 days from its payment (or start). */
  int daysLeft(JsonObject a) {
    JsonObject plan = a == null ? null : db.get("subscription", J.l(a, "subscriptionId"));
    if (plan == null || !J.b(a, "paid")) return 0;
    long from = J.l(a, "paidDttm") > 0 ? J.l(a, "paidDttm") : J.l(a, "subscribedDate");
    return (int) Math.max(0, J.l(plan, "validityMonth") * 30L - (Api.now() - from) / 86_400_000L);
  }

  /** The plug fee of the owner's active plan (0 without one). */
  double plugFee(String key, long id) {
    JsonObject a = subscription(key, id);
    return daysLeft(a) <= 0 ? 0 : J.d(db.get("subscription", J.l(a, "subscriptionId")), "plugFee");
  }

  /** Documents approve a RIO once every mandatory seeded document type has an uploaded file. */
  boolean docApproved(long rioId) {
    return db.all("documentType").stream().noneMatch(t -> J.b(t, "mandatory")
        && db.first("rioDoc", d -> J.l(d, "rioId") == rioId && J.l(d, "documentId") == J.l(t, "documentId")) == null);
  }

  // ---- full views --------------------------------------------------------------------------

  /** A RIO profile or card; favourite and pool flags are relative to viewerRif when it is > 0. */
  JsonObject rio(long id, long viewerRif) {
    JsonObject r = db.get("rio", id);
    if (r == null) return null;
    JsonObject o = r.deepCopy();
    o.remove("userId");
    if (!o.has("websiteUrl") && o.has("site_url")) o.add("websiteUrl", o.get("site_url"));
    double[] rating = rating(id, 0);
    List<String> st = db.where("offer", x -> J.l(x, "rioId") == id).stream().map(x -> J.s(x, "status")).toList();
    boolean approved = docApproved(id);
    JsonObject app = lookup(J.l(r, "jobApplicationId")), fav = db.first("favourite", x -> J.l(x, "rioId") == id && J.l(x, "rifId") == viewerRif);
    J.put(o, "averageRating", rating[0], "reviewCount", (long) rating[1], "followersCount", follows("target", "RIO", id),
        "followingCount", follows("follower", "RIO", id), "viewCount", views("RIO", id),
        "activeOffersCount", st.stream().filter(ACTIVE::contains).count(), "availableOffersCount", Collections.frequency(st, "OPEN"),
        "completedOffersCount", Collections.frequency(st, "COMPLETED"), "countOfRioInOffer", st.size() - Collections.frequency(st, "DRAFT"),
        "countOfRioInOpenOffer", Collections.frequency(st, "OPEN"), "docApproval", approved, "offerPostingEnabled", approved,
        "plugFee", plugFee("rioId", id), "subscriptionDaysLeft", daysLeft(subscription("rioId", id)),
        "jobApplicationName", app == null ? "" : J.s(app, "lookupValue"), "t0001JobApplicationObj", app,
        "t0045RestaurantTypeObj", seed("restaurantType", J.l(r, "restaurantTypeId")), "t0046FranchiseListObj", seed("franchise", J.l(r, "franchiseId")),
        "t0047CuisineTypeObj", seed("cuisine", J.l(r, "cuisineId")), "noOfEmployees", lookup(J.l(r, "employCountId")),
        "t0051subscriptionObj", seed("subscription", J.l(subscription("rioId", id), "subscriptionId")),
        "userList", J.el(db.where("user", x -> J.l(x, "rioId") == id || J.l(x, "user_Id") == J.l(r, "userId")).stream()
            .map(u -> J.obj("firstName", J.s(u, "firstName"), "lastName", J.s(u, "lastName"), "user_Id", J.l(u, "user_Id"))).toList()));
    if (viewerRif > 0) J.put(o, "favouriteFlag", fav != null, "favouritesId", J.l(fav, "favouritesId"),
        "poolFlag", J.is(db.first("pool", x -> J.l(x, "rioId") == id && J.l(x, "rifId") == viewerRif), "status", "APPROVED"));
    return o;
  }

  /** A RIF profile or card with its work figures; pool and tag flags are relative to viewerRio when it is > 0. */
  JsonObject rif(long id, long viewerRio) {
    JsonObject r = db.get("rif", id);
    if (r == null) return null;
    JsonObject o = r.deepCopy(), user = userRef(J.l(r, "userId"));
    double[] rating = rating(0, id);
    long minutes = 0;
    List<JsonObject> done = db.where("offer", x -> J.l(x, "rifId") == id && J.is(x, "status", "COMPLETED"));
    for (JsonObject x : done) {
      long a = J.l(x, "rifShiftStartTime") > 0 ? J.l(x, "rifShiftStartTime") : J.l(x, "shiftFrom");
      long b = J.l(x, "rifShiftEndTime") > 0 ? J.l(x, "rifShiftEndTime") : J.l(x, "shiftTo");
      minutes += Math.max(0, b - a) / 60_000;
    }
    List<JsonObject> noShows = db.where("noShow", x -> J.l(x, "rifId") == id);
    List<String> jobs = db.where("rifJob", x -> J.l(x, "rifId") == id).stream().map(x -> J.s(db.get("jobType", J.l(x, "jobId")), "jobType")).toList();
    J.put(o, "fName", J.s(r, "fname"), "lName", J.s(r, "lname"), "averageRating", rating[0], "reviewCount", (long) rating[1],
        "totalShiftsCompleted", done.size(), "totalWorkingTime", minutes / 60, "noShowCount", noShows.size(), "noShow", noShows.size(),
        "noShowAmountDue", noShows.stream().filter(x -> J.is(x, "status", "PENDING")).mapToDouble(x -> J.d(x, "amountDue")).sum(),
        "calledOutCount", db.count("applied", x -> J.l(x, "rifId") == id && J.is(x, "status", "CALLOUT")),
        "followersCount", follows("target", "RIF", id), "followingCount", follows("follower", "RIF", id), "viewCount", views("RIF", id),
        "videoCount", db.count("video", x -> J.l(x, "rifId") == id), "jobList", J.el(jobs), "jobName", String.join(", ", jobs),
        "plugFee", plugFee("rifId", id), "t0051subscriptionObj", seed("subscription", J.l(subscription("rifId", id), "subscriptionId")),
        "pass", "", "userObj", user);
    if (user != null) J.put(o, "email", J.s(user, "email"), "accountId", J.s(user, "accountId"), "gender", J.has(o, "gender") ? J.s(o, "gender") : J.s(user, "gender"));
    if (viewerRio > 0) {
      JsonObject pool = db.first("pool", x -> J.l(x, "rioId") == viewerRio && J.l(x, "rifId") == id);
      J.put(o, "poolFlag", J.is(pool, "status", "APPROVED"), "poolStatus", J.s(pool, "status"), "requestedBy", J.s(pool, "requestedBy"),
          "poolId", J.l(pool, "poolId"), "tagFlag", db.first("tagAssoc", x -> J.l(x, "rioId") == viewerRio && J.l(x, "rifId") == id) != null);
    }
    return o;
  }

  JsonObject foodie(long id) {
    JsonObject r = db.get("foodie", id);
    return r == null ? null : J.put(r.deepCopy(), "userObj", userRef(J.l(r, "userId")), "followersCount", follows("target", "FOODIE", id),
        "followingCount", follows("follower", "FOODIE", id));
  }

  /** An offer with its references, application counts, and this RIF's own application and watch state. */
  JsonObject offer(JsonObject r, long viewerRif) {
    long id = J.l(r, "offerId");
    String status = J.s(r, "status"), zone = J.s(r, "timeZone");
    JsonObject st = db.first("lookup", x -> J.is(x, "lookupCode", "OFFER_STATUS") && J.is(x, "lookupValue", status));
    List<JsonObject> apps = db.where("applied", x -> J.l(x, "offerId") == id);
    JsonObject mine = Api.last(apps.stream().filter(x -> viewerRif > 0 && J.l(x, "rifId") == viewerRif).toList());
    long from = J.l(r, "shiftFromString") > 0 ? J.l(r, "shiftFromString") : J.l(r, "shiftFrom");
    long to = J.l(r, "shiftToString") > 0 ? J.l(r, "shiftToString") : J.l(r, "shiftTo");
    return J.put(r.deepCopy(), "t0001_OfferStatusObj", J.obj("lookupId", J.l(st, "lookupId"), "lookupCode", "OFFER_STATUS", "lookupValue", status),
        "t0100RioObj", rioRef(J.l(r, "rioId")), "t0041RifObj", rifRef(J.l(r, "rifId")), "t0044JobTypeObj", job(J.l(r, "jobId")),
        "countOfAllApplications", apps.size(), "countOfApplications", apps.stream().filter(x -> J.is(x, "status", "APPLIED")).count(),
        "offerAppliedStatus", J.s(mine, "status"), "watchFlag", db.first("watch", x -> J.l(x, "offerId") == id && J.l(x, "rifId") == viewerRif) != null,
        "shiftFrom", from, "shiftTo", to, "shiftFromString", from, "shiftToString", to,
        "shiftFromDateFormated", local(from, zone, "MM/dd/yyyy"), "shiftFromTimeFormated", local(from, zone, "hh:mm a"),
        "shiftToDateFormated", local(to, zone, "MM/dd/yyyy"), "shiftToTimeFormated", local(to, zone, "hh:mm a"),
        "active", !Set.of("DRAFT", "RESCINDED", "EXPIRED", "COMPLETED").contains(status));
  }

  /** A time in the offer's own time zone (UTC when it has none). */
  static String local(long ms, String zone, String pattern) {
    ZoneId z = ZoneOffset.UTC;
    try { if (!zone.isBlank()) z = ZoneId.of(zone); } catch (Exception ignored) {}
    return ms <= 0 ? "" : DateTimeFormatter.ofPattern(pattern, Locale.US).format(Instant.ofEpochMilli(ms).atZone(z));
  }

  /** A video row (T0120) under both field spellings, with its owner and like and view counts. */
  JsonObject video(JsonObject r) {
    long id = J.l(r, "photo_Id");
    JsonObject ch = db.get("challenge", J.l(r, "challengeId"));
    return J.put(r.deepCopy(), "videoPath", J.s(r, "photo_Path"), "tags", J.s(r, "addTags"),
        "noOfLikes", db.count("like", x -> J.l(x, "photoId") == id), "noOfViews", views("VIDEO", id),
        "rioObj", rioRef(J.l(r, "rioId")), "rifObj", rifRef(J.l(r, "rifId")), "foodieObj", foodieRef(J.l(r, "foodieId")),
        "challengeObj", ch == null ? null : J.obj("challengeId", J.l(ch, "challengeId"), "challengeName", J.s(ch, "challengeName")));
  }

  /** Whether the profile (type, id) follows the profile (whomType, whom): an active follow row. */
  boolean isFollowing(String type, long id, String whomType, long whom) {
    return db.first("follow", x -> J.b(x, "active") && J.is(x, "followerType", type) && J.l(x, "followerId") == id
        && J.is(x, "targetType", whomType) && J.l(x, "targetId") == whom) != null;
  }

  /** Whether two profiles are a RIO and a RIF (either order) plugged into one pool (APPROVED). */
  boolean isPooled(String type, long id, String otherType, long other) {
    long rio = type.equals("RIO") ? id : otherType.equals("RIO") ? other : 0, rif = type.equals("RIF") ? id : otherType.equals("RIF") ? other : 0;
    return rio > 0 && rif > 0 && J.is(db.first("pool", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif), "status", "APPROVED");
  }

  /** A challenge with its entries, participants, likes and views counted from the video table. */
  JsonObject challenge(JsonObject c) {
    long id = J.l(c, "challengeId");
    List<JsonObject> vids = db.where("video", x -> J.l(x, "challengeId") == id);
    return J.put(c.deepCopy(), "noOfVideoes", vids.size(),
        "noOfParticipant", vids.stream().map(x -> J.l(x, "rioId") + "/" + J.l(x, "rifId") + "/" + J.l(x, "foodieId")).distinct().count(),
        "noOfLikes", vids.stream().mapToInt(x -> db.count("like", l -> J.l(l, "photoId") == J.l(x, "photo_Id"))).sum(),
        "noOfViews", vids.stream().mapToInt(x -> views("VIDEO", J.l(x, "photo_Id"))).sum());
  }

  static void addRef(JsonObject o, String key, JsonObject ref) {
    if (ref != null) o.add(key, ref);
    else o.remove(key);
  }
}
