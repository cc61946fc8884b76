#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR
# into target/aar/ (plexus-archiver has no 'aar' unarchiver, so unzip here into target/aar-unpacked/).
#  1. puts the AARs' classes on the class path: unzips classes.jar (+ libs/*.jar) into target/classes
#  2. aapt2: R.java for the app, for every AAR package that has resources and for each package
#     of tools/r-packages.txt, and resources.ap_
#  3. writes com/android/tools/test_config.properties so Robolectric (binary resources) finds them
set -euo pipefail
base=$1; out=$2; pkg=$3; androidall=$4
aars=$out/aar-unpacked; gen=$out/generated-sources/r; cls=$out/classes
mkdir -p "$gen" "$cls" "$out/android" "$out/test-classes/com/android/tools"
stamp=$out/android/.stamp
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "${assets[@]:1}" "$base/src/main/AndroidManifest.xml" "$base/tools/r-packages.txt" "$out/aar" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  for a in "$out"/aar/*.aar; do
    n=$(basename "$a" .aar); mkdir -p "$aars/$n"
    unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$aars/$n" 2>/dev/null || true
  done
  for d in "$aars"/*/; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$cls"; done
  done
  rm -f "$cls/META-INF/MANIFEST.MF"
  # aapt2: compile each res dir to a .flata, link app + AARs (AARs as overlays, app last = wins)
  flat=$out/android/flat; rm -rf "$flat" "$gen"; mkdir -p "$flat" "$gen"
  ovl=(); pkgs=()
  for d in "$aars"/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$flat/$n.flata"; ovl+=(-R "$flat/$n.flata"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  done
  while read -r p; do pkgs+=("$p"); done < <(sed 's/#.*//;/^[[:space:]]*$/d' "$base/tools/r-packages.txt")
  aapt2 compile --dir "$base/src/main/res" -o "$flat/app.flata"
  [ -f "$out/android/fw-extra.apk" ] || bash "$(dirname "$0")/fw-extra.sh" "$androidall" "$out/android/fw-extra.apk" "$out/android/fw-extra"
  aapt2 link -o "$out/android/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk -I "$out/android/fw-extra.apk" \
    --manifest "$base/src/main/AndroidManifest.xml" --java "$gen" --auto-add-overlay \
    --min-sdk-version 21 --target-sdk-version 35 \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" "${ovl[@]}" -R "$flat/app.flata"
  touch "$stamp"
fi
# 4. kotlinx.android.synthetic.main.<layout>.* stand-ins, for the layouts the selected sources import
rm -rf "$out/generated-sources/synthetic"
python3 "$(dirname "$0")/synthetic_stubs.py" "$base/src/main/res" "$pkg" "$out/generated-sources/synthetic" "$out/selected-sources"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/android/resources.ap_
android_custom_package=$pkg
PROPS
