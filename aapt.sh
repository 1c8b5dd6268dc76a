#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes on the class path (target/classes, or target/test-classes for the
# test libraries), compiles the app's resources together with every AAR's res/ with Debian's aapt
# into R.java files and a resource package, and tells Robolectric where that package is.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aar/main/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$T/classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$T"/aar/test/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar)
    (cd "$T/test-classes" && jar xf "$dir/classes.jar")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sollanex.maashesapla
EOF
