#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs Debian's aapt over the app's and the AARs' resources:
# R for the app and every library package, and the resource package (with merged assets) Robolectric reads.
set -e
rm -rf target/aarx target/assets target/generated-sources/r
mkdir -p target/aarx target/assets target/generated-sources/r target/classes target/robo/com/android/tools
res=""; pk=""
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar); d=target/aarx/$n; mkdir -p "$d"; (cd "$d" && unzip -qo "../../../$a")
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar" -x "META-INF/*" 2>/dev/null)
  [ -d "$d/assets" ] && cp -r "$d/assets/." target/assets/
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pk="$pk:$p"
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets/
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' "$PWD" "$PWD" \
  > target/robo/com/android/tools/test_config.properties
