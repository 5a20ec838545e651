// Part of the stand-in backend that replaces the app's unavailable server: users, sign-in and profiles.
package backend;

import com.google.gson.*;
import java.security.SecureRandom;
import java.util.*;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Sign-up, sign-in, login history, passwords, and the RIO, RIF and foodie profile rows. */
final class Accounts extends Api {
  private static final String[] USER_FIXED = {"user_Id", "pass", "type", "rioId", "rifId", "foodieId", "accountId", "moduleName",
      "createdTs", "signupMethod", "loginId", "otherLoginToken"};

  Accounts(Api ctx) { super(ctx); }

  void register(Map<String, ApiServer.Handler> routes) {
    routes.put("api/user/saveUser_napp", r -> saveUser(r.body));
    routes.put("api/user/checkLoginUser_napp", r -> login(r.body, false));
    routes.put("api/user/checkOtherLoginUser_napp", r -> login(r.body, true));
    routes.put("api/user/saveOrUpdateLoginHistory_napp", r -> loginHistory(r.body));
    routes.put("api/user/saveUserProfile_napp", r -> saveProfile(r.body));
    routes.put("api/user/updateUserPassword_napp", r -> {
      JsonObject u = db.get("user", J.l(r.body, "user_Id"));
      if (u == null || !passOk(u, J.s(r.body, "oldPass")) || !J.has(r.body, "pass")) return ok("Invalid password");
      setPass(u, J.s(r.body, "pass"));
      return ok("SUCCESS");
    });
    routes.put("api/user/forgotPassword_napp", r -> msg(byEmail(J.s(r.body, "email")) != null ? "SUCCESS" : "Email is not registered"));
    routes.put("api/user/loadUsers_napp", r -> {
      JsonObject u = db.get("user", J.l(r.body, "user_Id"));
      return orNone(u == null ? List.of() : List.of(userView(u)), NONE);
    });
    routes.put("api/user/fetchSubRio_napp", r -> subRios(J.l(r.body, "user_Id")));
    routes.put("api/user/fetchUserStatus_napp", r -> userStatus(r.body));
    routes.put("api/rio/saveRio_napp", r -> saveRio(r.body));
    routes.put("api/rio/fetchRio_napp", r -> fetchRio(r.body));
    routes.put("api/rif/saveOrUpdateRif_napp", r -> saveRif(r.body));
    routes.put("api/rif/fetchRif_napp", r -> fetchRif(r.body));
    routes.put("api/foodie/fetchFoodie_napp", r -> fetchFoodie(r.body));
  }

  // ---- passwords (PBKDF2, never returned) --------------------------------------------------

  private static String hash(String pass, String salt) {
    try {
      PBEKeySpec spec = new PBEKeySpec(pass.toCharArray(), Base64.getDecoder().decode(salt), 10_000, 256);
      return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  private static void setPass(JsonObject user, String pass) {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    user.addProperty("salt", Base64.getEncoder().encodeToString(salt));
    user.addProperty("passHash", hash(pass, J.s(user, "salt")));
  }

  private static boolean passOk(JsonObject user, String pass) {
    return user.has("salt") && hash(pass, J.s(user, "salt")).equals(J.s(user, "passHash"));
  }

  JsonObject byEmail(String email) {
    return email.isBlank() ? null : db.first("user", u -> J.s(u, "email").equalsIgnoreCase(email.trim()));
  }

  // ---- users -------------------------------------------------------------------------------

  /** The user as LoginModel.User and RioUserModelItem read it, with the profile rows it owns. */
  JsonObject userView(JsonObject u) {
    JsonObject o = v.userRef(J.l(u, "user_Id")), rio = db.get("rio", J.l(u, "rioId")), rif = db.get("rif", J.l(u, "rifId")), f = db.get("foodie", J.l(u, "foodieId"));
    o.add("t0042Roles", J.obj("roleId", List.of("RIO", "RIF", "FOODIE").indexOf(J.s(u, "type")) + 1));
    o.addProperty("token", "");
    o.addProperty("childrenRio", "");
    if (rio != null) {
      o.add("t0100Rio", J.obj("rioId", J.l(rio, "rioId"), "businessName", J.s(rio, "businessName")));
      o.add("defaultRIO", o.get("t0100Rio"));
    }
    if (rif != null) o.add("t0041Rif", J.obj("rifId", J.l(rif, "rifId"), "fname", J.s(rif, "fname"), "lname", J.s(rif, "lname")));
    if (f != null) o.add("t0700Foodie", J.obj("foodieId", J.l(f, "foodieId"), "fName", J.s(f, "fName"), "lName", J.s(f, "lName")));
    return o;
  }

  /** Sign-up (the user plus its RIF or foodie row), social sign-up, or an update of an existing user. */
  private JsonObject saveUser(JsonElement b) {
    JsonObject user = db.get("user", J.l(b, "user_Id"));
    String method = J.s(b, "signupMethod"), loginId = J.s(b, "loginId");
    String email = J.has(b, "email") || !loginId.contains("@") ? J.s(b, "email").trim() : loginId;
    if (user == null && !method.isEmpty() && db.first("user", u -> J.is(u, "signupMethod", method) && J.is(u, "loginId", loginId)) != null)
      return msg("ID_EXIST");
    JsonObject other = byEmail(email);
    if (other != null && other != user) return msg("EMAIL_EXIST");
    if (user != null) return updateUser(b, user);
    if (email.isEmpty() && method.isEmpty()) return msg(FAILED);
    String type = J.has(b, "type") ? J.s(b, "type").toUpperCase(Locale.ROOT) : "FOODIE";
    user = db.insert("user", copy(b, J.obj("email", email, "type", type, "active", true, "emailSent", false, "createdTs", now()), USER_FIXED));
    user.addProperty("signupMethod", method);
    user.addProperty("loginId", loginId);
    if (J.has(b, "pass")) setPass(user, J.s(b, "pass"));
    long uid = J.l(user, "user_Id");
    user.addProperty("accountId", String.format("CNX%06d", uid));
    JsonObject profile = J.obj("userId", uid, "email", email, "active", true, "created_dttm", now());
    if (type.equals("RIF")) {
      profile.add("accountId", user.get("accountId"));
      profile.add("fname", J.el(J.s(b, "firstName")));
      profile.add("lname", J.el(J.s(b, "lastName")));
      user.addProperty("rifId", J.l(db.insert("rif", profile), "rifId"));
    } else if (type.equals("FOODIE")) {
      profile.add("fName", J.el(J.s(b, "firstName")));
      profile.add("lName", J.el(J.s(b, "lastName")));
      user.addProperty("foodieId", J.l(db.insert("foodie", profile), "foodieId"));
    }
    return reply(user, SAVED);
  }

  /** A profile update; names, gender, birth date, phone and email are copied to the RIF or foodie row. */
  private JsonObject updateUser(JsonElement b, JsonObject user) {
    copy(b, user, USER_FIXED);
    JsonObject rif = db.get("rif", J.l(user, "rifId")), foodie = db.get("foodie", J.l(user, "foodieId"));
    String[][] names = {{"firstName", "fname", "fName"}, {"lastName", "lname", "lName"}, {"gender", "gender", "gender"},
        {"dob", "dob", "dob"}, {"phoneNumber", "phoneNumber", "phoneNumber"}, {"email", "email", "email"}};
    for (String[] k : names) {
      if (!J.has(b, k[0])) continue;
      if (rif != null) rif.add(k[1], user.get(k[0]));
      if (foodie != null) foodie.add(k[2], user.get(k[0]));
    }
    for (String k : List.of("fName", "lName")) if (foodie != null && J.has(b, "t0700Foodie", k)) foodie.addProperty(k, J.s(b, "t0700Foodie", k));
    return reply(user, J.has(b, "moduleName") ? J.s(b, "moduleName") + " saved successfully" : SAVED);
  }

  private JsonObject reply(JsonObject user, String message) {
    JsonObject view = userView(user), o = ok(message, "user_Id", J.l(user, "user_Id"), "accountId", J.s(user, "accountId"), "emailSent", false);
    for (String k : List.of("t0041Rif", "t0100Rio", "t0700Foodie")) if (view.has(k)) o.add(k, view.get(k));
    return o;
  }

  /** Email sign-in checks the password; social sign-in matches (signupMethod, loginId), else the email. */
  private JsonObject login(JsonElement b, boolean social) {
    String id = J.s(b, "loginId"), method = J.s(b, "signupMethod");
    JsonObject u = !social ? byEmail(J.s(b, "email"))
        : Optional.ofNullable(db.first("user", x -> !id.isEmpty() && J.is(x, "loginId", id) && (method.isEmpty() || J.is(x, "signupMethod", method))))
            .orElse(id.contains("@") ? byEmail(id) : null);
    if (u == null || !social && !passOk(u, J.s(b, "pass"))) return refuse(social ? "User is not registered" : "Invalid email or password");
    if (!J.b(u, "active")) return refuse("Your account is inactive");
    JsonObject h = db.insert("loginHistory", copy(b, J.obj("user_Id", J.l(u, "user_Id")), "pass", "email", "loginId", "otherLoginToken"));
    JsonObject view = userView(u);
    view.add("loginHistoryId", h.get("loginHistoryId"));
    boolean incomplete = J.is(u, "type", "RIO") && db.get("rio", J.l(u, "rioId")) == null;
    view.addProperty("responseMessage", incomplete ? "Profile is incomplete" : "Success");
    return ok(incomplete && social ? "Profile is incomplete" : "Success", "userList", list(List.of(view)));
  }

  /** A refusal still carries one user row: the sign-up screens index userList[0]. */
  private static JsonObject refuse(String why) { return ok(why, "userList", list(List.of(msg(why)))); }

  /** LOGOUT closes the given login; UPDATE_FCM stores the token on the user's latest login. */
  private JsonObject loginHistory(JsonElement b) {
    long uid = userOf(b);
    JsonObject h = db.get("loginHistory", J.l(b, "loginHistoryId"));
    if (h == null && !J.is(b, "moduleName", "LOGOUT")) h = last(db.where("loginHistory", x -> J.l(x, "user_Id") == uid));
    if (h == null) h = db.insert("loginHistory", J.obj("user_Id", uid, "loginDateTime", now()));
    copy(b, h, "loginHistoryId", "moduleName");
    if (J.is(b, "moduleName", "LOGOUT") && !h.has("logoutDateTime")) h.addProperty("logoutDateTime", now());
    JsonObject out = ok("Success", "loginHistoryId", J.l(h, "loginHistoryId")), u = db.get("user", uid);
    if (u != null) {
      JsonObject view = userView(u);
      view.add("loginHistoryId", h.get("loginHistoryId"));
      out.add("userList", list(List.of(view)));
    }
    return out;
  }

  private JsonObject saveProfile(JsonElement b) {
    JsonObject u = db.get("user", J.l(b, "user_Id")), other = byEmail(J.s(b, "email"));
    if (u == null) return ok("User not found");
    if (other != null && other != u) return ok("EMAIL_EXIST");
    copy(b, u, USER_FIXED);
    return ok("Success", "user_Id", J.l(u, "user_Id"));
  }

  /** The user's restaurants, with the branches whose parent or top parent is one of them. */
  private JsonObject subRios(long uid) {
    Set<Long> own = new LinkedHashSet<>();
    db.where("rio", x -> J.l(x, "userId") == uid).forEach(x -> own.add(J.l(x, "rioId")));
    if (J.l(db.get("user", uid), "rioId") > 0) own.add(J.l(db.get("user", uid), "rioId"));
    for (JsonObject r : db.all("rio"))
      if (own.contains(J.l(r, "parentRioId")) || own.contains(J.l(r, "superParentRioId"))) own.add(J.l(r, "rioId"));
    List<JsonObject> subs = own.stream().map(id -> J.obj("rioId", id, "businessName", J.s(db.get("rio", id), "businessName"))).toList();
    return ok("sucess", "subRioList", list(subs));
  }

  private JsonObject userStatus(JsonElement b) {
    JsonObject u = db.get("user", J.l(b, "user_Id"));
    long rio = J.l(b, "rioId"), rif = J.l(b, "rifId"), foodie = J.l(u, "foodieId");
    String type = rio > 0 ? "RIO" : rif > 0 ? "RIF" : "FOODIE";
    long to = rio > 0 ? rio : rif > 0 ? rif : foodie;
    int unread = db.count("notification", x -> J.b(x, "active") && J.is(x, "toType", type) && J.l(x, "toId") == to && to > 0);
    return ok("success", "notificationCount", unread, "userStatus", u != null && J.b(u, "active"));
  }

  // ---- RIO ---------------------------------------------------------------------------------

  /** rioId 0 creates the restaurant for t0040UserCreatedBy and links it; otherwise an update. The TIN is unique. */
  private JsonObject saveRio(JsonElement b) {
    long id = J.l(b, "rioId");
    JsonObject rio = db.get("rio", id);
    String tin = J.s(b, "tinNumber").trim();
    if (!tin.isEmpty() && db.first("rio", x -> J.s(x, "tinNumber").trim().equalsIgnoreCase(tin) && J.l(x, "rioId") != id) != null)
      return msg("Tin already exists");
    JsonObject row = copy(b, new JsonObject(), "rioId", "docApproval", "offerPostingEnabled", "averageRating", "cynenexId",
        "moduleName", "foodieId", "fname", "lname", "user_Id", "userId", "plugFee");
    String[][] refs = {{"restaurantTypeId", "restaurantTypeId", "t0045RestaurantTypeObj"}, {"cuisineId", "cuisineId", "t0047CuisineTypeObj"},
        {"franchiseId", "franchiseId", "t0046FranchiseListObj"}, {"employCountId", "lookupId", "noOfEmployees"}, {"jobApplicationId", "lookupId", "t0001JobApplicationObj"}};
    for (String[] k : refs) if (rio == null || J.id(b, k[1], k[2]) > 0) row.addProperty(k[0], J.id(b, k[1], k[2]));
    if (rio != null) {
      row.addProperty("rioId", id);
      row.addProperty("updated_dttm", now());
      db.put("rio", row);
      return msg(SAVED, "rioId", id, "cynenexId", J.s(rio, "cynenexId"));
    }
    JsonObject user = db.get("user", J.id(b, "user_Id", "t0040UserCreatedBy", "user_Id"));
    if (user == null) return msg(FAILED);
    rio = db.insert("rio", copy(row, J.obj("userId", J.l(user, "user_Id"), "active", true, "created_dttm", now())));
    rio.addProperty("cynenexId", String.format("CNXR%05d", J.l(rio, "rioId")));
    boolean upgrade = J.is(b, "moduleName", "UPGRADE");
    if (J.l(user, "rioId") <= 0 || upgrade) user.add("rioId", rio.get("rioId"));
    if (upgrade) user.addProperty("type", "RIO");
    return msg(SAVED, "rioId", J.l(rio, "rioId"), "cynenexId", J.s(rio, "cynenexId"));
  }

  private JsonElement fetchRio(JsonElement b) {
    long rif = J.l(b, "rifId");
    if (!J.is(b, "moduleName", "DiscoverRio")) {
      JsonObject o = v.rio(J.l(b, "rioId"), rif);
      return orNone(o == null ? List.of() : List.of(o), NONE);
    }
    return paged(nearest("rio", J.s(db.get("rif", rif), "locCoord")).stream().map(x -> v.rio(J.l(x, "rioId"), rif)).toList(), b);
  }

  // ---- RIF ---------------------------------------------------------------------------------

  /** An update by rifId, or (rifId 0) the user's RIF row, created when missing; UPGRADE makes the user a RIF. */
  private JsonObject saveRif(JsonElement b) {
    JsonObject rif = db.get("rif", J.l(b, "rifId"));
    JsonObject row = copy(b, new JsonObject(), "rifId", "averageRating", "noShow", "moduleName", "foodieId", "user_Id", "userId",
        "paginationFlag", "plugFee", "noShowAmountDue", "accountId");
    if (rif == null) {
      JsonObject user = db.get("user", J.id(b, "user_Id", "user_Id", "userId", "t0040UserCreatedBy"));
      if (user == null) return msg(FAILED);
      rif = db.get("rif", J.l(user, "rifId"));
      if (rif == null) rif = db.insert("rif", J.obj("userId", J.l(user, "user_Id"), "accountId", J.s(user, "accountId"), "email", J.s(user, "email"), "created_dttm", now()));
      user.add("rifId", rif.get("rifId"));
      if (J.is(b, "moduleName", "UPGRADE")) user.addProperty("type", "RIF");
    }
    row.add("rifId", rif.get("rifId"));
    return msg(SAVED, "rifId", J.l(db.put("rif", row), "rifId"));
  }

  private JsonElement fetchRif(JsonElement b) {
    long rio = J.l(b, "rioId");
    if (!J.is(b, "moduleName", "DiscoverRif")) {
      JsonObject o = v.rif(J.l(b, "rifId"), rio);
      return orNone(o == null ? List.of() : List.of(o), NONE);
    }
    return paged(nearest("rif", J.s(db.get("rio", rio), "locCoord")).stream().map(x -> v.rif(J.l(x, "rifId"), rio)).toList(), b);
  }

  /** One foodie by foodieId, or a name search. */
  private JsonObject fetchFoodie(JsonElement b) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject f : db.all("foodie"))
      if (J.l(b, "foodieId") > 0 ? J.l(f, "foodieId") == J.l(b, "foodieId") : J.like(J.s(f, "fName") + " " + J.s(f, "lName"), J.s(b, "searchName")))
        out.add(v.foodie(J.l(f, "foodieId")));
    out = J.page(out, b);
    return ok(out.isEmpty() ? NONE : "Success", "foodieList", list(out), "locList", new JsonArray());
  }
}
