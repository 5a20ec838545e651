// Part of the stand-in backend that replaces the app's unavailable server: the table store.
package backend;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

/**
 * A small store of tables: one in-memory map per table (id to row), kept in one JSON file after
 * each change when a file is given. Seed tables (lookups and the like) are read from the class
 * path at every start and are not written to the file.
 */
public final class Store {
  /** Table name to the id field of its rows. */
  static final Map<String, String> IDS = new LinkedHashMap<>();
  static final Set<String> SEEDS = new LinkedHashSet<>();

  static {
    String[] data = {
      "user:user_Id", "loginHistory:loginHistoryId", "rio:rioId", "rif:rifId", "foodie:foodieId",
      "hours:hoursOperationId", "taxForm:formId", "rioJob:rjAssocId", "rioDoc:rioDocId", "billing:billingInfoId",
      "payType:paymentAssocId", "workExp:workExperienceId", "availability:availabilityId", "rifJob:rifJobAssocId",
      "rifCert:rifCertificationId", "offer:offerId", "applied:offerAppliedId", "watch:watchlistId",
      "rating:ratingId", "noShow:noShowId", "pool:poolId", "tag:tagsId", "tagAssoc:tagAssocId",
      "follow:followId", "favourite:favouritesId", "like:likeId", "view:viewsId", "video:photo_Id",
      "notification:notificationId", "chat:chatId", "subAssoc:subscriptionAssocId", "payment:paymentHeaderId",
      "invoice:invoiceHeaderId", "promoUse:promoUseId", "feedback:feedbackId", "checkout:checkoutId", "upload:uploadId",
    };
    String[] seeds = {
      "lookup:lookupId", "jobType:jobId", "restaurantType:restaurantTypeId", "franchise:franchiseId",
      "cuisine:cuisineId", "subscription:subscriptionId", "promo:promoCodeId", "challenge:challengeId",
      "documentType:documentId", "certification:certificationId", "organization:organizationId",
      "setting:settingId", "faq:faqId",
    };
    for (String t : data) IDS.put(t.split(":")[0], t.split(":")[1]);
    for (String t : seeds) { IDS.put(t.split(":")[0], t.split(":")[1]); SEEDS.add(t.split(":")[0]); }
  }

  private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
  private final Map<String, Long> seq = new HashMap<>();
  private final Path file;
  private final List<BiConsumer<String, JsonObject>> paidListeners = new ArrayList<>();
  private boolean dirty;

  /** Opens the store: seeds from the class path, then the data file's tables when it exists. */
  Store(Path file) throws IOException {
    this.file = file;
    for (String t : IDS.keySet()) tables.put(t, new TreeMap<>());
    for (String t : SEEDS) {
      try (InputStream in = Store.class.getResourceAsStream("/backend/seed/" + t + ".json")) {
        if (in == null) throw new IOException("seed missing from the class path: /backend/seed/" + t + ".json");
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("rows"))
          put(t, e.getAsJsonObject());
      }
    }
    if (file != null && Files.exists(file)) {
      JsonObject saved = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
      for (Map.Entry<String, JsonElement> t : saved.getAsJsonObject("tables").entrySet())
        if (IDS.containsKey(t.getKey()) && !SEEDS.contains(t.getKey()))
          for (JsonElement row : t.getValue().getAsJsonArray()) put(t.getKey(), row.getAsJsonObject());
    }
    dirty = false;
  }

  static String idField(String table) { return IDS.get(table); }

  private TreeMap<Long, JsonObject> t(String table) {
    TreeMap<Long, JsonObject> m = tables.get(table);
    if (m == null) throw new IllegalArgumentException("no table " + table);
    return m;
  }

  public synchronized JsonObject get(String table, long id) { return id <= 0 ? null : t(table).get(id); }

  public synchronized List<JsonObject> all(String table) { return new ArrayList<>(t(table).values()); }

  public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject r : t(table).values()) if (p.test(r)) out.add(r);
    return out;
  }

  public synchronized JsonObject first(String table, Predicate<JsonObject> p) {
    for (JsonObject r : t(table).values()) if (p.test(r)) return r;
    return null;
  }

  public synchronized int count(String table, Predicate<JsonObject> p) { return where(table, p).size(); }

  /**
   * Upsert by the table's id field: a row whose id is missing, 0 or unknown is inserted under a
   * new id (or its own id for seeds and reloads); otherwise its fields overwrite the stored row's.
   */
  public synchronized JsonObject put(String table, JsonObject row) {
    String f = idField(table);
    long id = J.l(row, f);
    JsonObject old = get(table, id);
    if (old != null) {
      for (Map.Entry<String, JsonElement> e : row.entrySet()) old.add(e.getKey(), e.getValue());
      dirty = true;
      return old;
    }
    if (id <= 0) id = seq.getOrDefault(table, 1L);
    seq.put(table, Math.max(seq.getOrDefault(table, 1L), id + 1));
    row.addProperty(f, id);
    t(table).put(id, row);
    dirty = true;
    return row;
  }

  /** Inserts a new row whatever id it carries. */
  public synchronized JsonObject insert(String table, JsonObject row) {
    row.remove(idField(table));
    return put(table, row);
  }

  public synchronized boolean delete(String table, long id) {
    boolean hit = t(table).remove(id) != null;
    dirty |= hit;
    return hit;
  }

  public synchronized int removeIf(String table, Predicate<JsonObject> p) {
    int n = 0;
    for (Iterator<JsonObject> it = t(table).values().iterator(); it.hasNext(); )
      if (p.test(it.next())) { it.remove(); n++; }
    dirty |= n > 0;
    return n;
  }

  /** Writes the data tables to the file (atomically, by rename) when something changed. */
  synchronized void save() throws IOException {
    if (file == null || !dirty) return;
    JsonObject out = new JsonObject(), ts = new JsonObject();
    for (String t : IDS.keySet()) if (!SEEDS.contains(t)) ts.add(t, J.arr(t(t).values()));
    out.add("tables", ts);
    Path dir = file.toAbsolutePath().getParent();
    Files.createDirectories(dir);
    Path tmp = Files.createTempFile(dir, ".store", ".tmp");
    Files.writeString(tmp, J.GSON.toJson(out), StandardCharsets.UTF_8);
    Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    dirty = false;
  }

  /** Rows are live objects that handlers change in place: every POST marks the store for saving. */
  synchronized void touch() { dirty = true; }

  void onPaid(BiConsumer<String, JsonObject> l) { paidListeners.add(l); }

  /**
   * TEST ONLY: stands in for the billing service's confirmation. Marks a recorded payment
   * attempt as paid: table "checkout" (a checkout page opened by offerCompletionPayment,
   * rifCalloutPayment or rifNoShowPayment) or "subAssoc" (a subscription). Its effect then
   * applies (offer completed, no-show fees cleared, subscription active). Nothing in the
   * server's own code calls this.
   */
  public synchronized boolean markPaid(String table, long id) {
    JsonObject row = get(table, id);
    if (row == null) return false;
    row.addProperty("paid", true);
    row.addProperty("paidDttm", System.currentTimeMillis());
    dirty = true;
    for (BiConsumer<String, JsonObject> l : paidListeners) l.accept(table, row);
    try { save(); } catch (IOException e) { throw new UncheckedIOException(e); }
    return true;
  }
}
