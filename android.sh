#!/bin/sh
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (the test AARs' apart, where surefire looks for no tests), and links the
# app's res/ with theirs through Debian's aapt into R (target/generated-sources/r) and the resource
# package that Robolectric loads (target/resources.ap_).
set -e
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r
res="" pkgs=""
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-aar-classes
    for aar in $T/aar/$scope/*.aar; do
        d=${aar%.aar}
        rm -rf "$d"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
        [ $scope = test ] && continue
        [ -d "$d/res" ] && res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J $T/generated-sources/r -F $T/resources.ap_
