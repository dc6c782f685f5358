#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support AARs onto the class paths,
# makes R and the resource apk with Debian's aapt, and compiles the plate recognizer stand-in
# (stubs/native) for this machine.
# Arguments: project dir, build dir, JDK home.
set -euo pipefail
base=$1
target=$2
jdk=$3

unpack() { # unpack <aar dir> <class dir> <folder for the unpacked AARs>
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        # the test folder also lists the main AARs, which are on the class path already
        if [ ! -e "$aar" ] || { [ "$1" != "$target/aar" ] && [ -e "$target/aar/$(basename "$aar")" ]; }; then continue; fi
        dir=$3/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
    rm -rf "$2/META-INF"
}
unpack "$target/aar" "$target/classes" "$target/aar-unpacked"
unpack "$target/aar-test" "$target/test-aar-classes" "$target/aar-test-unpacked"

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar-unpacked/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/whoiscar.apk"

mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    "$base/stubs/native/reclicenseplate.c" -o "$target/native/libreclicenseplate.so"
