#!/usr/bin/env bash
# Does the Android build's part that Maven has no plugin for: unpacks each AAR's classes into the
# class output folders, links the app's resources with the AARs' through Debian's aapt into R.java
# and a resource apk, and points Robolectric at that apk. Argument: the build folder (target).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack AAR_FILE FOLDER CLASS_OUTPUT
  rm -rf "$2" && mkdir -p "$2" "$3"
  unzip -qo "$1" -d "$2"
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
  done
  return 0
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/main/*.aar; do
  dir=$aars/unpacked/$(basename "$aar" .aar)
  unpack "$aar" "$dir" "$target/classes"
  if [ -d "$dir/res" ]; then
    # Library values use <id name="…"/>, which only aapt2 reads.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")#<item type="id" name=\1#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$aars"/test/*.aar; do
  [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$aars/unpacked/$(basename "$aar" .aar)" "$target/test-classes"
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=org.caltavex.quran_syntax
PROPERTIES
