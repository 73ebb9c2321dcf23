#!/usr/bin/env bash
# Unpacks the AARs' classes into the build and makes R and the resources apk with Debian's aapt.
# Usage: build/aapt.sh <target dir>
set -eu
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
res=()
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$aars"/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  case $(basename "$aar") in
    appcompat-1*|appcompat-resources-*|core-1*) res+=(-S "$dir/res");;
  esac
done
aapt package -f -m -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" --auto-add-overlay \
  --extra-packages androidx.appcompat:androidx.core:androidx.appcompat.resources \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.solronix.boxingitimer
PROPS
