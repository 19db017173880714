#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, takes out their classes, and runs Debian's aapt over the app's res and the
# AARs' res: R.java for the app, the k17 SDK and each AAR package, and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/aar "$OUT/aar-classes"
res=() pkgs=com.beldebex.k17reader_sdk
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    # this aapt knows <item type="id"> but not the newer <id> tag
    [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
  fi
  if [ ! -f "$OUT/aar-classes/.$(basename "$d")" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$OUT/aar-classes" 2>/dev/null || true; done
    touch "$OUT/aar-classes/.$(basename "$d")"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
rm -rf "$OUT/gen.new" && mkdir -p "$OUT/gen.new"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -F "$OUT/resources.ap_" -J "$OUT/gen.new" --extra-packages "$pkgs"
rm -rf "$OUT/gen" && mv "$OUT/gen.new" "$OUT/gen"
