#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that dependency:copy-dependencies left in
# target/aar (main) and target/aar-test (test only): their classes go into target/classes or
# target/test-classes, their res/ to aapt. aapt then compiles the app's manifest, res/ and assets/
# into target/resources.ap_ (read by Robolectric) and writes R.java for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen"

unpack() { # archive, folder
    mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_args=(-S "$base/src/main/res")
packages=()
for scope in aar aar-test; do
    classes=$target/classes
    [ "$scope" = aar-test ] && classes=$target/test-classes
    for aar in "$target/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$scope" = aar-test ] && [ -e "$target/aar/$(basename "$aar")" ] && continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        unpack "$aar" "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unpack "$jar" "$classes"
        done
        if [ "$scope" = aar ] && [ -d "$dir/res" ]; then
            # aapt 1 reads no <id name="x"/>: write it the older way.
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g'
            res_args+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
done

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    "${extra[@]}" -J "$gen" -F "$target/resources.ap_"
