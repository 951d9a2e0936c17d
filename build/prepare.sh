#!/usr/bin/env bash
# Build step run by the pom (antrun, phase initialize), after maven-dependency-plugin has copied each AAR
# to target/aar-files/: unpacks them, puts their classes on the class paths and generates R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "prepare: $FRAMEWORK missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-libs" "$T/aar-jars" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  fi
done

# 1. classes.jar and libs/*.jar of each AAR: onto the compile class path (target/classes), test-only AARs
#    (Robolectric's androidx.test) onto the test class path only (target/test-libs).
stamp="$T/aar-jars/.unpacked"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar" -mindepth 1 -maxdepth 1 -newer "$stamp" | head -1)" ]; then
  for d in "$T"/aar/*/; do
    name=$(basename "$d")
    dest="$T/classes"
    case "$name" in androidx.*) dest="$T/test-libs" ;; esac
    for jar in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$jar" ] || continue
      cp "$jar" "$T/aar-jars/$name-$(basename "$jar")"
      unzip -qo "$jar" -x "META-INF/*" -d "$dest" || [ $? = 11 ]  # 11: nothing but META-INF
    done
  done
  touch "$stamp"
fi

# 2. R for the app, its own library tv.elvodex.common and each AAR package with resources; a resource APK for Robolectric.
res_args=(-S src/main/res)
packages=(tv.elvodex.common)
for d in "$T"/aar/*/; do
  case "$(basename "$d")" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=src/main/assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$assets" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/resources.ap_"

top=$(pwd)
case "$T" in /*) apk="$T/resources.ap_" ;; *) apk="$top/$T/resources.ap_" ;; esac
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/$assets
android_custom_package=tv.elvodex.elvodex
PROPS
