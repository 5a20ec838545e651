// Part of the stand-in backend that replaces the app's unavailable server: the generic save/fetch/delete routes.
package backend;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

/**
 * The route table for paths that are a plain save, list or delete on one table. A {@link Spec}
 * names the table, its references (row key, referenced kind, the body keys it arrives under and
 * the reply keys it is shown under), the keys that make a row unique, the reply message and the
 * empty-list form. Paths that need more are registered by the handler groups.
 */
final class Routes extends Api {
  /** How a list answers when nothing matches: [] , the "No Record Found" row, or a wrapper object. */
  enum Empty { LIST, NONE, WRAP }

  record Ref(String key, String kind, String[] in, String[] out) {}

  static final class Spec {
    final String table;
    final List<Ref> refs = new ArrayList<>();
    String[] unique = {};
    String msg = SAVED, listKey, listMsg = "Success";
    Empty empty = Empty.LIST;
    Predicate<JsonObject> keep = x -> true;
    BiConsumer<JsonObject, JsonObject> extra = (row, out) -> {};
    boolean replaceSet;
    int owners = 1;

    Spec(String table) { this.table = table; }

    /** A reference: stored as key, read from body keys in, shown under out (or in when out is empty). */
    Spec ref(String key, String kind, String in, String... out) {
      refs.add(new Ref(key, kind, in.split(","), out.length == 0 ? in.split(",") : out));
      return this;
    }

    Spec unique(String... k) { unique = k; return this; }
    Spec msg(String m) { msg = m; return this; }
    Spec none() { empty = Empty.NONE; return this; }
    Spec wrap(String key, String m) { empty = Empty.WRAP; listKey = key; listMsg = m; return this; }
    Spec keep(Predicate<JsonObject> p) { keep = p; return this; }
    Spec extra(BiConsumer<JsonObject, JsonObject> e) { extra = e; return this; }
    Spec replaceSet() { replaceSet = true; return this; }
    /** The first two references are alternative owners (a RIO's or a RIF's row). */
    Spec eitherOwner() { owners = 2; return this; }
  }

  private Routes(Api ctx) { super(ctx); }

  static void register(Map<String, ApiServer.Handler> routes, Api ctx) {
    Routes g = new Routes(ctx);
    // lookups and seed lists
    for (String[] p : new String[][] {{"settings/fetchJobType_napp", "jobType"}, {"settings/fetchCuisineType_napp", "cuisine"},
        {"settings/fetchFranchise_napp", "franchise"}, {"settings/fetchRestaurantType_napp", "restaurantType"},
        {"admin/fetchOtherSettings_napp", "setting"}})
      routes.put("api/" + p[0], r -> list(g.db.where(p[1], x -> !x.has("active") || J.b(x, "active"))));
    routes.put("api/admin/fetchLookup_napp", r -> list(g.db.where("lookup", x -> J.s(x, "lookupCode").equals(J.s(r.body, "lookupCode"))
      && (!J.b(r.body, "status") || !x.has("status") || J.b(x, "status")))));
    routes.put("api/settings/fetchCertificationName_napp", r -> J.obj("code", "200", "responseMessage", "Success", "certificateList", list(g.db.all("certification"))));
    routes.put("api/settings/fetchOrganization_napp", r -> J.obj("code", "200", "responseMessage", "Success", "organizationList", list(g.db.all("organization"))));

    // RIO set-up
    Spec hours = new Spec("hours").ref("rioId", "rio", "t0100RioObj").unique("rioId").none();
    routes.put("api/rio/saveHoursOperation_napp", r -> g.save(hours, r.body));
    routes.put("api/rio/fetchHoursOperation_napp", r -> g.fetch(hours, r.body));
    Spec tax = new Spec("taxForm").ref("rioId", "rio", "t0100RioObj").unique("rioId").wrap("taxFormList", "Success");
    routes.put("api/rio/saveTaxPayForm_napp", r -> g.save(tax, r.body));
    routes.put("api/rio/fetchTaxPayForm_napp", r -> g.fetch(tax, r.body));
    BiConsumer<JsonObject, JsonObject> jobImage = (row, out) -> out.addProperty("jobImagePath", "JOB_TYPE/" + J.l(row, "jobId") + ".png");
    Spec service = new Spec("rioJob").ref("rioId", "rio", "rioObj").ref("jobId", "job", "jobObj").unique("rioId", "jobId").extra(jobImage);
    routes.put("api/settings/saveOrUpdateRioServiceType_napp", r -> g.saveAll(service, r.body));
    routes.put("api/settings/fetchRioServiceType_napp", r -> g.services(service, r.body));
    Spec activeService = new Spec("rioJob").ref("rioId", "rio", "rioObj").ref("jobId", "job", "jobObj").none().extra(jobImage)
      .keep(x -> J.b(x, "jobActive"));
    routes.put("api/rio/fetchRioJobAssoc_napp", r -> g.fetch(activeService, r.body));

    routes.put("api/rio/fetchJobTypeRio_napp", r -> g.rioJobs(r.body));

    // RIF availability: one row per RIF, its time slots a comma-joined id list
    Spec avail = new Spec("availability").ref("rifId", "rif", "rifId").ref("workingTypeId", "lookup", "t0001WorkingTypeObj")
      .ref("shiftTimeId", "lookup", "t0001ShiftTimeObj").unique("rifId");
    routes.put("api/rif/saveOrUpdateRifAvailability_napp", r -> {
      JsonObject out = g.save(avail, r.body);
      out.addProperty("timeSlot", J.s(r.body, "timeSlot"));
      return out;
    });
    for (String p : List.of("api/rif/fetchRifAvailability_napp", "api/rif/fetchRifAvailability")) routes.put(p, r -> g.availability(r.body));

    // RIF résumé
    Spec work = new Spec("workExp").ref("rifId", "rif", "t0041_Rif").ref("jobId", "job", "t0044JobTypeObj")
      .ref("restaurantTypeId", "restaurantType", "t0045RestaurantTypeObj").ref("franchiseId", "franchise", "t0046FranchiseNameObj")
      .ref("cuisineId", "cuisine", "t0047CuisineObj").none().extra(Routes::experience);
    routes.put("api/rif/saveOrUpdateWorkExperience_napp", r -> g.save(work, r.body));
    routes.put("api/rif/fetchWorkExperience_napp", r -> g.fetch(work, r.body));
    routes.put("api/rif/deleteWorkExperience_napp", r -> g.delete(work, r.body));
    Spec interest = new Spec("rifJob").ref("rifId", "rif", "rifObj").ref("jobId", "job", "jobObj").none().replaceSet()
      .extra(jobImage.andThen((row, out) -> out.addProperty("jobActive", true)));
    routes.put("api/rif/saveOrUpdateRifJobAssoc_napp", r -> g.saveAll(interest, r.body));
    routes.put("api/rif/fetchRifJobAssoc_napp", r -> g.fetch(interest, r.body));
    Spec cert = new Spec("rifCert").ref("rifId", "rif", "t0041_rif").ref("certificationId", "certification", "certificationId")
      .ref("organizationId", "organization", "organizationId").wrap("rifCertificationList", "success");
    routes.put("api/settings/saveRifCertification_napp", r -> g.save(cert, r.body));
    routes.put("api/settings/fetchRifCertification_napp", r -> g.fetch(cert, r.body));
    routes.put("api/settings/deleteRifCertification_napp", r -> g.delete(cert, r.body));

    // billing details and accepted payment types
    Spec bill = new Spec("billing").ref("rioId", "rio", "rioObj").ref("rifId", "rif", "rifObj").unique("rioId", "rifId")
      .wrap("billingInfoList", "Success").eitherOwner();
    routes.put("api/account/saveOrUpdateBillingInfo_napp", r -> g.billing(bill, r.body));
    routes.put("api/account/fetchBillingInfo_napp", r -> g.fetch(bill, r.body));
    Spec payTypes = new Spec("payType").ref("rioId", "rio", "rioObj").ref("rifId", "rif", "rifObj").ref("paymentId", "lookup", "paymentObj")
      .unique("rioId", "rifId", "paymentId");
    routes.put("api/settings/saveOrUpdatePaymentAssoc_napp", r -> g.saveAll(payTypes, r.body));
    routes.put("api/settings/fetchPaymentTypeAssoc_napp", r -> g.paymentTypes(r.body));

    // tags seen from the RIO
    Spec tags = new Spec("tag").ref("rioId", "rio", "t0100Rio").none();
    routes.put("api/rio/fetchTags_napp", r -> g.fetch(tags, r.body));
    Spec tagAssoc = new Spec("tagAssoc").ref("rioId", "rio", "rioObj").ref("rifId", "rif", "rifObj").ref("tagsId", "tag", "tagObj");
    routes.put("api/rif/fetchT0057AssocTags_napp", r -> g.fetch(tagAssoc, r.body));

    // misc saves
    Spec feedback = new Spec("feedback").ref("user_Id", "user", "t0040UserCreatedBy").msg("saved successfully");
    routes.put("api/admin/saveFeedback_napp", r -> g.save(feedback, r.body));
    Spec foodie = new Spec("foodie");
    routes.put("api/foodie/saveFoodie_napp", r -> g.save(foodie, r.body));
  }

  /** The job types a RIO hires for, with its rates (used when creating an offer). */
  private JsonObject rioJobs(JsonElement b) {
    long rio = J.id(b, "rioId", "rioId", "rioObj");
    boolean activeOnly = J.b(b, "active");
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : db.where("rioJob", x -> J.l(x, "rioId") == rio && (!activeOnly || J.b(x, "jobActive")))) {
      JsonObject job = v.job(J.l(a, "jobId"));
      if (job == null) continue;
      job.addProperty("hourlyPayment", J.d(a, "hourlyPayment"));
      job.addProperty("shiftPayment", J.d(a, "shiftPayment"));
      out.add(job);
    }
    return J.obj("code", "200", "responseMessage", out.isEmpty() ? NONE : "Success", "jobList", list(out));
  }

  /** Every seeded job type, as the RIO's stored row or else inactive and unsaved (rjAssocId 0). */
  private JsonArray services(Spec s, JsonElement b) {
    long rio = refId(s.refs.get(0), b);
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject job : db.where("jobType", x -> !x.has("active") || J.b(x, "active"))) {
      JsonObject row = db.first("rioJob", x -> J.l(x, "rioId") == rio && J.l(x, "jobId") == J.l(job, "jobId"));
      out.add(view(s, row != null ? row : J.obj("rioId", rio, "jobId", J.l(job, "jobId"), "jobActive", false)));
    }
    return list(out);
  }

  /** Billing details of a RIO or a RIF; its PayPal email becomes the owner's payPalAccount, which the offer gates read. */
  private JsonObject billing(Spec s, JsonElement b) {
    JsonObject out = save(s, b), row = db.get("billing", J.l(out, "billingInfoId"));
    JsonObject owner = row == null ? null : J.l(row, "rioId") > 0 ? db.get("rio", J.l(row, "rioId")) : db.get("rif", J.l(row, "rifId"));
    if (owner != null) owner.addProperty("payPalAccount", J.s(row, "paypalEmail"));
    return out;
  }

  /** The RIF's availability with its lookups expanded, the time-slot id list into lookup rows. */
  private JsonObject availability(JsonElement b) {
    long rif = J.l(b, "rifId") > 0 ? J.l(b, "rifId") : J.l(b, "lookupCode");
    JsonObject a = db.first("availability", x -> J.l(x, "rifId") == rif);
    JsonObject out = J.obj("rifId", rif);
    if (a == null) return out;
    Views.addRef(out, "t0001WorkingTypeObj", v.lookup(J.l(a, "workingTypeId")));
    Views.addRef(out, "t0001ShiftTimeObj", v.lookup(J.l(a, "shiftTimeId")));
    out.add("t0001TimeSlotList", list(J.ids(J.s(a, "timeSlot")).stream().map(v::lookup).filter(Objects::nonNull).toList()));
    out.addProperty("timeSlot", J.s(a, "timeSlot"));
    return out;
  }

  /** Every seeded payment type (PayPal, Cash) for the owner, active as last saved (inactive until then). */
  private JsonArray paymentTypes(JsonElement b) {
    long rio = J.id(b, "rioId", "rioObj"), rif = J.id(b, "rifId", "rifObj");
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject t : db.where("lookup", x -> J.s(x, "lookupCode").equals("PAYMENT_TYPE"))) {
      long pid = J.l(t, "lookupId");
      JsonObject row = db.first("payType", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif && J.l(x, "paymentId") == pid);
      out.add(J.obj("paymentAssocId", row == null ? 0 : J.l(row, "paymentAssocId"), "active", row != null && J.b(row, "active"),
        "paymentObj", v.lookup(pid), "rioObj", J.obj("rioId", rio), "rifObj", J.obj("rifId", rif)));
    }
    return list(out);
  }

  /** Years of experience and the franchise name, computed for a work-experience row. */
  private static void experience(JsonObject row, JsonObject out) {
    long from = J.l(row, "startDate"), to = J.l(row, "endDate") > 0 ? J.l(row, "endDate") : now();
    double years = from > 0 && to > from ? (to - from) / (365.25 * 86_400_000L) : 0;
    out.addProperty("yearsOfExp", String.format(Locale.US, "%.1f", years));
    JsonObject job = J.o(out, "t0044JobTypeObj");
    out.addProperty("posExperience", job == null ? "" : J.s(job, "jobType"));
    JsonObject fr = J.o(out, "t0046FranchiseNameObj");
    out.addProperty("franchise_Name", fr == null ? "" : J.s(fr, "name"));
  }

  JsonObject refObj(String kind, long id) {
    return switch (kind) {
      case "rio" -> v.rioRef(id);
      case "rif" -> v.rifRef(id);
      case "job" -> v.job(id);
      case "lookup" -> v.lookup(id);
      case "user" -> v.userRef(id);
      default -> v.seed(kind, id);
    };
  }

  private long refId(Ref f, JsonElement body) {
    return J.id(body, Store.idField(f.kind.equals("job") ? "jobType" : f.kind), f.in);
  }

  /** Upsert of one row: by its id, else by its unique keys, else a new row. */
  JsonObject save(Spec s, JsonElement body) {
    JsonObject row = store(s, body);
    if (row == null) return msg(FAILED, "code", "200");
    return msg(s.msg, Store.idField(s.table), J.l(row, Store.idField(s.table)), "code", "200");
  }

  private JsonObject store(Spec s, JsonElement body) {
    String idf = Store.idField(s.table);
    if (!s.refs.isEmpty() && s.refs.stream().limit(s.owners).allMatch(f -> refId(f, body) <= 0) && db.get(s.table, J.l(body, idf)) == null) return null;
    JsonObject row = copy(body, new JsonObject(), idf);
    for (Ref f : s.refs) row.addProperty(f.key, refId(f, body));
    JsonObject old = db.get(s.table, J.l(body, idf));
    if (old == null && s.unique.length > 0)
      old = db.first(s.table, x -> Arrays.stream(s.unique).allMatch(k -> J.l(x, k) == J.l(row, k)));
    if (old != null) row.addProperty(idf, J.l(old, idf));
    if (!row.has("created_dttm")) row.addProperty("created_dttm", now());
    return old != null ? db.put(s.table, row) : db.insert(s.table, row);
  }

  /** A JSON array of rows; with replaceSet the array is the owner's whole new set. */
  JsonObject saveAll(Spec s, JsonElement body) {
    if (body == null || !body.isJsonArray()) return msg(FAILED);
    JsonArray a = body.getAsJsonArray();
    if (s.replaceSet && a.size() > 0) {
      Ref owner = s.refs.get(0);
      long id = refId(owner, a.get(0));
      db.removeIf(s.table, x -> J.l(x, owner.key) == id);
    }
    long last = 0;
    for (JsonElement e : a) {
      JsonObject row = store(s, e);
      if (row != null) last = J.l(row, Store.idField(s.table));
    }
    if (last == 0 && a.size() > 0) return msg(FAILED);
    return msg(s.msg, Store.idField(s.table), last);
  }

  /** Rows matching every reference id the body carries, shown with their references. */
  JsonElement fetch(Spec s, JsonElement body) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject row : db.where(s.table, s.keep)) {
      boolean ok = true;
      for (Ref f : s.refs) {
        long want = refId(f, body);
        if (want > 0 && J.l(row, f.key) != want) ok = false;
      }
      if (ok) out.add(view(s, row));
    }
    return switch (s.empty) {
      case LIST -> list(out);
      case NONE -> orNone(out, NONE);
      case WRAP -> J.obj("code", "200", "responseMessage", s.listMsg, s.listKey, list(out));
    };
  }

  JsonObject view(Spec s, JsonObject row) {
    JsonObject o = row.deepCopy();
    for (Ref f : s.refs) {
      JsonObject ref = refObj(f.kind, J.l(row, f.key));
      for (String k : f.out) if (ref != null) o.add(k, ref.deepCopy());
    }
    s.extra.accept(row, o);
    return o;
  }

  JsonObject delete(Spec s, JsonElement body) {
    boolean hit = db.delete(s.table, J.l(body, Store.idField(s.table)));
    return msg(hit ? DELETED : "Record not found", "code", "200");
  }
}
