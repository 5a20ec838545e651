// Part of the stand-in backend that replaces the app's unavailable server: subscriptions, payments, invoices, checkout pages.
package backend;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Payments belong to a billing service this server does not have: the payment endpoints and
 * checkout pages record each attempt and leave it unpaid, so the app's subscription, plug-fee and
 * no-show-fee checks stay in force. Only cash handed over for a shift and plans that cost nothing
 * count as paid. Test code may confirm a payment with {@link Store#markPaid}; see {@link #paid}.
 */
final class Billing extends Api {
  Billing(Api ctx) {
    super(ctx);
    db.onPaid(this::paid);
  }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/admin/fetchSubscriptionPlans_napp", r -> ok("Success", "subscriptionList", list(db.where("subscription",
        x -> J.b(x, "active") && (J.s(r.body, "type").isEmpty() || J.s(x, "type").equalsIgnoreCase(J.s(r.body, "type")))))));
    routes.put("api/rio/saveOrUpdateSubscription_napp", r -> subscribe(r.body));
    routes.put("api/admin/fetchSubscriptionAssociation_napp", r -> currentPlan(r.body));
    routes.put("api/admin/fetchPromoCode_napp", r -> promo(r.body, false));
    routes.put("api/admin/applyPromoCode_napp", r -> promo(r.body, true));
    routes.put("api/account/saveTransactionStatus_napp", r -> transaction(r.body));
    routes.put("api/account/saveRifNoShowTransaction_napp", r -> transaction(r.body));
    routes.put("api/account/offerCompletionPayment_napp", r -> offerCheckout(r.body, r.host, false));
    routes.put("api/account/rifCalloutPayment_napp", r -> offerCheckout(r.body, r.host, true));
    routes.put("api/account/rifNoShowPayment_napp", r -> {
      double due = dueNoShow(J.l(r.body, "rifId"));
      return due <= 0 ? ok("No due") : checkout("NOSHOW", due, 0, J.l(r.body, "rifId"), 0, r.host);
    });
    routes.put("api/rif/updateRifNoShowAfterPayment_napp", r -> noShowCleared(rifOf(r.body)));
    routes.put("api/account/fetchAllPaymentDetails_napp", r -> payments(r.body));
    routes.put("api/account/fetchInvoice_napp", r -> {
      List<JsonObject> page = J.page(invoiceRows(r.body), r.body);
      return ok(page.isEmpty() ? NONE : "Success", "invoiceList", list(page.stream().map(this::invoiceView).toList()));
    });
    routes.put("api/account/fetchInvoicePdf_napp", r -> invoicePdf(db.get("invoice", J.l(r.body, "invoiceHeaderId"))));
    routes.put("api/reports/invoceHistoryExport_napp", r -> export(r.body));
  }

  private static long[] owner(JsonElement b) {
    long rio = J.id(b, "rioId", "rioId", "t0100Rio", "t0100_RioObj", "rioObj");
    return new long[] {rio, rio > 0 ? 0 : J.id(b, "rifId", "rifId", "t0041Rif", "t0041_RifObj", "rifObj")};
  }

  // ---- subscriptions and promo codes -------------------------------------------------------

  /** A new association is unpaid unless its plan, after an applied promo code, costs nothing. */
  private JsonObject subscribe(JsonElement b) {
    long[] who = owner(b);
    JsonObject plan = db.get("subscription", J.id(b, "subscriptionId", "t0051Subscription"));
    if (plan == null || db.get("rio", who[0]) == null && db.get("rif", who[1]) == null) return msg(FAILED, "subscriptionAssocId", 0);
    long sid = J.l(plan, "subscriptionId");
    JsonObject use = last(db.where("promoUse", x -> J.l(x, "subscriptionId") == sid && !J.b(x, "consumed")
        && J.l(x, "rioId") == who[0] && J.l(x, "rifId") == who[1]));
    double due = use != null ? J.d(use, "finalAmount") : J.d(plan, "amount");
    if (use != null) use.addProperty("consumed", true);
    long date = J.millis(b, "subscribedDate") > 0 ? J.millis(b, "subscribedDate") : now();
    JsonObject row = J.obj("subscriptionId", sid, "rioId", who[0], "rifId", who[1], "subscribedDate", date, "amountDue", due,
        "paid", due <= 0, "paidDttm", due <= 0 ? now() : 0, "created_dttm", now(), "createdBy", userOf(b));
    JsonObject old = db.get("subAssoc", J.l(b, "subscriptionAssocId"));
    if (old != null && !J.b(old, "paid") && J.l(old, "rioId") == who[0] && J.l(old, "rifId") == who[1]) {
      row.add("subscriptionAssocId", old.get("subscriptionAssocId"));
      row = db.put("subAssoc", row);
    } else row = db.insert("subAssoc", row);
    return msg(SAVED, "subscriptionAssocId", J.l(row, "subscriptionAssocId"), "paid", J.b(row, "paid"));
  }

  private JsonObject currentPlan(JsonElement b) {
    long[] who = owner(b);
    JsonObject a = who[0] > 0 ? v.subscription("rioId", who[0]) : v.subscription("rifId", who[1]);
    JsonObject plan = a == null ? null : db.get("subscription", J.l(a, "subscriptionId"));
    if (plan == null) return ok(NONE);
    int left = v.daysLeft(a);
    return ok("Success", "subscriptionObj", J.obj("subscriptionAssocId", J.l(a, "subscriptionAssocId"), "subscriptionId", J.l(plan, "subscriptionId"),
        "type", J.s(plan, "type"), "amount", J.d(a, "amountDue"), "description", J.s(plan, "description"), "plugFee", J.d(plan, "plugFee"),
        "subscribedDate", J.l(a, "subscribedDate"), "validityDays", J.l(plan, "validityMonth") * 30, "daysLeft", left, "active", left > 0,
        "paid", J.b(a, "paid")));
  }

  /** Checks a promo code against a plan (fetch), or records its use for the next subscription (apply). */
  private JsonObject promo(JsonElement b, boolean apply) {
    JsonObject plan = db.get("subscription", J.l(b, "subscriptionId"));
    JsonObject p = apply ? db.get("promo", J.l(b, "promoCodeId")) : db.first("promo", x -> J.s(x, "promoCode").equalsIgnoreCase(J.s(b, "promoCode").trim()));
    String elig = J.has(b, "eligibility") || plan == null ? J.s(b, "eligibility") : J.s(plan, "type");
    if (plan == null || p == null || !J.b(p, "status") || !J.is(p, "eligibility", "ALL") && !J.s(p, "eligibility").equalsIgnoreCase(elig))
      return ok("Invalid promo code", "finalAmount", plan == null ? 0 : J.d(plan, "amount"));
    double amount = J.d(plan, "amount"), value = J.d(p, "discountValue");
    double fin = Math.max(0, Math.round((J.is(p, "discountType", "PERCENTAGE") ? amount * (1 - value / 100) : amount - value) * 100) / 100.0);
    long[] who = owner(b);
    if (apply) db.insert("promoUse", J.obj("promoCodeId", J.l(p, "promoCodeId"), "subscriptionId", J.l(plan, "subscriptionId"),
        "rioId", who[0], "rifId", who[1], "finalAmount", fin, "consumed", false, "created_dttm", now()));
    return ok("success", "finalAmount", fin, "t0053Promo", p.deepCopy());
  }

  // ---- payments ----------------------------------------------------------------------------

  /**
   * Records a payment the app reports. Cash for a finished shift is paid in person: it settles
   * the RIO's ended shift with that RIF. Anything else comes from the in-app PayPal flow, which
   * the billing service has not confirmed: it is kept as UNCONFIRMED and changes nothing.
   */
  private JsonObject transaction(JsonElement b) {
    long rio = J.id(b, "rioId", "t0100_RioObj"), rif = J.id(b, "rifId", "t0041_RifObj");
    boolean cash = J.is(b, "moduleName", "OFFER_COMPLETION") && J.s(b, "transactionId").equalsIgnoreCase("By Cash");
    JsonObject row = copy(b, J.obj("rioId", rio, "rifId", rif, "target", J.s(b, "t0001_TransactionTargetObj", "lookupValue"),
        "subTarget", J.s(b, "t0001_TransactionSubTargetObj", "lookupValue"), "paymentDate", now()), "paymentHeaderId");
    row.addProperty("status", cash ? "COMPLETED" : "UNCONFIRMED");
    JsonObject o = cash ? last(db.where("offer", x -> J.l(x, "rioId") == rio && J.l(x, "rifId") == rif && Views.ACTIVE.contains(J.s(x, "status")))) : null;
    if (o != null) {
      o.addProperty("paid", true);
      row.addProperty("offerId", J.l(o, "offerId"));
      if (J.d(row, "amountPaid") <= 0) row.addProperty("amountPaid", J.d(o, "totalValue"));
    }
    row = db.insert("payment", row);
    if (cash) settledOffer(row);
    return ok("Success", "paymentHeaderId", J.l(row, "paymentHeaderId"));
  }

  /** After an offer is paid: the RIO's invoice and the RIF's PAYMENT notice. */
  private void settledOffer(JsonObject pay) {
    long offer = J.l(pay, "offerId");
    invoice(J.l(pay, "rioId"), 0, "Offer completion payment", J.d(pay, "amountPaid"), J.s(pay, "transactionId"));
    notify("PAYMENT", "RIF", J.l(pay, "rifId"), "RIO", J.l(pay, "rioId"), "has paid you for the offer", J.s(db.get("offer", offer), "title"),
        String.format(Locale.US, "$ %.2f", J.d(pay, "amountPaid")), offer);
  }

  private JsonObject checkout(String kind, double amount, long rio, long rif, long offer, String host) {
    long id = J.l(db.insert("checkout", J.obj("kind", kind, "amount", amount, "rioId", rio, "rifId", rif, "offerId", offer,
        "status", "CREATED", "paid", false, "created_dttm", now())), "checkoutId");
    // The paypalUrl points at this server's own paypal/checkout page rather than at PayPal, so the
    // app's web view never reaches PayPal and needs no PayPal login.
    return ok("Success", "checkoutId", id, "paypalUrl", "http://" + host + "/paypal/checkout/" + id);
  }

  /** Offer completion (the RIO pays the shift) or a RIF's callout fee (the RIO's plug fee). */
  private JsonObject offerCheckout(JsonElement b, String host, boolean callout) {
    JsonObject o = db.get("offer", J.id(b, "offerId", "offerId", "t0200OfferObj"));
    if (o == null || J.l(o, "rifId") <= 0) return ok("Offer not found");
    long rio = J.l(o, "rioId"), rif = J.l(o, "rifId"), id = J.l(o, "offerId");
    double fee = callout ? v.plugFee("rioId", rio) : J.d(o, "totalValue");
    if (callout && fee <= 0) return ok("No due");
    if (!callout && J.b(o, "paid")) return ok("Payment already done");
    return checkout(callout ? "CALLOUT" : "OFFER", fee, rio, rif, id, host);
  }

  private double dueNoShow(long rif) {
    return db.where("noShow", x -> J.l(x, "rifId") == rif && J.is(x, "status", "PENDING")).stream().mapToDouble(x -> J.d(x, "amountDue")).sum();
  }

  /** After the app's no-show payment: "success" once the billing service confirmed it. */
  private JsonObject noShowCleared(long rif) {
    if (dueNoShow(rif) > 0) return ok("Payment not received");
    JsonObject c = db.first("checkout", x -> J.is(x, "kind", "NOSHOW") && J.l(x, "rifId") == rif && J.b(x, "paid") && !J.b(x, "acknowledged"));
    if (c == null) return ok("No due");
    c.addProperty("acknowledged", true);
    return ok("success");
  }

  /** What a confirmed payment (Store.markPaid, standing in for the billing service) brings about. */
  private void paid(String table, JsonObject row) {
    long rio = J.l(row, "rioId"), rif = J.l(row, "rifId");
    if (table.equals("subAssoc")) {
      String tx = "BILLING-S" + J.l(row, "subscriptionAssocId");
      db.insert("payment", J.obj("rioId", rio, "rifId", rif, "amountPaid", J.d(row, "amountDue"), "notes", "Subscription fee", "transactionId", tx,
          "status", "COMPLETED", "target", "SUBSCRIPTION", "subTarget", "SUBSCRIPTION_FEE", "paymentDate", now()));
      invoice(rio, rif, "Subscription: " + J.s(db.get("subscription", J.l(row, "subscriptionId")), "description"), J.d(row, "amountDue"), tx);
      return;
    }
    if (!table.equals("checkout")) return;
    String kind = J.s(row, "kind"), tx = "BILLING-C" + J.l(row, "checkoutId");
    row.addProperty("status", "PAID");
    JsonObject pay = J.obj("rioId", rio, "rifId", rif, "offerId", J.l(row, "offerId"), "amountPaid", J.d(row, "amount"),
        "transactionId", tx, "status", "COMPLETED", "paymentDate", now(), "target", "OFFER");
    if (kind.equals("OFFER")) {
      JsonObject o = db.get("offer", J.l(row, "offerId"));
      if (o != null) {
        o.addProperty("paid", true);
        if (Views.ACTIVE.contains(J.s(o, "status"))) o.addProperty("status", "COMPLETED");
      }
      pay.addProperty("notes", "Offer completion payment");
      settledOffer(db.insert("payment", pay));
      return;
    }
    if (kind.equals("NOSHOW")) db.where("noShow", x -> J.l(x, "rifId") == rif && J.is(x, "status", "PENDING")).forEach(n -> n.addProperty("status", "COMPLETED"));
    pay.addProperty("notes", kind.equals("NOSHOW") ? "No show fee" : "Callout fee");
    pay.addProperty("subTarget", "NO_SHOW_FEE");
    pay.addProperty("rioId", 0);
    db.insert("payment", pay);
    invoice(0, rif, J.s(pay, "notes"), J.d(row, "amount"), tx);
  }

  /** The owner's payments, newest first; an offer payment shows the RIF it paid, others only the owner. */
  private JsonElement payments(JsonElement b) {
    long rio = J.l(b, "t0100_RioObj", "rioId"), rif = J.l(b, "t0041_RifObj", "rifId");
    List<JsonObject> rows = db.where("payment", x -> rio > 0 ? J.l(x, "rioId") == rio : rif > 0 && J.l(x, "rifId") == rif);
    Collections.reverse(rows);
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject p : J.page(rows, b)) {
      JsonObject o = p.deepCopy(), detail = new JsonObject();
      boolean offer = J.is(p, "target", "OFFER") && J.l(p, "rioId") > 0 && J.l(p, "rifId") > 0;
      JsonObject rifRef = v.rifRef(J.l(p, "rifId")), rioRef = v.rioRef(J.l(p, "rioId"));
      Views.addRef(o, "t0041_RifObj", rifRef);
      Views.addRef(o, "t0100_RioObj", rioRef);
      Views.addRef(detail, "t0100_RioObj", rioRef);
      Views.addRef(detail, "t0041_RifObj", rioRef != null && !offer ? null : rifRef);
      o.add("paymentDetailList", list(List.of(detail)));
      o.addProperty("payeeName", offer && rifRef != null ? (J.s(rifRef, "fname") + " " + J.s(rifRef, "lname")).trim() : "Cynenex");
      out.add(o);
    }
    return orNone(out, NONE);
  }

  // ---- invoices ----------------------------------------------------------------------------

  private void invoice(long rio, long rif, String item, double amount, String ref) {
    JsonObject inv = db.insert("invoice", J.obj("rioId", rio, "rifId", rif, "itemName", item, "invoiceDate", now(), "dueDate", now(),
        "status", "PAID", "subTotal", amount, "tax", 0, "discount", 0, "adjustment", 0, "totalAmount", amount, "balanceAmount", 0, "referenceNumber", ref));
    inv.addProperty("invoiceNumber", String.format("INV-%05d", J.l(inv, "invoiceHeaderId")));
  }

  private List<JsonObject> invoiceRows(JsonElement b) {
    long[] who = owner(b);
    List<JsonObject> rows = db.where("invoice", x -> who[0] > 0 ? J.l(x, "rioId") == who[0] : who[1] > 0 && J.l(x, "rifId") == who[1]);
    Collections.reverse(rows);
    return rows;
  }

  private JsonObject invoiceView(JsonObject inv) {
    JsonObject o = inv.deepCopy();
    JsonObject item = J.obj("itemId", 1, "itemName", J.s(inv, "itemName"), "itemDescription", J.s(inv, "itemName"), "sku", "CNX-1");
    o.add("invoiceDetailArray", list(List.of(J.obj("invoiceDetailId", J.l(inv, "invoiceHeaderId"), "itemName", J.s(inv, "itemName"),
        "quantity", 1, "rate", J.d(inv, "totalAmount"), "amount", J.d(inv, "totalAmount"), "itemJsonObj", item, "t0500Item", item))));
    o.add("t0001_PaymentTermsObj", lookup("PAYMENT_TERMS", "Due on receipt"));
    Views.addRef(o, "t0100_RioObj", v.rioRef(J.l(inv, "rioId")));
    return o;
  }

  private JsonObject invoicePdf(JsonObject inv) throws Exception {
    if (inv == null) return J.obj("invoicepdf", "No Records Found", "responseMessage", "No Records Found");
    JsonObject r = J.l(inv, "rioId") > 0 ? db.get("rio", J.l(inv, "rioId")) : db.get("rif", J.l(inv, "rifId"));
    String to = r == null ? "" : r.has("businessName") ? J.s(r, "businessName") : J.s(r, "fname") + " " + J.s(r, "lname");
    String name = J.s(inv, "invoiceNumber") + ".pdf";
    files.write("NEW_INVOICE/Reports/" + name, pdf(List.of("Cynenex invoice " + J.s(inv, "invoiceNumber"),
        "Date: " + J.fmt(J.l(inv, "invoiceDate"), "MM/dd/yyyy"), "Billed to: " + to, "Item: " + J.s(inv, "itemName"),
        String.format(Locale.US, "Total: $ %.2f", J.d(inv, "totalAmount")), "Status: " + J.s(inv, "status"), "Reference: " + J.s(inv, "referenceNumber"))));
    return J.obj("invoicepdf", name, "responseMessage", "Success");
  }

  /** The period's invoices as a CSV file (the app asks for "xls"; spreadsheets open CSV). */
  private JsonObject export(JsonElement b) throws Exception {
    long from = J.millis(b, "invoiceFromDate"), to = J.millis(b, "invoiceTodate");
    StringBuilder csv = new StringBuilder("Invoice number,Date,Item,Total,Status,Reference\n");
    int n = 0;
    for (JsonObject x : invoiceRows(b)) {
      long at = J.l(x, "invoiceDate");
      if (from > 0 && at < from || to > 0 && at >= to + 86_400_000L) continue;
      csv.append(String.join(",", J.s(x, "invoiceNumber"), J.fmt(at, "yyyy-MM-dd"), '"' + J.s(x, "itemName").replace("\"", "\"\"") + '"',
          String.format(Locale.US, "%.2f", J.d(x, "totalAmount")), J.s(x, "status"), J.s(x, "referenceNumber"))).append('\n');
      n++;
    }
    if (n == 0) return J.obj("fileName", "No Records Found", "responseMessage", "No Records Found");
    String name = "invoices_" + now() + ".csv";
    files.write("Reports/InvoiceExcel/" + name, csv.toString().getBytes(StandardCharsets.UTF_8));
    return J.obj("fileName", name, "responseMessage", "Success");
  }

  /** A one-page PDF of text lines in Helvetica, written by hand. */
  static byte[] pdf(List<String> lines) {
    StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 740 Td 18 TL\n");
    for (String l : lines) text.append('(').append(l.replaceAll("[\\\\()]", "\\\\$0").replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
    String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
        "<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
        "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + (text.length() + 2) + ">>\nstream\n" + text + "ET\nendstream"};
    StringBuilder out = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
    for (int i = 0; i < objs.length; i++) {
      xref.append(String.format("%010d 00000 n \n", out.length()));
      out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
    }
    int at = out.length();
    out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(at).append("\n%%EOF\n");
    return out.toString().getBytes(StandardCharsets.ISO_8859_1);
  }

  // ---- checkout pages ----------------------------------------------------------------------

  /**
   * GET paypal/checkout|cancel|success/{id}. The app's web view reads URL segment 4 ("success" or
   * "cancel"). Checkout links only to "cancel" while unpaid, and forwards to "success" once paid.
   */
  String page(String path, String base) {
    String[] p = path.split("/");
    JsonObject c = p.length < 4 ? null : db.get("checkout", (long) J.num(p[3]));
    if (c == null) return null;
    long id = J.l(c, "checkoutId");
    boolean paid = J.b(c, "paid");
    String what = String.format(Locale.US, "The %s payment of $ %.2f (checkout %d)", J.s(c, "kind").toLowerCase(Locale.ROOT), J.d(c, "amount"), id);
    String back = "<p><a href=\"" + base + "paypal/cancel/" + id + "\">Back to the app</a></p>";
    switch (p[2]) {
      case "checkout":
        c.addProperty("visits", J.l(c, "visits") + 1);
        if (paid) return html("Payment received", "<meta http-equiv=\"refresh\" content=\"0;url=" + base + "paypal/success/" + id + "\">" + what + " is paid.");
        c.addProperty("status", "OPENED");
        // Unlike a PayPal checkout, where the buyer can approve the payment, this page offers no
        // way to pay: its only link goes to the cancel page.
        return html("Billing service", what + " stays unpaid: the billing service is not connected to this server." + back);
      case "cancel":
        if (!paid) c.addProperty("status", "CANCELLED");
        return html("Payment cancelled", what + (paid ? " is paid." : " was not paid."));
      case "success":
        // Opening the success page does not confirm anything here: it reports paid only if the
        // checkout was already marked paid through Store.markPaid.
        return paid ? html("Payment received", what + " is paid.") : html("Not paid", what + " has not been paid." + back);
      default:
        return null;
    }
  }

  private static String html(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
        + "</title></head><body style=\"font-family:sans-serif;padding:16px\"><h2>" + title + "</h2><p>" + body + "</p></body></html>";
  }
}
