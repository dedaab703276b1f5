#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks each AAR that
# maven-dependency-plugin listed (its classes into target/classes, the one folder on both class
# paths), then runs Debian's aapt over the app's and the AARs' resources, giving R.java for the app
# and every library package, the resource apk, and the test_config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target="$PWD/target"
aars="$target/aar"
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
n=0
IFS=: read -ra files < "$target/aars.txt" || true
for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir="$aars/$n"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar")
    fi
    for lib in "$dir"/libs/*.jar; do
        [ -f "$lib" ] && (cd "$target/classes" && jar xf "$lib")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$target/classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config="$target/classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garledor.optvision
PROPS
