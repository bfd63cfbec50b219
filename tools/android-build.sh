#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AARs that maven-dependency-plugin copied
# (their classes onto the class path), and has Debian's aapt compile the app's resources with
# those of the AARs and of stubs/res into R classes and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    echo "aapt and Android's framework resources are needed: apt-get install -y aapt android-framework-res" >&2
    exit 1
fi

unpack() { # $1 aar dir, $2 class output dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aars/x/$name
        [ -f "$T/aars/main/$name.aar" ] && [ "$1" != "$T/aars/main" ] && continue
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        mkdir -p "$2"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qq -o "$jar" -d "$2" || [ $? -eq 11 ]; }
        done
        echo "$dir"
    done
}
MAIN_AARS=$(unpack $T/aars/main $T/classes)
unpack $T/aars/test $T/test-classes >/dev/null

# Both yanzhenjie AARs declare leftViewId, rightViewId and contentViewId with other formats.
swipe=$(ls -d $T/aars/x/com.yanzhenjie.recyclerview-swipe-* 2>/dev/null || true)
if [ -n "$swipe" ]; then
    sed -i -E 's/<attr format="[^"]*" name="(leftViewId|rightViewId|contentViewId)"/<attr format="reference|integer" name="\1"/g' \
        "$swipe"/res/values/values.xml
fi

RES_ARGS=()
[ -d src/main/res ] && RES_ARGS+=(-S src/main/res)
[ -d stubs/res ] && RES_ARGS+=(-S stubs/res)
PACKAGES=()
for dir in $MAIN_AARS; do
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# Stand-ins whose code reads its own R: each folder stubs/res-packages names one package a line.
[ -f stubs/res-packages ] && PACKAGES+=($(cat stubs/res-packages))

mkdir -p $T/generated-sources/r $T/android $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES_ARGS[@]}" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J $T/generated-sources/r -F $T/android/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/android/resources.ap_
android_custom_package=com.draletix.tech.wfit
PROPS
