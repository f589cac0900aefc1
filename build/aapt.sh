#!/bin/bash
# Unpacks the AAR dependencies, puts their classes (android.support names mapped to androidx)
# into target/classes, and has Debian's aapt make R and the resource apk for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/generated-sources/r $T/classes
jars=()
res=()
pkgs=com.example.threelibrary
for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$aar")
  [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/Jetify.java $T/classes "${jars[@]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --rename-manifest-package com.belsatra.futuremail.jgqq --extra-packages "$pkgs" \
  -S src/main/res "${res[@]}"
