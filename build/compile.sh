#!/usr/bin/env bash
# Compiles Kotlin (with the kotlinx.android.synthetic plugin) and then Java: `main` takes src/main/java, stubs/java and
# aapt's R classes into $OUT/classes; `test` takes src/test/java into $OUT/test-classes. The checked-in R.java files
# stay in the tree and are left out: aapt's R replaces them.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target}
mode=${1:-main}
jars() { tr ':' '\n' < "target/classpath-$1.txt" | grep '\.jar$' | grep -v -e /android-all- -e /test-parameter-injector- | paste -sd: ; }
android_all=$(tr ':' '\n' < target/classpath-main.txt | grep /android-all- )
if [ "$mode" = main ]; then
  dest=$OUT/classes cp=$(jars main):$OUT/aar-classes:$android_all
  sources=$( (find src/main/java stubs/java "$OUT/gen" \( -name '*.kt' -o -name '*.java' \) 2>/dev/null || true) |
    grep -v -e '^src/main/java/com/brarotix/tuzibook/R.java$' -e '^src/main/java/com/beldebex/k17reader_sdk/R.java$' | sort)
else
  dest=$OUT/test-classes cp=$OUT/classes:$(jars test):$OUT/aar-classes:$android_all
  sources=$( (find src/test/java stubs/device \( -name '*.kt' -o -name '*.java' \) 2>/dev/null || true) | sort)
fi
[ -n "$sources" ] || exit 0
mkdir -p "$dest"
printf '%s\n' "$sources" > "$OUT/sources-$mode.txt"
if grep -q '\.kt$' "$OUT/sources-$mode.txt"; then
  java -Xmx4g -Xss8m -cp "target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
    -cp "$cp" -d "$dest" -Xplugin=target/kotlinc/kotlin-android-extensions-1.7.22.jar \
    -P plugin:org.jetbrains.kotlin.android:package=com.brarotix.tuzibook \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    $(cat "$OUT/sources-$mode.txt")
fi
grep '\.java$' "$OUT/sources-$mode.txt" > "$OUT/java-$mode.txt" || true
if [ -s "$OUT/java-$mode.txt" ]; then
  rc=0
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -cp "$dest:$cp" -d "$dest" @"$OUT/java-$mode.txt" \
    > "$OUT/javac-$mode.log" 2>&1 || rc=$?
  grep -v -e '^warning: \[options\]' -e '^Note: ' -e '^[0-9]* warnings*$' "$OUT/javac-$mode.log" || true
  exit $rc
fi
