#!/usr/bin/env bash
# Unpacks each AAR copied by libs/pom.xml into target/aar/<artifactId>/ and merges every
# classes.jar (and libs/*.jar) into the module's classes, so that Maven can put them on a class path.
set -euo pipefail
target="$1"
rm -rf "$target/aar" "$target/classes"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$target/aar/$name"
  # aapt (v1) reads an id declared as <item type="id">, not the newer <id> tag
  if [ -d "$target/aar/$name/res/values" ]; then
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$target/aar/$name"/res/values*/*.xml
    # android:lStar (API 31) is unknown to the API 29 framework that aapt links against
    sed -i -E '/<attr name="android:lStar"\s*\/>/d' "$target/aar/$name"/res/values*/*.xml
  fi
  for jar in "$target/aar/$name/classes.jar" "$target/aar/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x "META-INF/*"; fi
  done
done
# test-only AARs (Robolectric's): their classes only, for surefire's class path
rm -rf "$target/test-aar-classes"; mkdir -p "$target/test-aar-classes"
for f in "$target"/test-aar-files/*.aar; do
  unzip -q -p "$f" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-aar-classes" -x "META-INF/*"
done
rm -f "$target/test-aar.jar"
