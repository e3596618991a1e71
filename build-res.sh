#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar and makes R and the resource table with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
out="${1:-target}"
aar="$out/aar"; gen="$out/generated-sources/r"
mkdir -p "$out/classes" "$gen"
res_args=(); pkgs=()
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# The test libraries' AARs (Robolectric's androidx.test) only need their classes.
mkdir -p "$out/test-classes"
for f in "$out"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  unzip -p "$f" classes.jar > "$out/test-lib.jar" && unzip -qo "$out/test-lib.jar" -d "$out/test-classes" -x 'META-INF/*'
done
rm -f "$out/test-lib.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$extra" -F "$out/resources.ap_"
