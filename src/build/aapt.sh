#!/bin/bash
# Compile res/ of the app, of stubs/ and of every unpacked AAR with Debian's aapt against API 29
# framework-res; one id set, final ids, R for every package that reads it.
set -euo pipefail
BASE="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.quavoto.projection.player
# second R packages read by the app's code and by the stand-ins in stubs/
PKGS=(tomato.projection.player com.quexin.pickmedialib com.marvhong.videoeffect com.xiao.nicevideoplayer)
# 1. unpack the AARs that dependency:copy-dependencies put in target/aars/{main,test}
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  if [ ! -e "$a" ]; then continue; fi
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
done
# 2. aapt1 vs resources written for aapt2: small source fixes in the unpacked copies
find "$T/aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
find "$T/aars/main" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
S_ARGS=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")
for d in "$T"/aars/main/*/; do
  if [ -d "$d/res" ]; then S_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -A "$BASE/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# 3. AAR classes.jar (+ libs/*.jar): main-scope -> target/classes, test-only -> target/test-classes
mkdir -p "$T/classes" "$T/test-classes"
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  case "$d" in */aars/main/*) out="$T/classes";; *) out="$T/test-classes";; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -e "$j" ]; then unzip -q -o -DD "$j" -x "META-INF/*" -d "$out" || [ $? -eq 11 ]; fi
  done
done
# 4. Robolectric binary-resources config on the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
