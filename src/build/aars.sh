#!/bin/bash
# Unpacks the AARs that Maven copied into <build>/aars, puts their classes on the class paths
# (main into classes, test into test-classes) and runs aapt over the app's and the libraries'
# resources: R.java for the app and every library package, and resources.ap_ for Robolectric.
set -e
build=$1
work=$build/aars-unpacked
rm -rf "$work"
res=()
packages=()
for scope in main test; do
    out=$build/classes
    [ "$scope" = test ] && out=$build/test-classes
    mkdir -p "$out"
    [ -d "$build/aars/$scope" ] || continue
    for aar in $(cd "$build/aars/$scope" && find . -name '*.aar' | sort); do
        dir=$work/$scope/${aar%.aar}
        mkdir -p "$dir"
        unzip -qo "$build/aars/$scope/$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
                'META-INF/MANIFEST.MF' 'module-info.class'
        done
        if [ "$scope" = main ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
            res+=(-S "$dir/res")
            packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2))
        fi
    done
done
mkdir -p "$build/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$build/resources.ap_"
