#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (Maven puts no AAR on a
# class path) and links the app's resources with Debian's aapt into R classes and target/resources.ap_.
set -e
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$X/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Robolectric's test-only AARs go to the test class path, the others to the main one.
    case "$name" in
        androidx.*) dest=$T/test-classes ;;
        *) dest=$T/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    [ "$dest" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="${PKGS:+$PKGS:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $RES --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_
