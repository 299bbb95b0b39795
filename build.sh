#!/usr/bin/env bash
# Fetches and unzips the AARs, makes R with Debian's aapt, writes Robolectric's test config, then runs Maven.
# usage: bash build.sh               run the tests
#        bash build.sh start PHOTO   open the editor on PHOTO in Robolectric and write a screenshot
set -eu
cd "$(dirname "$0")"
mvn -q -B -ntp dependency:copy@aars
mkdir -p target/aar
res=()
packages=
for aar in target/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "target/aar/$name" ] || unzip -qo "$aar" -d "target/aar/$name"
    case "$name" in support-v4|monitor) continue;; esac
    [ -d "target/aar/$name/res" ] && res+=(-S "target/aar/$name/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/aar/$name/AndroidManifest.xml" | head -n 1)"
done
packages="com.lorrolin.common:com.zaldevia.motionmodule:lorrolin.com.blurmodule:lorrolin.com.shapeblur:com.zaldevia.dripeffectmodule:com.lorrolin.neoneffectsmodule$packages"
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$packages"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=target/resources.ap_
android_custom_package=lorrolin.com.editormodulecommon
PROPS
if [ "${1:-}" = start ]; then
    mvn -q -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dphoto="$(realpath "$2")"
else
    mvn -B -ntp test
fi
