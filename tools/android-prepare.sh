#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin wrote
# target/android/aars.txt (runtime AARs) and target/android/test-aars.txt (all AARs).
#  1. unpack every AAR into target/android/aar/NNN-name/
#  2. classes.jar (+ libs/*.jar) of runtime AARs -> target/classes,
#     of test-only AARs -> target/test-classes   (javac and surefire see them there)
#  3. patch aapt2-only syntax in the AARs' res so Debian's aapt (v1) accepts it
#  4. aapt package: R.java for the app and every library package + resources apk
set -euo pipefail
BASEDIR=$1; TARGET=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT=$TARGET/android
AARDIR=$OUT/aar
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$AARDIR" "$TARGET/generated-sources/r"
mkdir -p "$AARDIR" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

IFS=: read -r -a main_aars < "$OUT/aars.txt" || true   # file has no trailing newline
IFS=: read -r -a all_aars < "$OUT/test-aars.txt" || true
# unzip is much faster than one `jar xf` JVM per archive; jar is the fallback
if command -v unzip >/dev/null; then unpack() { unzip -q -o "$1" -d "$2"; }
else unpack() { (cd "$2" && jar xf "$1"); }; fi
is_main() { local a; for a in "${main_aars[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

res_args=(-S "$BASEDIR/src/main/res")
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args+=(-A "$BASEDIR/src/main/assets")
pkgs=()
i=0
for aar in "${all_aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i+1))
  d=$AARDIR/$(printf '%03d-%s' "$i" "$(basename "$aar" .aar)")
  mkdir -p "$d"
  unpack "$aar" "$d"
  if is_main "$aar"; then dest=$TARGET/classes; else dest=$TARGET/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$dest"; fi
  done
  rm -rf "$dest/META-INF"
  is_main "$aar" || continue                      # test-only AARs: classes only
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue

  # aapt2-only syntax that the old aapt rejects:
  #  <id name="x"/>                               -> <item type="id" name="x"/>
  #  <attr format="dimension" name="android:y"/>  -> <attr name="android:y"/>
  #  <attr name="android:lStar"/> (API 31, absent from the API 29 framework-res; core >= 1.7)
  #                                               -> a local attr; keeps the R field
  #                                                  R.styleable.ColorStateListItem_android_lStar
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  # forward references (@id/x above the @+id/x in the same layout) fail in aapt:
  # declare every @+id of the library as a values id first
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" | sed 's#@+id/##' | sort -u || true)
  declared=$(grep -rhoE '<item type="id" name="[^"]+"' "$d"/res/values* 2>/dev/null \
             | sed -E 's/.*name="([^"]+)"/\1/' | sort -u || true)
  new_ids=$(comm -23 <(printf '%s\n' "$ids" | sed '/^$/d') <(printf '%s\n' "$declared" | sed '/^$/d'))
  if [ -n "$new_ids" ]; then
    mkdir -p "$d/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      printf '%s\n' "$new_ids" | sed 's#.*#  <item type="id" name="&"/>#'
      echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  fi
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")

cmd=(aapt package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK"
  "${res_args[@]}" "${asset_args[@]}"
  ${extra:+--extra-packages "$extra"}
  -J "$TARGET/generated-sources/r"
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; echo "aapt failed: $OUT/aapt-command.txt" >&2; exit 1; }
