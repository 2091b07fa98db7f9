#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR on the class path (test-only AARs on the
# test class path) and makes R and the resource table with Debian's aapt, over the app's res and every
# library's res, a library before its dependencies.
set -euo pipefail
base=$1
target=$2
unpack=$target/aar
rm -rf "$unpack"
mkdir -p "$unpack" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

extract() {
    local dir=$unpack/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$dir"
}

# Libraries that depend on others come first, as aapt's first -S wins.
rank() {
    case $1 in
        facebook-share*) echo 1 ;; facebook-common*) echo 2 ;; facebook-core*) echo 3 ;;
        material*) echo 4 ;; appcompat-resources*) echo 6 ;; appcompat*) echo 5 ;; *) echo 9 ;;
    esac
}

res=(-S "$base/src/main/res")
packages=()
for aar in $(for f in "$target"/aars/*.aar; do n=$(basename "$f"); echo "$(rank "$n") $f"; done | sort -k1,1n -k2 | cut -d' ' -f2); do
    dir=$(extract "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && extract "$aar" "$target/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
