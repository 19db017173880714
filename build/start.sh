#!/usr/bin/env bash
# The start: builds, then runs App and MainActivity in Robolectric with the stub servers on 127.0.0.1 and reads
# commands from standard input (stubs/device/stubs/device/Shell.kt).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -n "${SKIP_BUILD:-}" ] || mvn -q -B test-compile >&2 </dev/null
cp=target/test-classes:target/classes:$(cat target/classpath-test.txt):target/aar-classes
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 -Drobolectric.logging=stderr -cp "$cp" org.junit.runner.JUnitCore stubs.device.Shell
