#!/bin/bash
# Unpacks the AARs that Maven copied, generates R with aapt and puts the AARs' classes on the class path.
set -euo pipefail
cd "$(dirname "$0")"
B="$1"
X="$B/aar-x"
rm -rf "$X" "$B/generated-sources/r"
mkdir -p "$X" "$B/generated-sources/r" "$B/classes" "$B/test-classes"
res=() pkgs=()
for kind in main test; do
  for aar in "$B"/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$B/aars/main/$(basename "$aar")" ] && continue
    d="$X/$kind/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    out="$B/classes"; [ $kind = test ] && out="$B/test-classes"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra="$(IFS=:; echo "${pkgs[*]}"):ads"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 21 --target-sdk-version 34 --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
