#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
#   unpack  - unzip each AAR, its classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
#             and list the app AARs' manifests for the manifest merger (an exec:java step in pom.xml)
#   native  - build the app's JNI libraries from src/main/c for this machine into <target>/native
#   aapt    - compile src/main/res (and every AAR's res) into target/resources.ap_ and R.java, and tell
#             Robolectric where they are through com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_into() { # $1 folder of AARs, $2 classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  return 0
}

case "$1" in
  unpack)
    unpack_into $T/aars/main $T/classes
    libs=$(for a in $T/aars/main/*.aar; do echo "$T/aar/$(basename "$a" .aar)/AndroidManifest.xml"; done | paste -sd:)
    echo "aar.manifests=$libs" > $T/aar/manifests.properties
    unpack_into $T/aars/test $T/test-classes
    ;;
  native)
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    mkdir -p $T/native
    for c in src/main/c/*.c; do
      [ -e "$c" ] || continue
      gcc -O2 -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o $T/native/lib$(basename "$c" .c).so "$c" -lm
    done
    ;;
  aapt)
    res=(-S src/main/res)
    pkgs=id.symerel.pub
    for d in $T/aar/*/; do
      name=$(basename "$d")
      ls $T/aars/test/"$name".aar >/dev/null 2>&1 && continue
      [ -d "$d/res" ] && res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      pkgs="$pkgs:$p"
    done
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    mkdir -p $T/generated-sources/r
    aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" "${assets[@]}" \
      --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
    mkdir -p $T/test-classes/com/android/tools
    cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_custom_package=id.symerel.tempo
EOF
    ;;
esac
