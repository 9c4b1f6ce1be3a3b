#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class path, their
# res/ beside the app's) and compiles the resources with Debian's aapt into R.java and the
# resource apk that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
res=()
for scope in target/dependency/*/; do
    out=target/classes; [ "$(basename "$scope")" = test ] && out=target/test-classes
    mkdir -p $out
    for aar in "$scope"*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$dir/classes.jar" && rm -rf META-INF)
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ \
    --extra-packages android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
