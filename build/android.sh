#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): unpacks the AARs that Maven resolved
# (classes.jar on the class path, res/ to aapt), lets Debian's aapt make R and the resource apk
# that Robolectric reads, and generates the view-binding classes from the layouts.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
res=() packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  dir=$t/aar/unpacked/$(basename "$aar" .aar)
  out=$t/classes; case $aar in */test/*) out=$t/test-classes ;; esac
  if [ ! -d "$dir" ]; then  # once per clean build
    mkdir -p "$dir" "$out"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    # aapt v1 knows <item type="id">, not the newer <id> tag
    [ -d "$dir/res/values" ] && sed -i -E 's|<id name="([^"]*)"( ?/>\|></id>)|<item type="id" name="\1"/>|g' "$dir"/res/values/*.xml
  fi
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p "$t/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
java build/ViewBindings.java src/main/res/layout "$t/generated-sources/binding" remote.control.universal.tv.remotecontrol
