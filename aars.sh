#!/bin/bash
# Build step, run by Maven at generate-sources: unpacks the AARs that copy-dependencies left in
# target/dependency (their classes onto the class path of their scope) and compiles the app's and
# the AARs' resources with aapt into R classes and target/resources.ap_, which Robolectric loads.
set -e
cd "$(dirname "$0")"
res=() packages=sparkle.celeb.navigationdrawer
for scope in compile test; do
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    mkdir -p $classes
    for aar in target/dependency/$scope/*.aar; do
        dir=target/aars/$(basename "$aar" .aar)
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d $classes || [ $? = 11 ] # support-v4's classes.jar is empty
        if [ $scope = compile ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$packages"
