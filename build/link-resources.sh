#!/usr/bin/env bash
# Called by the pom at generate-sources with three lists of AARs: the libraries the app runs on,
# the Compose ones it only compiles against, and Robolectric's. Maven puts no AAR on a class path,
# so their classes.jar go into target/classes (target/test-classes for the tests'); Debian's aapt
# (v1) links src/main/res with the libraries' resources into target/resources.apk and writes the
# libraries' R classes. The first commit's R.java stays the app's R: res/values/public.xml pins
# its numbers.
set -euo pipefail
read -ra libs <<<"$1"; read -ra compose <<<"$2"; read -ra tests <<<"$3"
top=$PWD; out=$top/target/aar; gen=$top/target/generated-sources/aapt
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools

# unpack AAR CLASSES_DIR: the AAR into target/aar/<name>, its classes into CLASSES_DIR
unpack() {
  local dir=$out/$(basename "$1" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
}

res=(); packages=()
for aar in "${libs[@]}"; do
  unpack "$aar" "$top/target/classes"
  dir=$out/$(basename "$aar" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  if [ -d "$dir/res" ]; then
    # aapt v1 knows neither android:lStar (API 31) nor the <id name=> form of newer libraries
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e '/<attr name="android:lStar"\/>/d' -e 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
for aar in "${compose[@]}"; do unpack "$aar" "$top/target/classes"; done
for aar in "${tests[@]}"; do unpack "$aar" "$top/target/test-classes"; done

aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F target/resources.apk
rm "$gen/com/quasarix/rouletteadvisor/R.java"
# core reads the lStar index under its API 31 name too, which aapt v1 did not write
find "$gen" -name R.java -exec sed -i \
  's/^\(\s*public static int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/' {} +

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.apk
android_custom_package=com.quasarix.rouletteadvisor
PROPS
