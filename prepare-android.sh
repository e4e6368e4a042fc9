#!/usr/bin/env bash
# The build's Android step, run by Maven (pom.xml) after it copied the AARs to target/aar/:
# unpacks their classes (main ones into target/classes, test ones into target/test-classes),
# makes R for the app and each AAR with resources (aapt), and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar/unpacked classes test-classes/com/android/tools generated-sources/r
resources=() packages=()
for scope in main test; do
    classes=classes
    [ $scope = test ] && classes=test-classes
    for aar in aar/$scope/*.aar; do
        dir=aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
        if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            resources+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_resource_apk=$(realpath app.ap_)
android_custom_package=com.alrelix.ars.mymoneymanager
EOF
