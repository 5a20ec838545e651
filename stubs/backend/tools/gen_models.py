# Part of the stand-in backend that replaces the app's unavailable server: writes seed/models.json.
"""Builds the response-shape table the server's Shaper uses: for every called API path, the app
model classes its callers parse, with JSON field names and types, nested classes resolved through
each Kotlin file's package and imports. Inputs: the project's api-models.txt and
api-endpoints.tsv (reference docs) and the app sources. Usage:
  python3 gen_models.py API_MODELS_TXT API_ENDPOINTS_TSV APP_SRC_ROOT OUT_JSON"""
import json, os, re, sys

models_txt, tsv, src, out = sys.argv[1:5]
PRIM = {"String": "S", "Int": "I", "Long": "L", "Double": "D", "Float": "F", "Boolean": "B",
        "Any": "A", "Char": "S", "Short": "I", "Byte": "I", "Number": "D", "JsonObject": "A",
        "JsonElement": "A", "Object": "A"}
LIST = re.compile(r"^(?:java\.util\.)?(?:List|ArrayList|MutableList|Collection)<(.+)>$")

classes = []  # dicts: name, file, sup, fields[(json, type)]
for line in open(models_txt, encoding="utf-8"):
    m = re.match(r"^(\S+) \[([^\]]+)\](?: \(([^)]*)\))? -> ?(.*)$", line.rstrip("\n"))
    if not m:
        continue
    name, f, sup, rest = m.groups()
    fields = []
    depth, cur = 0, ""
    for ch in rest + ",":
        if ch == "<": depth += 1
        if ch == ">": depth -= 1
        if ch == "," and depth == 0:
            if ":" in cur:
                k, t = cur.strip().split(":", 1)
                fields.append((k.strip(), t.strip()))
            cur = ""
        else:
            cur += ch
    classes.append({"name": name, "file": f, "sup": sup or "", "fields": fields})

by_name = {}
for c in classes:
    by_name.setdefault(c["name"], []).append(c)

def imports_of(path):
    p = os.path.join(src, path)
    if not os.path.exists(p):
        return "", {}
    txt = open(p, encoding="utf-8").read()
    pkg = re.search(r"^package\s+([\w.]+)", txt, re.M)
    imps = dict((i.split(".")[-1], i) for i in re.findall(r"^import\s+([\w.]+)", txt, re.M))
    return (pkg.group(1) if pkg else ""), imps

ROOT = "com.cynenex.app."
def pkg_dir(pkg):
    return pkg[len(ROOT):].replace(".", "/") if pkg.startswith(ROOT) else pkg.replace(".", "/")

warn = []
def resolve(tname, ctx_file):
    cands = by_name.get(tname, [])
    if not cands:
        return []
    if len(cands) == 1:
        return cands
    same = [c for c in cands if c["file"] == ctx_file]
    if same:
        return same
    pkg, imps = imports_of(ctx_file)
    if tname in imps:
        d = pkg_dir(imps[tname].rsplit(".", 1)[0])
        hit = [c for c in cands if os.path.dirname(c["file"]) == d]
        if hit:
            return hit[:1]
    d = os.path.dirname(ctx_file)
    hit = [c for c in cands if os.path.dirname(c["file"]) == d]
    if hit:
        return hit[:1]
    warn.append(f"ambiguous {tname} from {ctx_file}: union of {len(cands)}")
    return cands

keys, out_classes = {}, {}
def key_of(c):
    k = keys.get(id(c))
    if k:
        return k
    n = c["name"]
    k = n if len(by_name[n]) == 1 else n + "#" + str(by_name[n].index(c))
    keys[id(c)] = k
    return k

def enc(t, ctx):
    t = t.strip().rstrip("?").strip()
    m = LIST.match(t)
    if m:
        return "[" + enc(m.group(1), ctx)
    if t in PRIM:
        return PRIM[t]
    cs = resolve(t, ctx)
    if not cs:
        return "A"
    return "@" + "|".join(emit(c) for c in cs)

def emit(c):
    k = key_of(c)
    if k in out_classes:
        return k
    out_classes[k] = None
    m = re.search(r"ArrayList<(.+)>", c["sup"])
    if m:
        out_classes[k] = {"[": enc(m.group(1), c["file"])}
    else:
        out_classes[k] = {f: enc(t, c["file"]) for f, t in c["fields"] if f not in ("size",)}
    return k

paths = {}
api_file = "Web_service/APIService.kt"
# Marked UNCALLED in the tsv, but called by the video screens (StoryViewFragment, VideoPlayerFragment).
CALLED = {"api/admin/saveVideoViews_napp", "api/admin/fetchPoolFollowFlag_napp"}
for row in list(open(tsv, encoding="utf-8"))[1:]:
    col = row.rstrip("\n").split("\t")
    path, rtype, notes = col[3].lstrip("/"), col[8], col[14] if len(col) > 14 else ""
    if "UNCALLED" in notes and path not in CALLED or rtype in ("JsonObject", "ResponseBody", ""):
        continue
    spec = enc(rtype, api_file)
    lst = paths.setdefault(path, [])
    if spec not in lst:
        lst.append(spec)

json.dump({"about": "Part of the stand-in backend that replaces the app's unavailable server: response models per path, made by tools/gen_models.py.", "classes": out_classes, "paths": paths}, open(out, "w"), separators=(",", ":"), sort_keys=True)
for w in sorted(set(warn)):
    print(w, file=sys.stderr)
print(f"{len(paths)} paths, {len(out_classes)} classes", file=sys.stderr)
