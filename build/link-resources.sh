#!/bin/bash
# Called by Maven (generate-sources). Puts the classes of every unpacked AAR on the class path
# (target/classes) and links the app's resources with the AARs' res folders through Debian's aapt
# into target/resources.ap_, generating R for the app and for each library package.
set -e
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/classes $out/generated-sources/r
resdirs=()
packages=()
for file in $out/aar/*.aar; do
  aar=${file%.aar}
  if [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    # this aapt reads ids only in the <item type="id"> form
    [ -d "$aar/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$aar"/res/values/*.xml
  fi
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $out/classes
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes; done
  [ -d "$aar/res" ] && resdirs+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.callevex.music.musicplayer --extra-packages "$extra" \
  -m -J $out/generated-sources/r -F $out/resources.ap_
