#!/usr/bin/env bash
# Makes the Android parts Maven can't: unpacks each AAR that dependency:copy-dependencies put in
# target/aars (classes.jar into target/classes, res/ for aapt), then runs Debian's aapt over the
# manifest and src/main/res into the R classes and the resource package Robolectric loads.
set -euo pipefail
target=$(cd "${1:-target}" && pwd)
root=$(dirname "$target")
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android.sh: $framework is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$target/aar-res" "$target/android" "$target/generated-sources/r" \
  "$target/generated-test-resources/com/android/tools"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  rm -rf "$out" && mkdir -p "$out"
  unzip -q -o "$aar" -d "$out" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$target/classes"
  if [ -d "$out/res" ]; then
    # aapt2's short <id name=".."/> form, which aapt reads as <item type="id" .. />
    find "$out/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    # androidx.cardview.R is the project's own source file, with pinned values
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done

# The project's own libraries whose code reads an R of their own package
packages+=(no.belbezo.uicore.container no.belbezo.uicore.toolbar)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$root/src/main/assets" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_merged_assets=$root/src/main/assets
PROPS

# The native check library's stand-in, for this machine's architecture; tests load it from here.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libProtectorCheck.so" "$root/stubs/jni/ProtectorCheck.c"
