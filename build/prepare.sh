#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# - unpacks each AAR that maven-dependency-plugin copied to target/aars; its classes
#   (classes.jar and libs/*.jar) go to target/aar-classes and from there into target/classes,
#   so that javac and the tests see them;
# - runs Debian's aapt over src/main/res and each AAR's res/: R for com.eldeza.xiaodu, for each
#   other R package that the code imports and for each AAR's package, into
#   target/generated-sources/r, and the resource package target/app.ap_;
# - writes com/android/tools/test_config.properties, through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$(cd "$root" && mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/aar-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/empty-sourcepath"

# R packages that the project's code imports besides the manifest's own
packages="com.baidu.duer.libcore:com.baidu.duer.sdk:com.valvirex.android:com.eldeza.xiaodu.push"
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/aar-classes" && jar xf "$jar")
    done
    rm -rf "$target/aar-classes/META-INF"
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done

cp -r "$target/aar-classes/." "$target/classes/"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "${R_OUT:-$target/generated-sources/r}" -F "${AP_OUT:-$target/app.ap_}"
[ -n "${R_OUT:-}" ] && exit 0

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.eldeza.xiaodu
PROPS

# the server stand-ins' hosts mapping and certificate (stubs/standin)
bash build/standin.sh "$target"
