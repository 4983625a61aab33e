#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies listed in
# target/aars.txt, puts their classes on the class paths and runs aapt once over the app's
# and the libraries' resources, giving R classes and the resources apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { apt-get install -y aapt android-framework-res unzip >/dev/null || { apt-get update >/dev/null && apt-get install -y aapt android-framework-res unzip >/dev/null; }; }
rm -rf $t/aar $t/generated-sources/r && mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
asm=$(tr ':' '\n' < $t/jars.txt | grep -E '/asm(-commons|-tree)?-[0-9.]+\.jar$' | paste -sd:)
res=() pkgs=()
for aar in $(tr ':' '\n' < $t/aars.txt); do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  out=$t/classes
  case "$d" in */monitor-*|*/espresso-idling-resource-*) out=$t/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    case "$d" in
      */permiso-*) java -cp "$asm" tools/Remap.java "$j" $out;;
      *) unzip -q -o "$j" -d $out;;
    esac
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not read some newer resource syntax in these libraries
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*layout*' -name 'material_*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.evvirio.apexcamchat
PROPS
