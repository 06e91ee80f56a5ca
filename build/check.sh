#!/usr/bin/env bash
# A developer's quick check, outside Maven: compiles ALL of src/main/java and stubs/java (Kotlin, then Java)
# whether or not a part is in app/pom.xml's list yet, and writes every error to <out>/errors.txt.
# usage: build/check.sh [out dir]   (grep errors.txt for the files of your part)
# Needs one `mvn -q install -N && mvn -q install -pl libs` before the first run (for the class path).
set -uo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
out="${1:-/tmp/check-$$}"
rm -rf "$out"; mkdir -p "$out/r" "$out/kt" "$out/classes"
cp="$out/cp.txt"
(cd "$root/app" && mvn -q -o dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$cp" >/dev/null 2>&1) || echo "class path: run mvn -q install -N && mvn -q install -pl libs first"
sed -i "s|[^:]*android-libs[^:]*|$root/libs/target/classes|" "$cp"
if bash "$root/build/aapt.sh" "$root" "$out/r" > "$out/aapt.txt" 2>&1; then
  rm -rf /tmp/last-good-r; cp -r "$out/r/generated-sources/r" /tmp/last-good-r
else
  grep -v skipping "$out/aapt.txt" | sed 's/^/AAPT: /' >> "$out/errors.txt"
  echo "aapt failed (see AAPT: lines); using the last good R" >> "$out/errors.txt"
  mkdir -p "$out/r/generated-sources"; cp -r /tmp/last-good-r "$out/r/generated-sources/r"
fi
find "$root/src/main/java" "$root/stubs/java" "$out/r/generated-sources/r" -name '*.java' > "$out/java.txt" 2>/dev/null
find "$root/src/main/java" "$root/stubs/java" -name '*.kt' > "$out/kt.txt" 2>/dev/null
m2=~/.m2/repository/org/jetbrains
kc="$m2/kotlin/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar:$m2/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar:$m2/kotlin/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/kotlinx/kotlinx-coroutines-core-jvm/1.5.0/kotlinx-coroutines-core-jvm-1.5.0.jar:$m2/annotations/13.0/annotations-13.0.jar"
java -Xmx3g -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib -no-reflect -Xskip-metadata-version-check \
  -cp "$(cat "$cp")" -d "$out/kt" $(cat "$out/kt.txt") "$root/src/main/java" "$root/stubs/java" "$out/r/generated-sources/r" \
  2>&1 | grep -E '^(error|e:)|error:' | sed 's/^/KOTLIN: /' >> "$out/errors.txt"
javac -nowarn -proc:none --limit-modules java.se,jdk.httpserver -Xmaxerrs 100000 -encoding UTF-8 -cp "$(cat "$cp"):$out/kt" -d "$out/classes" @"$out/java.txt" > "$out/javac.txt" 2>&1
grep -A4 ': error:' "$out/javac.txt" | sed "s|$root/||" >> "$out/errors.txt"
echo "$(grep -c 'error' "$out/errors.txt") error lines in $out/errors.txt"
