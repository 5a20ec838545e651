// Part of the stand-in backend that replaces the app's unavailable server: uploaded files on disk.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * The asset tree the three GET prefixes serve (api/cynenexAssets/, api/assets/, api/appAssets/
 * all map to one root). Seeded pictures the app links to (job types, challenges, certifications)
 * are drawn as plain placeholder PNGs when no file was put there.
 */
final class Assets {
  private final Path root;

  Assets(Path root) throws IOException {
    this.root = root.toAbsolutePath().normalize();
    Files.createDirectories(this.root);
  }

  /** Resolves a relative path inside the root; null when it would leave the root. */
  private Path at(String rel) {
    Path p = root.resolve(rel.replace('\\', '/').replaceAll("^/+", "")).normalize();
    return p.startsWith(root) ? p : null;
  }

  byte[] read(String rel) throws IOException {
    Path p = at(rel);
    if (p == null) return null;
    if (Files.isRegularFile(p)) return Files.readAllBytes(p);
    if (rel.matches("(JOB_TYPE|CHALLENGE|CERTIFICATION)/.*\\.(png|jpg|jpeg)")) return placeholder(rel);
    return null;
  }

  void write(String rel, byte[] data) throws IOException {
    Path p = at(rel);
    if (p == null) throw new IOException("bad path " + rel);
    Files.createDirectories(p.getParent());
    Files.write(p, data);
  }

  /** File names in a folder, oldest first; empty when the folder does not exist. */
  List<String> list(String dir) throws IOException {
    Path p = at(dir);
    if (p == null || !Files.isDirectory(p)) return new ArrayList<>();
    try (Stream<Path> s = Files.list(p)) {
      return s.filter(Files::isRegularFile)
        .sorted(Comparator.comparing((Path f) -> f.toFile().lastModified()).thenComparing(Path::toString))
        .map(f -> f.getFileName().toString()).collect(java.util.stream.Collectors.toList());
    }
  }

  boolean delete(String rel) throws IOException {
    Path p = at(rel);
    return p != null && Files.deleteIfExists(p);
  }

  void deleteAll() {
    try (Stream<Path> s = Files.walk(root)) {
      s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    } catch (IOException ignored) {}
  }

  static String mime(String name) {
    String n = name.toLowerCase(Locale.ROOT);
    if (n.endsWith(".png")) return "image/png";
    if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
    if (n.endsWith(".gif")) return "image/gif";
    if (n.endsWith(".mp4")) return "video/mp4";
    if (n.endsWith(".pdf")) return "application/pdf";
    if (n.endsWith(".csv") || n.endsWith(".xls")) return "text/csv";
    return "application/octet-stream";
  }

  /** A 96x96 PNG in a colour taken from the path, so different seeded pictures look different. */
  private static byte[] placeholder(String rel) throws IOException {
    BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
    Color c = Color.getHSBColor((rel.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
    for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }
}
