// Part of the stand-in backend that replaces the app's unavailable server: multipart/form-data parsing.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.*;

/** Splits a multipart/form-data body into text fields and file parts (RFC 7578, as OkHttp sends it). */
final class Multipart {
  private Multipart() {}

  static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, ApiServer.Part> files) {
    String boundary = null;
    for (String p : contentType.split(";")) {
      p = p.trim();
      if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
    }
    if (boundary == null) return;
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start = skipLine(body, start);
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int end = next;
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
      else if (end >= 1 && body[end - 1] == '\n') end -= 1;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int gap = 4;
      if (headEnd < 0 || headEnd > end) { headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start); gap = 2; }
      if (headEnd >= 0 && headEnd <= end) {
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        String name = param(head, "name"), file = param(head, "filename");
        byte[] data = Arrays.copyOfRange(body, Math.min(headEnd + gap, end), end);
        // Same-name parts overwrite earlier ones and text values are trimmed here, whereas
        // multipart/form-data allows repeated names and keeps field bytes as sent.
        if (name != null) {
          if (file != null) files.put(name, new ApiServer.Part(file, data));
          else fields.put(name, new String(data, StandardCharsets.UTF_8).trim());
        }
      }
      pos = next;
    }
  }

  private static String param(String head, String key) {
    for (String line : head.split("\r?\n")) {
      if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
      for (String p : line.split(";")) {
        p = p.trim();
        // Parameter names match case-sensitively here; Content-Disposition parameter names are
        // case-insensitive.
        if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replaceAll("^\"|\"$", "");
      }
    }
    return null;
  }

  private static int skipLine(byte[] b, int i) {
    while (i < b.length && b[i] != '\n') i++;
    return i + 1;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }
}
