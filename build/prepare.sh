#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the sources that are in the build, each AAR's classes and
# resources, and aapt's R classes and resource file that Robolectric's binary resource mode reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. the sources in the build: src/main/java less build/excludes.txt
rm -rf "$T/app-src" && mkdir -p "$T/app-src"
# a line "!path" takes that file or folder back in from a folder that stays out
grep -v '^\s*\(#\|!\|$\)' build/excludes.txt > "$T/excludes.lst" || true
tar -C src/main/java -cf - --exclude-from="$T/excludes.lst" . | tar -C "$T/app-src" -xf -
for back in $(sed -n 's/^!//p' build/excludes.txt); do
    (cd src/main/java && tar -cf - "$back") | tar -C "$T/app-src" -xf -
done

# 2. AARs: classes onto the class path, res to aapt
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes"
RES_ARGS=()
PACKAGES=com.elsazo.glide:com.elsazo.mxbase
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null
        done
        # Debian's aapt reads no <id name=".."/> in values
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
    fi
done

# javac and the tests read them from the output folder
cp -r "$T/aar-classes/." "$T/classes/"

# 3. aapt: R for the project's packages and each AAR's, and the resource file
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) \
    -I "$FRAMEWORK" --extra-packages "$PACKAGES" \
    -J "$T/generated-sources/r" -F "$T/app-res.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elsazo.mxsa
PROPS
