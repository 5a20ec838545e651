// Part of the stand-in backend that replaces the app's unavailable server: filters, nearest, search, community.
package backend;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

/** Advanced filters, nearest by distance, name searches, most popular, the community page, challenges, filter lists, FAQ. */
final class Discovery extends Api {
  private final Work work;
  private final Pools pools;

  Discovery(Api ctx) {
    super(ctx);
    work = new Work(ctx);
    pools = new Pools(ctx);
  }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/admin/fetchAdvanceBasedOnFilter_napp", r -> filter(r.body));
    routes.put("api/admin/fetchNearestLocation_napp", r -> nearest(r.body));
    routes.put("api/rio/fetchSearchRio_napp", r -> list(J.page(cards("rio", x -> J.like(J.s(x, "businessName") + " " + J.s(x, "city"), J.s(r.body, "searchName"))), r.body)));
    routes.put("api/rif/fetchSearchForRif_napp", r -> list(J.page(cards("rif", x -> J.like(J.s(x, "fname") + " " + J.s(x, "lname"), J.s(r.body, "searchName"))), r.body)));
    routes.put("api/rio/fetchExploreFollowersForRio_napp", r -> list(J.page(popular(cards("rio", x -> true)), r.body)));
    routes.put("api/rif/fetchExploreFollowersForRif_napp", r -> list(J.page(popular(cards("rif", x -> true)), r.body)));
    routes.put("api/foodie/fetchExploreFollowersForFoodie_napp", r -> foodieReply(J.page(popular(cards("foodie", x -> true)), r.body), List.of()));
    routes.put("api/admin/appInitialLoad_napp", r -> community(r.body));
    routes.put("api/settings/fetchChallenge_napp", r -> list(J.page(challenges(x -> true), r.body)));
    routes.put("api/admin/fetchTagsParticipantChallengeSearch_napp", r -> list(challengeSearch(J.s(r.body, "searchName"))));
    routes.put("api/admin/fetchCommunitySearch_napp", r -> {
      String q = J.s(r.body, "searchName");
      return list(List.of(J.obj("challengeList", list(challengeSearch(q)), "foodieList", list(cards("foodie", x -> J.like(J.s(x, "fName") + " " + J.s(x, "lName"), q))),
          "rifList", list(cards("rif", x -> J.like(J.s(x, "fname") + " " + J.s(x, "lname"), q))),
          "rioList", list(cards("rio", x -> J.like(J.s(x, "businessName") + " " + J.s(x, "city"), q))))));
    });
    routes.put("api/settings/fetchFilterList_napp", r -> J.obj("status", 200, "jobTypeArrayObj", list(db.all("jobType")),
        "restaurantTypeArrayObj", list(db.all("restaurantType")), "franchiseTypeArrayObj", list(db.all("franchise")),
        "cuisionTypeArrayObj", list(db.all("cuisine")), "tagsList", list(db.where("tag", x -> J.l(x, "rioId") == J.l(r.body, "rioId")))));
    routes.put("api/settings/fetchFaq_napp", r -> {
      String who = J.s(r.body, "loginType").toUpperCase(Locale.ROOT);
      return ok("Success", "data", list(db.where("faq", x -> who.isEmpty() || J.is(x, "loginType", "ALL") || J.is(x, "loginType", who))));
    });
  }

  /** Cards of the active rows of table ("rio", "rif", "foodie") that pass p, in row order or by place. */
  List<JsonObject> cards(String table, Predicate<JsonObject> p) { return cards(db.where(table, p), table); }

  private List<JsonObject> cards(List<JsonObject> rows, String table) { return cards(rows, table, 0); }

  /** viewerRif: the freelancer whose favourite and pool flags the "rio" cards show (0 for none). */
  private List<JsonObject> cards(List<JsonObject> rows, String table, long viewerRif) {
    return rows.stream().filter(x -> !x.has("active") || J.b(x, "active")).map(x -> switch (table) {
      case "rio" -> v.rio(J.l(x, "rioId"), viewerRif);
      case "rif" -> v.rif(J.l(x, "rifId"), 0);
      default -> v.foodie(J.l(x, "foodieId"));
    }).toList();
  }

  /** Most popular: most followers first (stable, so older profiles first among equals). */
  static List<JsonObject> popular(List<JsonObject> l) {
    List<JsonObject> out = new ArrayList<>(l);
    out.sort(Comparator.comparingLong(x -> -J.l(x, "followersCount")));
    return out;
  }

  static JsonObject foodieReply(List<JsonObject> foodies, List<JsonObject> loc) {
    return ok(foodies.isEmpty() && loc.isEmpty() ? NONE : "Success", "foodieList", list(foodies), "locList", list(loc));
  }

  // ---- advanced filter ---------------------------------------------------------------------

  /** "2-3" is 2 to 3, "4" is 4 to below 5, "" no bound. */
  private static boolean inRating(String range, double r) {
    String[] p = range.split("-");
    double lo = J.num(p[0]), hi = p.length > 1 ? J.num(p[1]) : lo + 0.999;
    return range.isBlank() || r >= lo && r <= hi;
  }

  /** The leading number of "3 Years" (0 when none). */
  private static double years(String s) { return J.num(s.replaceAll("^\\D*(\\d+(\\.\\d+)?).*$", "$1")); }

  private static boolean any(Set<Long> wanted, Collection<Long> have) { return wanted.isEmpty() || have.stream().anyMatch(wanted::contains); }

  private static double expYears(JsonObject x) {
    long a = J.l(x, "startDate"), z = J.l(x, "endDate") > 0 ? J.l(x, "endDate") : now();
    return a > 0 && z > a ? (z - a) / (365.25 * 86_400_000L) : 0;
  }

  /**
   * filterAppliedFrom picks the items: DISCOVER_RIO restaurants, DISCOVER_OFFER open offers,
   * POOL the RIO's members in one MyPoolModel wrapper, else (DISCOVER_RIF) freelancers. The id
   * lists (job types, restaurant types, cuisines, franchises, tags) each need one match; rating is
   * a range, distance in miles from the caller (0 = any), years are minimums of work experience.
   */
  private JsonElement filter(JsonElement b) {
    String from = J.s(b, "filterAppliedFrom").toUpperCase(Locale.ROOT), rating = J.s(b, "rating"), gender = J.s(b, "gender");
    Set<Long> jobs = J.ids(J.s(b, "jobTypeIds")), types = J.ids(J.s(b, "restaurantIds")), cuisines = J.ids(J.s(b, "cuisineIds")),
        franchises = J.ids(J.s(b, "franchiseIds")), tags = J.ids(J.s(b, "tagIds"));
    double dist = J.d(b, "distance"), jobYears = years(J.s(b, "jobYearsCount")), expYears = years(J.s(b, "expYearsCount"));
    long rio = J.l(b, "rioId"), rif = J.l(b, "rifId"), starts = J.l(b, "shiftStarts"), ends = J.l(b, "shiftEnds");
    Predicate<JsonObject> place = r -> any(types, List.of(J.l(r, "restaurantTypeId"))) && any(cuisines, List.of(J.l(r, "cuisineId")))
        && any(franchises, List.of(J.l(r, "franchiseId"))) && inRating(rating, v.rating(J.l(r, "rioId"), 0)[0]);
    if (from.equals("DISCOVER_RIO")) {
      String here = J.s(db.get("rif", rif), "locCoord");
      return orNone(J.page(cards(db.where("rio", r -> place.test(r) && (dist <= 0 || J.miles(here, J.s(r, "locCoord")) <= dist)
          && any(jobs, db.where("rioJob", x -> J.l(x, "rioId") == J.l(r, "rioId")).stream().map(x -> J.l(x, "jobId")).toList())), "rio", rif), b), NONE);
    }
    if (from.equals("DISCOVER_OFFER")) {
      String here = J.s(db.get("rif", rif), "locCoord");
      work.expire();
      return orNone(J.page(work.discoverable(rif, 0).stream().filter(o -> place.test(db.get("rio", J.l(o, "rioId"))) && any(jobs, List.of(J.l(o, "jobId")))
          && (dist <= 0 || J.miles(here, J.s(o, "locCoord")) <= dist) && (starts <= 0 || J.l(o, "shiftFrom") >= starts)
          && (ends <= 0 || J.l(o, "shiftTo") <= ends)).map(o -> v.offer(o, rif)).toList(), b), NONE);
    }
    boolean pool = from.equals("POOL");
    String here = J.s(db.get("rio", rio), "locCoord");
    Set<Long> members = new HashSet<>(pools.categories(rio).get("All").stream().map(p -> J.l(p, "rifId")).toList());
    List<JsonObject> rows = db.where("rif", r -> {
      long id = J.l(r, "rifId");
      List<JsonObject> exp = db.where("workExp", x -> J.l(x, "rifId") == id);
      double inJobs = exp.stream().filter(x -> jobs.isEmpty() || jobs.contains(J.l(x, "jobId"))).mapToDouble(Discovery::expYears).sum();
      return (!pool || members.contains(id)) && any(jobs, db.where("rifJob", x -> J.l(x, "rifId") == id).stream().map(x -> J.l(x, "jobId")).toList())
          && any(tags, db.where("tagAssoc", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == id).stream().map(x -> J.l(x, "tagsId")).toList())
          && any(types, exp.stream().map(x -> J.l(x, "restaurantTypeId")).toList()) && any(cuisines, exp.stream().map(x -> J.l(x, "cuisineId")).toList())
          && any(franchises, exp.stream().map(x -> J.l(x, "franchiseId")).toList()) && inRating(rating, v.rating(0, id)[0])
          && (gender.isBlank() || gender.equalsIgnoreCase("All") || gender.equalsIgnoreCase(J.s(r, "gender")))
          && (dist <= 0 || J.miles(here, J.s(r, "locCoord")) <= dist) && exp.stream().mapToDouble(Discovery::expYears).sum() >= expYears && inJobs >= jobYears;
    });
    if (!pool) return orNone(J.page(rows.stream().filter(x -> !x.has("active") || J.b(x, "active")).map(x -> v.rif(J.l(x, "rifId"), rio)).toList(), b), NONE);
    Set<Long> ok = new HashSet<>(rows.stream().map(x -> J.l(x, "rifId")).toList());
    JsonArray found = pools.members(J.page(pools.categories(rio).get("All").stream().filter(p -> ok.contains(J.l(p, "rifId"))).toList(), b));
    return list(List.of(J.put(J.obj("code", "200", "poolList", found, "All", found), "responseMessage", found.isEmpty() ? NONE : null)));
  }

  /** NEAREST_RIO, NEAREST_RIF or NEAREST_FOODIE from currentLoccord, with the distance in miles (-1 when unknown). */
  private JsonObject nearest(JsonElement b) {
    String here = J.s(b, "currentLoccord"), kind = J.s(b, "filterAppliedFrom").toUpperCase(Locale.ROOT);
    String table = kind.equals("NEAREST_RIF") ? "rif" : kind.equals("NEAREST_FOODIE") ? "foodie" : "rio";
    List<JsonObject> page = J.page(cards(nearest(table, here), table), b);
    for (JsonObject x : page) {
      double m = J.miles(here, J.s(x, "locCoord"));
      x.addProperty("distance", m == Double.MAX_VALUE ? -1 : Math.round(m * 10) / 10.0);
    }
    return table.equals("foodie") ? foodieReply(page, page) : ok(page.isEmpty() ? NONE : "Success", "locList", list(page));
  }

  // ---- community and challenges ------------------------------------------------------------

  /** Active challenges (active flag set, not ended), newest first, with counts from the video table. */
  List<JsonObject> challenges(Predicate<JsonObject> p) {
    List<JsonObject> l = new ArrayList<>(db.where("challenge", x -> J.b(x, "active") && (J.l(x, "endDate") <= 0 || J.l(x, "endDate") >= now()) && p.test(x))
        .stream().map(v::challenge).toList());
    l.sort(Comparator.comparingLong(x -> -J.l(x, "startDate")));
    return l;
  }

  /** Challenges whose name, or one of whose entries' titles or tags, matches. */
  private List<JsonObject> challengeSearch(String q) {
    return challenges(c -> J.like(J.s(c, "challengeName"), q) || db.first("video", x -> J.l(x, "challengeId") == J.l(c, "challengeId")
        && J.like(J.s(x, "addTags") + " " + J.s(x, "title"), q)) != null);
  }

  /** The community page: popular and nearby profiles, challenges, the published video feed, and the caller's own profile. */
  private JsonObject community(JsonElement b) {
    String type = J.s(b, "fetchType").toUpperCase(Locale.ROOT);
    long rio = J.l(b, "rioId"), rif = J.l(b, "rifId"), foodie = J.l(b, "foodieId");
    JsonObject me = switch (type) {
      case "RIO" -> v.rio(rio, 0);
      case "RIF" -> v.rif(rif, 0);
      case "FOODIE" -> v.foodie(foodie);
      default -> null;
    };
    String here = J.s(me, "locCoord");
    List<JsonObject> videos = new ArrayList<>(db.where("video", x -> J.b(x, "publishFlag")).stream().map(v::video).toList());
    Collections.reverse(videos);
    return J.obj("response", "Success", "responseMessage", "Success", "profile_information", me,
        "Rio_community", list(J.page(popular(cards("rio", x -> true)), b)), "rif_community", list(J.page(popular(cards("rif", x -> true)), b)),
        "foodie_community", list(J.page(popular(cards("foodie", x -> true)), b)), "challange_community", list(J.page(challenges(x -> true), b)),
        "discover_rio", list(J.page(cards(nearest("rio", here), "rio"), b)), "discover_rif", list(J.page(cards(nearest("rif", here), "rif"), b)),
        "home_video", list(J.page(videos, b)));
  }
}
