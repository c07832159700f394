#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path, compiles the resources with aapt into
# target/resources.ap_ (the libraries' R classes go to the generated sources; the committed
# R.java stays the app's R) and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/aapt
unpack() { # aar, classes folder
    local d=$t/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}
for a in $t/aars-test/*.aar; do unpack "$a" $t/test-classes; done
res=() pkgs=()
for a in $t/aars/*.aar; do
    unpack "$a" $t/classes
    d=$t/aar/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm $t/generated-sources/aapt/com/example/ticketchecker/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.ticketchecker
END
