#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin (generate-sources) in the project
# directory, after maven-dependency-plugin:copy has put the androidx .aar/.jar files into target/androidx.
#  1. unpack each aar; merge every classes.jar (+ libs/*.jar, + the plain androidx jars) into target/classes
#  2. aapt: app res + all library res -> target/resources.ap_ (resources.arsc + binary manifest) and
#     R.java for the app and for every library package (--extra-packages), javac'ed into target/classes
#  3. test_config.properties, so Robolectric finds that resources apk (as AGP would write it)
#  4. gcc: the stand-in of the native library (stubs/native/*.c, with libjansson) -> target/native/libbindings.so
set -euo pipefail
T=target AX=target/androidx FW=/usr/share/android-framework-res/framework-res.apk

# Debian packages the build needs, one per line; those missing are installed when running as root.
DEBS=(
  aapt
  android-framework-res
  unzip
  gcc
  libjansson-dev
  libespeak-ng-dev
  espeak-ng-data
  libtesseract-dev
  tesseract-ocr-eng
  tesseract-ocr-deu
)
MISSING=()
for p in "${DEBS[@]}"; do dpkg -s "$p" >/dev/null 2>&1 || MISSING+=("$p"); done
if [ ${#MISSING[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${MISSING[@]}" >/dev/null
  else
    echo "android.sh: needs Debian packages: apt-get install ${MISSING[*]}" >&2; exit 1
  fi
fi

# 1. library classes (skipped while the set of libraries is unchanged; mvn clean after removing one)
mkdir -p $T/classes
if [ "$(ls $AX)" != "$(cat $T/classes/.androidx 2>/dev/null)" ]; then
  for f in $AX/*.aar; do d=${f%.aar}; rm -rf "$d"; mkdir "$d"; unzip -qo "$f" -d "$d"; done
  for j in $AX/*.jar $AX/*/classes.jar $AX/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  ls $AX > $T/classes/.androidx
fi

# 2. resources. Debian's aapt is Android 10's: it rejects the <id name=".."/> shorthand, and its API 29
#    framework-res lacks android:lStar (API 31, used in androidx.core's ColorStateListItem). Renamed to a
#    local attr android_lStar, the field R.styleable.ColorStateListItem_android_lStar still exists.
sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
       -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' $AX/*/res/values*/*.xml
RES=() PKGS=()
for d in $AX/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -rf $T/r-src; mkdir -p $T/r-src
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" \
  -I $FW -J $T/r-src -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name R.java)

# 3. binary resources mode needs only the apk (its compiled manifest names the package and the Application)
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

# 4. the stand-in of the native library `bindings`, which the uniffi bindings load through JNA
mkdir -p $T/native
if ls stubs/native/*.c >/dev/null 2>&1; then
  # jni.h (for NativeBitmap's JNI functions) from JAVA_HOME, else from the JDK that holds javac
  JINC=""
  for d in "${JAVA_HOME:-}" "$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"; do
    if [ -n "$d" ] && [ -f "$d/include/jni.h" ]; then JINC="$d/include"; break; fi
  done
  if [ -z "$JINC" ]; then echo "android.sh: no jni.h found (needs a JDK)" >&2; exit 1; fi
  # libraries the stand-in hands work on to, one per line
  LIBS=(
    -ljansson
    -lespeak-ng
    -ltesseract
    -lm
    -pthread
  )
  gcc -std=c11 -Wall -O2 -shared -fPIC -fvisibility=hidden -I"$JINC" -I"$JINC/linux" \
    -o $T/native/libbindings.so stubs/native/*.c "${LIBS[@]}"
fi
