#!/bin/sh
# Run by Maven (exec:exec in generate-sources) after maven-dependency-plugin copied the AARs to target/aar/{main,test}/.
#  0. src/main/java -> target/java-src, less the files that out-of-build.txt names, plus the stand-ins in stubs/java
#     (the build compiles the copy)
#  1. each AAR's classes.jar (and libs/*.jar) -> target/classes; test-only AARs -> target/test-classes
#  2. aapt: src/main/res + every AAR's res/ + src/main/assets -> target/resources.apk, and R.java for the app and each AAR package,
#     compiled into target/classes
#  3. target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where they are
set -eu
cd "$(dirname "$0")"
B=$PWD/target
rm -rf "$B/java-src"; mkdir -p "$B"; cp -r src/main/java "$B/java-src"
grep -v '^#' out-of-build.txt | while read -r f reason; do [ -n "$f" ] && rm -f "$B/java-src/$f"; done
cp -r stubs/java/. "$B/java-src/"
# start from empty class dirs, so that no class of a file now out of the build is left over from an earlier build
rm -rf "$B/classes" "$B/test-classes"
for scope in main test; do
  out=$B/classes; [ $scope = test ] && out=$B/test-classes
  mkdir -p "$out"
  for aar in "$B"/aar/$scope/*.aar; do
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done
# aapt (v1) reads no <id name=".."/>, knows no android:lStar (API 31), takes no format on an android: attr and no
# @id that a layout names before its @+id: rewrite them in the unpacked copies
sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' \
       -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
       -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' "$B"/aar/main/*/res/values*/*.xml
sed -i 's#"@id/#"@+id/#g' "$B"/aar/main/*/res/layout*/*.xml
A=""; S=""; P=""; [ -d src/main/assets ] && A="-A src/main/assets"
for d in "$B"/aar/main/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
# packages whose R the code imports (res.R, resources.R, ...): each gets an R with the same ids as the app's
P="$P:res:resources:shareres:loginkit:app.login:com.selmetix.base:baseres:com.selmetix.bravofen"
rm -rf "$B/r-src"; mkdir -p "$B/r-src"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $A -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${P#:}" -J "$B/r-src" -F "$B/resources.apk"
javac -nowarn -encoding UTF-8 -d "$B/classes" $(find "$B/r-src" -name R.java)
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
PROPS
