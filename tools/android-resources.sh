#!/usr/bin/env bash
# Android part of the Maven build (called by exec-maven-plugin in generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied to AAR_DIR/{main,test}:
#     classes.jar and libs/*.jar go into CLASSES (main) / TEST_CLASSES (test AARs), so that
#     kotlinc, javac and surefire find them; res/, AndroidManifest.xml, R.txt stay in AAR_DIR/unpacked/NAME
#  2. runs Debian's aapt (v1) once over the app's res and every AAR's res (app first = app wins):
#     R.java for the app package, EXTRA_PKGS and each AAR whose R.txt is non-empty, into R_DIR,
#     and the compiled resource apk OUT_APK that Robolectric loads (binary resources mode).
# Usage: android-resources.sh AAR_DIR CLASSES TEST_CLASSES APP_RES MANIFEST FRAMEWORK_RES R_DIR OUT_APK [EXTRA_PKGS a:b]
set -euo pipefail
aar_dir=$1 classes=$2 test_classes=$3 app_res=$4 manifest=$5 framework=$6 r_dir=$7 out_apk=$8 extra=${9:-}

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

shopt -s nullglob
unpacked=$aar_dir/unpacked
rm -rf "$unpacked"; mkdir -p "$unpacked" "$classes" "$test_classes"

extract() {  # extract AAR DEST_DIR CLASS_DIR
  local aar=$1 dest=$2 cls=$3 jar
  mkdir -p "$dest"
  unzip -q -o "$aar" -d "$dest"
  for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$cls"; fi
  done
}
for aar in "$aar_dir"/main/*.aar; do n=$(basename "$aar" .aar); extract "$aar" "$unpacked/$n" "$classes"; done
for aar in "$aar_dir"/test/*.aar; do n=$(basename "$aar" .aar); extract "$aar" "$unpacked/test/$n" "$test_classes"; done

# aapt v1 compatibility of AAR resources (they were written for aapt2):
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> inside declare-styleable -> no format (aapt v1: "already been defined")
for f in "$unpacked"/*/res/values*/*.xml; do
  sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e '/<attr name="android:lStar"\/>/d' \
    "$f"
done

#  - forward references "@id/x" in layouts etc.: aapt v1 wants "@+id/x" (aapt2 resolves them)
for f in "$unpacked"/*/res/*/*.xml; do
  case $f in */res/values*) continue ;; esac
  grep -q '"@id/' "$f" && sed -i 's#"@id/#"@+id/#g' "$f"
done

res_args=()
[ -d "$app_res" ] && res_args+=(-S "$app_res")   # first -S wins over later ones: the app overrides libraries
pkgs=()
[ -n "$extra" ] && IFS=: read -r -a pkgs <<<"$extra"
for d in $(printf '%s\n' "$unpacked"/*/ | LC_ALL=C sort); do
  d=${d%/}
  [ "$(basename "$d")" = test ] && continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then        # library code refers to its own package's R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

rm -rf "$r_dir"; mkdir -p "$r_dir" "$(dirname "$out_apk")"
echo "aapt: ${#res_args[@]} res args, R packages: $extra_pkgs" >&2
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$manifest" -I "$framework" \
  "${res_args[@]}" \
  --extra-packages "$extra_pkgs" \
  -J "$r_dir" -F "$out_apk"

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar, an API 31 attribute that the API 29
# framework-res lacks (dropped above): alias it to the library's own lStar attribute
find "$r_dir" -name R.java -exec sed -i -E \
  's/^( *)public static (final )?int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' {} +
