// Part of the stand-in backend that replaces the app's unavailable server: offers, applications, ratings, no-shows.
package backend;

import com.google.gson.*;
import java.util.*;

/** The offer (shift) lifecycle, invitations and applications, the watchlist, ratings and no-shows. */
final class Work extends Api {
  private static final Map<String, Set<String>> TABS = Map.of("STARTED", Views.ACTIVE, "ACTIVE", Views.ACTIVE);
  /** Statuses past publication: a resave of the offer does not move it back from these. */
  private static final Set<String> ASSIGNED = Set.of("UPCOMING", "STARTED", "START_SHIFT", "END_SHIFT", "COMPLETED", "NO_SHOW", "RESCINDED");

  Work(Api ctx) { super(ctx); }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/offer/saveOrUpdateOffer_napp", r -> saveOffer(r.body));
    routes.put("api/offer/fetchOffer_napp", r -> fetchOffer(r.body));
    routes.put("api/offer/updateOffer_napp", r -> updateOffer(r.body));
    routes.put("api/offer/saveOrUpdateOfferAppliedList_napp", r -> invite(r.body));
    routes.put("api/offer/saveOrUpdateOfferApplied_napp", r -> apply(r.body));
    routes.put("api/offer/fetchOfferApplied_napp", r -> orNone(db.where("applied", x -> J.l(x, "offerId") == J.id(r.body, "offerId", "t0200OfferObj")
        && (rifOf(r.body) <= 0 || J.l(x, "rifId") == rifOf(r.body))).stream().map(this::applicationRow).toList(), NONE));
    routes.put("api/offer/fetchOfferAppliedForOffer_napp", r -> orNone(J.page(offersOf("applied", rifOf(r.body), Set.of("APPLIED", "ACCEPT", "APPROVED")), r.body), NONE));
    routes.put("api/offer/fetchWatchlistAppliedForOffer_napp", r -> {
      List<JsonObject> out = offersOf("watch", rifOf(r.body), null);
      return out.isEmpty() ? list(List.of(msg(NONE, "returnMessage", NONE))) : list(J.page(out, r.body));
    });
    routes.put("api/admin/saveWatchlist_napp", r -> watch(r.body));
    routes.put("api/admin/fetchWatchlist_napp", r -> watchRow(r.body));
    routes.put("api/offer/saveOrUpdateOfferRating_napp", r -> rate(r.body));
    routes.put("api/offer/fetchOfferRating_napp", r -> ratings(r.body));
    routes.put("api/rif/saveRifNoShow_napp", r -> noShow(r.body));
  }

  /** OPEN offers whose shift has ended unanswered become EXPIRED. */
  void expire() {
    for (JsonObject o : db.where("offer", x -> J.is(x, "status", "OPEN") && J.l(x, "shiftTo") > 0 && J.l(x, "shiftTo") < now()))
      o.addProperty("status", "EXPIRED");
  }

  private static String status(JsonElement b) { return J.s(b, "t0001_OfferStatusObj", "lookupValue").trim().toUpperCase(Locale.ROOT); }

  /** The row of table for (offer, RIF), or null. */
  private JsonObject pair(String table, long offer, long rif) {
    return db.first(table, x -> J.l(x, "offerId") == offer && J.l(x, "rifId") == rif);
  }

  private JsonObject saveOffer(JsonElement b) {
    JsonObject old = db.get("offer", J.l(b, "offerId"));
    long rio = old != null ? J.l(old, "rioId") : rioOf(b);
    if (db.get("rio", rio) == null) return msg(FAILED);
    if (!v.docApproved(rio)) return msg("Document approval is needed");
    if (old == null && db.first("offer", x -> J.l(x, "rioId") == rio && J.is(x, "status", "END_SHIFT")) != null) return msg("Action pending in some offers");
    JsonObject row = copy(b, J.obj("rioId", rio, "updated_dttm", now()), "offerId", "rioId", "businessName", "user_Id", "lookupCode", "lookupValue");
    if (J.id(b, "jobId", "t0044JobTypeObj") > 0) row.addProperty("jobId", J.id(b, "jobId", "t0044JobTypeObj"));
    if (old == null || !ASSIGNED.contains(J.s(old, "status"))) row.addProperty("status", status(b).isEmpty() ? "DRAFT" : status(b));
    for (String k : List.of("shiftFrom", "shiftTo")) if (J.millis(b, k + "String") > 0) row.addProperty(k, J.millis(b, k + "String"));
    if (old != null) {
      row.add("offerId", old.get("offerId"));
      return msg(SAVED, "offerId", J.l(db.put("offer", row), "offerId"));
    }
    row.addProperty("created_dttm", now());
    row.addProperty("createdBy", userOf(b));
    return msg(SAVED, "offerId", J.l(db.insert("offer", row), "offerId"));
  }

  private JsonArray fetchOffer(JsonElement b) {
    expire();
    long rif = rifOf(b), rio = rioOf(b);
    if (J.l(b, "offerId") > 0) {
      JsonObject o = db.get("offer", J.l(b, "offerId"));
      return orNone(o == null ? List.of() : List.of(v.offer(o, rif)), NONE);
    }
    if (J.is(b, "moduleName", "DiscoverOffer")) {
      String from = J.s(db.get("rif", rif), "locCoord");
      List<JsonObject> open = discoverable(rif, J.l(b, "rioId"));
      open.sort(Comparator.comparingDouble((JsonObject x) -> J.miles(from, J.s(x, "locCoord"))).thenComparingLong(x -> J.l(x, "shiftFrom")));
      return paged(open.stream().map(x -> v.offer(x, rif)).toList(), b);
    }
    Set<String> tab = TABS.getOrDefault(status(b), Set.of(status(b)));
    List<JsonObject> rows = db.where("offer", x -> tab.contains(J.s(x, "status")) && (rio > 0 || rif > 0)
        && (rio <= 0 || J.l(x, "rioId") == rio) && (rif <= 0 || J.l(x, "rifId") == rif));
    rows.sort(Comparator.comparingLong((JsonObject x) -> -J.l(x, "shiftFrom")));
    return orNone(J.page(rows, b).stream().map(x -> v.offer(x, rif)).toList(), NONE);
  }

  /** Offers a RIF may take: OPEN, unassigned, and broadcast or ("Pool Members") from a RIO whose pool holds him. */
  List<JsonObject> discoverable(long rif, long rio) {
    return db.where("offer", x -> J.is(x, "status", "OPEN") && J.l(x, "rifId") <= 0 && (rio <= 0 || J.l(x, "rioId") == rio)
        && (!J.is(x, "target", "Pool Members") || db.first("pool", p -> J.l(p, "rioId") == J.l(x, "rioId") && J.l(p, "rifId") == rif
            && J.is(p, "status", "APPROVED")) != null));
  }

  /** Offers of the RIF's rows in table (applications or watchlist), newest first; statuses filter applications. */
  private List<JsonObject> offersOf(String table, long rif, Set<String> statuses) {
    expire();
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : db.where(table, x -> J.l(x, "rifId") == rif && (statuses == null || statuses.contains(J.s(x, "status"))))) {
      JsonObject o = db.get("offer", J.l(a, "offerId"));
      if (o != null) out.add(0, v.offer(o, rif));
    }
    return out;
  }

  private JsonObject updateOffer(JsonElement b) {
    JsonObject o = db.get("offer", J.l(b, "offerId"));
    if (o == null) return ok("Offer not found");
    String st = status(b), was = J.s(o, "status"), title = J.s(o, "title");
    long rio = J.l(o, "rioId"), rif = J.l(o, "rifId"), id = J.l(o, "offerId");
    JsonObject user = db.get("user", userOf(b));
    switch (st) {
      case "" -> { return ok("Status missing"); }
      case "START_SHIFT", "END_SHIFT" -> {
        String k = st.equals("START_SHIFT") ? "rifShiftStartTime" : "rifShiftEndTime";
        o.addProperty(k, J.millis(b, k) > 0 ? J.millis(b, k) : now());
        notify(st.equals("START_SHIFT") ? "SHIFT_START" : "SHIFT_END", "RIO", rio, "RIF", rif,
            st.equals("START_SHIFT") ? "has started the shift" : "has ended the shift", title, title, id);
      }
      case "STARTED" -> {
        if (J.l(o, "rifShiftStartTime") <= 0) o.addProperty("rifShiftStartTime", now());
        notify("SHIFT_START", "RIF", rif, "RIO", rio, "has started your shift", title, title, id);
      }
      case "COMPLETED" -> {
        if (!J.b(o, "paid")) return ok("Payment pending", "offerId", id);
        if (J.l(o, "rifShiftEndTime") <= 0) o.addProperty("rifShiftEndTime", now());
      }
      case "RESCINDED" -> {
        o.addProperty("rescindStatus", J.b(b, "rescindStatus"));
        notify("GENERAL_MESSAGE", "RIF", rif, "RIO", rio, "has rescinded the offer", title, title, id);
      }
      case "NO_SHOW" -> {
        if (user != null && J.is(user, "type", "RIF")) notify("GENERAL_MESSAGE", "RIO", rio, "RIF", rif, "has called out of the shift too late", title, title, id);
        else notify("GENERAL_MESSAGE", "RIF", rif, "RIO", rio, "has marked the shift as a no-show", title, title, id);
      }
      case "CALLED OUT" -> {
        setApplication(id, rif, "CALLOUT");
        notify("GENERAL_MESSAGE", "RIO", rio, "RIF", rif, "has called out of the shift", title, title, id);
        o.addProperty("rifId", 0);
        st = "OPEN";
      }
      case "OPEN" -> {
        if (Set.of("NO_SHOW", "RESCINDED", "UPCOMING").contains(was)) o.addProperty("rifId", 0);
      }
      default -> {}
    }
    o.addProperty("status", st);
    o.addProperty("updated_dttm", now());
    return ok("Success", "offerId", id);
  }

  private JsonObject setApplication(long offer, long rif, String status) {
    JsonObject a = pair("applied", offer, rif);
    if (a == null) a = db.insert("applied", J.obj("offerId", offer, "rifId", rif, "created_dttm", now(), "offerAppliedDate", now()));
    a.addProperty("status", status);
    return a;
  }

  /** The RIO sends the offer to picked RIFs (pool members or a lightning broadcast): one invitation each. */
  private JsonObject invite(JsonElement b) {
    if (!b.isJsonArray()) return msg(FAILED);
    int n = 0;
    for (JsonElement e : b.getAsJsonArray()) {
      long offer = J.id(e, "offerId", "t0200OfferObj"), rif = rifOf(e);
      JsonObject o = db.get("offer", offer), a = pair("applied", offer, rif);
      if (o == null || db.get("rif", rif) == null || a != null && !Set.of("RECALLED", "DECLINED", "REQUEST_SENT").contains(J.s(a, "status"))) continue;
      setApplication(offer, rif, "REQUEST_SENT");
      notify("JOB_OFFER", "RIF", rif, "RIO", J.l(o, "rioId"), "has sent you a Job Offer", J.s(o, "title"), J.s(o, "title"), offer);
      n++;
    }
    return msg(SAVED, "count", n);
  }

  /**
   * A RIF acts on an offer (APPLIED, ACCEPT, RECALLED, DECLINED, CALLOUT) or a RIO answers an
   * application (APPROVED, REJECTED). Accepting an invitation, or an approved application, confirms
   * the RIF: the offer moves OPEN -> UPCOMING with him assigned and the other open applications
   * are REJECTED.
   */
  private JsonObject apply(JsonElement b) {
    JsonObject old = db.get("applied", J.l(b, "offerAppliedId"));
    long offer = old != null ? J.l(old, "offerId") : J.id(b, "offerId", "t0200OfferObj"), rif = old != null ? J.l(old, "rifId") : rifOf(b);
    JsonObject o = db.get("offer", offer), a = pair("applied", offer, rif);
    String st = status(b), title = J.s(o, "title");
    if (o == null || db.get("rif", rif) == null || st.isEmpty()) return msg(FAILED);
    long rio = J.l(o, "rioId");
    boolean confirm = st.equals("APPROVED") || st.equals("ACCEPT") && a != null && J.is(a, "status", "REQUEST_SENT");
    if ((confirm || st.equals("APPLIED") || st.equals("ACCEPT")) && !(J.is(o, "status", "OPEN") && J.l(o, "rifId") <= 0))
      return msg("Offer is no longer available");
    if (st.equals("ACCEPT") || st.equals("APPLIED")) notify("JOB_OFFER_ACCEPT", "RIO", rio, "RIF", rif, "has accepted your job offer", title, title, offer);
    if (confirm) {
      o.addProperty("rifId", rif);
      o.addProperty("status", "UPCOMING");
      db.where("applied", x -> J.l(x, "offerId") == offer && J.l(x, "rifId") != rif && Set.of("APPLIED", "REQUEST_SENT", "ACCEPT").contains(J.s(x, "status")))
          .forEach(x -> x.addProperty("status", "REJECTED"));
      notify("JOB_OFFER_CONFIRMED", "RIF", rif, "RIO", rio, "You have been approved for the offer", title, title, offer);
    } else if (st.equals("REJECTED")) notify("GENERAL_MESSAGE", "RIF", rif, "RIO", rio, "Your application was not accepted", title, title, offer);
    else if (!st.equals("APPLIED") && !st.equals("ACCEPT"))
      notify("GENERAL_MESSAGE", "RIO", rio, "RIF", rif, "has " + st.toLowerCase(Locale.ROOT) + " the offer", title, title, offer);
    a = setApplication(offer, rif, confirm ? "APPROVED" : st);
    JsonObject w = pair("watch", offer, rif);
    return ok(SAVED, "offerAppliedId", J.l(a, "offerAppliedId"), "watchlistId", w == null ? 0 : J.l(w, "watchlistId"), "offerId", offer);
  }

  /** An offer in the short form application rows nest (T0200OfferObj). */
  private JsonObject offerBrief(JsonObject o) {
    JsonObject b = J.obj("t0100RioObj", v.rioRef(J.l(o, "rioId")));
    for (String k : List.of("offerId", "title", "addInfo", "locCoord", "locationCoor", "paymentMethodType", "paymentType",
        "paymentValue", "shiftFrom", "shiftTo", "target", "uniformProvided"))
      if (o.has(k)) b.add(k, o.get(k));
    return b;
  }

  private JsonObject applicationRow(JsonObject a) {
    JsonObject o = db.get("offer", J.l(a, "offerId")), rif = v.rifRef(J.l(a, "rifId"));
    // availFlag (the RIO's approve button needs it): the applicant holds no other assigned shift overlapping this one.
    if (rif != null && o != null) rif.addProperty("availFlag", db.first("offer", x -> J.l(x, "rifId") == J.l(a, "rifId")
        && J.l(x, "offerId") != J.l(o, "offerId") && ASSIGNED.contains(J.s(x, "status"))
        && J.l(x, "shiftFrom") < J.l(o, "shiftTo") && J.l(o, "shiftFrom") < J.l(x, "shiftTo")) == null);
    return J.obj("offerAppliedId", J.l(a, "offerAppliedId"), "offerAppliedDate", J.l(a, "offerAppliedDate"),
        "t0001_OfferStatusObj", lookup("OFFER_APPLIED_STATUS", J.s(a, "status")),
        "t0041RifAppliedObj", rif, "t0200OfferObj", o == null ? null : offerBrief(o));
  }

  /** The watchlist save toggles: a second save of the same offer removes it. */
  private JsonObject watch(JsonElement b) {
    long offer = J.id(b, "offerId", "t0200Offer", "t0200OfferObj"), rif = rifOf(b);
    if (db.get("offer", offer) == null || db.get("rif", rif) == null) return msg(FAILED);
    JsonObject w = pair("watch", offer, rif);
    if (w != null) db.delete("watch", J.l(w, "watchlistId"));
    else w = db.insert("watch", J.obj("offerId", offer, "rifId", rif, "created_dttm", now()));
    return msg(SAVED, "watchlistId", db.get("watch", J.l(w, "watchlistId")) == null ? 0 : J.l(w, "watchlistId"), "offerAppliedId", 0);
  }

  private JsonArray watchRow(JsonElement b) {
    long offer = J.id(b, "offerId", "t0200Offer", "t0200OfferObj"), rif = rifOf(b);
    JsonObject w = pair("watch", offer, rif), o = db.get("offer", offer), a = pair("applied", offer, rif);
    if (w == null || o == null) return orNone(List.of(), NONE);
    return list(List.of(J.obj("watchlistId", J.l(w, "watchlistId"), "offerAppliedId", a == null ? 0 : J.l(a, "offerAppliedId"),
        "offerAppliedDate", J.l(w, "created_dttm"), "t0001_OfferStatusObj", lookup("OFFER_STATUS", J.s(o, "status")),
        "t0041RifAppliedObj", v.rifRef(rif), "t0200OfferObj", offerBrief(o))));
  }

  // ---- ratings -----------------------------------------------------------------------------

  /** One rating per offer and side; it sets the offer's feedback text and tells the rated side. */
  private JsonObject rate(JsonElement b) {
    String by = J.s(b, "ratingBy").toUpperCase(Locale.ROOT), comments = J.s(b, "comments");
    long offer = J.id(b, "offerId", "t0200OfferObj");
    JsonObject o = db.get("offer", offer);
    long rio = o != null ? J.l(o, "rioId") : rioOf(b), rif = o != null && J.l(o, "rifId") > 0 ? J.l(o, "rifId") : rifOf(b);
    if (!by.equals("RIO") && !by.equals("RIF") || rio <= 0 || rif <= 0) return msg(FAILED);
    JsonObject row = copy(b, new JsonObject(), "ratingId");
    for (Object[] kv : new Object[][] {{"ratingBy", by}, {"offerId", offer}, {"rioId", rio}, {"rifId", rif}}) row.add((String) kv[0], J.el(kv[1]));
    JsonObject old = offer > 0 ? db.first("rating", x -> J.l(x, "offerId") == offer && J.is(x, "ratingBy", by)) : null;
    if (old != null) row.add("ratingId", old.get("ratingId"));
    if (!row.has("created_dttm")) row.addProperty("created_dttm", now());
    row = old != null ? db.put("rating", row) : db.insert("rating", row);
    if (o != null) o.addProperty(by.equals("RIO") ? "offerFeedbackFromRio" : "offerFeedbackFromRif", comments);
    String text = comments.replace("/", " ").trim(), sub = (text.isEmpty() ? "" : text + "/") + String.format(Locale.US, "%.1f", Views.score(row));
    if (by.equals("RIO")) notify("FEEDBACK", "RIF", rif, "RIO", rio, "has rated you", sub, comments, offer);
    else notify("FEEDBACK", "RIO", rio, "RIF", rif, "has rated you", sub, comments, offer);
    return ok(SAVED, "ratingId", J.l(row, "ratingId"));
  }

  /** Ratings received. The reply always uses the RIF-rating names; a RIO's scores map onto them in order. */
  private JsonObject ratings(JsonElement b) {
    boolean ofRio = J.s(b, "ratingBy").equalsIgnoreCase("RIF");
    long id = ofRio ? rioOf(b) : rifOf(b);
    List<JsonObject> rs = db.where("rating", x -> J.is(x, "ratingBy", ofRio ? "RIF" : "RIO") && J.l(x, ofRio ? "rioId" : "rifId") == id);
    String[] from = Views.scoreNames(ofRio ? "RIF" : "RIO"), to = Views.scoreNames("RIO");
    JsonObject out = new JsonObject();
    for (int i = 0; i < 5; i++) {
      final int k = i;
      out.addProperty(to[i], avg(rs.stream().mapToDouble(r -> J.d(r, from[k])).sum(), rs.size()));
    }
    JsonArray reviews = new JsonArray();
    for (JsonObject r : rs) {
      JsonObject who = ofRio ? db.get("rif", J.l(r, "rifId")) : db.get("rio", J.l(r, "rioId"));
      String name = who == null ? "" : ofRio ? (J.s(who, "fname") + " " + J.s(who, "lname")).trim() : J.s(who, "businessName");
      reviews.add(J.obj("comments", J.s(r, "comments"), "date", J.l(r, "created_dttm"), "userName", name));
    }
    out.addProperty("averageRating", avg(rs.stream().mapToDouble(Views::score).sum(), rs.size()));
    out.addProperty("reviewCount", rs.size());
    out.add("reviewList", reviews);
    return out;
  }

  static double avg(double sum, int n) { return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0; }

  private JsonObject noShow(JsonElement b) {
    long rif = rifOf(b), rio = rioOf(b), offer = J.id(b, "offerId", "offerId");
    if (db.get("rif", rif) == null) return msg(FAILED);
    JsonObject row = db.insert("noShow", J.obj("rifId", rif, "rioId", rio, "offerId", offer, "amountDue", J.d(b, "amountDue"),
        "status", "PENDING", "created_dttm", now()));
    notify("GENERAL_MESSAGE", "RIF", rif, "RIO", rio, "has marked you as a no-show", J.s(db.get("offer", offer), "title"),
        String.format(Locale.US, "$ %.2f", J.d(b, "amountDue")), offer);
    return msg(SAVED, "noShowId", J.l(row, "noShowId"));
  }
}
