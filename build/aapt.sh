#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts every AAR's classes on the class path and
# makes R for the app and for each AAR package with Debian's aapt, plus the resource APK and
# the test_config.properties that Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1: folder of .aar files, $2: where each one is unpacked
  for f in "$1"/*.aar; do
    d="$2/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  done
}
unpack "$T/aar-files" "$T/aars"
unpack "$T/test-aar-files" "$T/test-aars"

classes() { unzip -qqo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; } # 11: only META-INF inside

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*/; do
  [ -f "$aar/classes.jar" ] && classes "$aar/classes.jar" "$T/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && classes "$lib" "$T/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$T"/test-aars/*/; do
  [ -f "$aar/classes.jar" ] && classes "$aar/classes.jar" "$T/test-classes"
done

assets=src/main/assets
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -A "$assets" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_merged_assets=$root/$assets
android_custom_package=com.weldemex.kuozhi.core
PROPS
