#!/usr/bin/env bash
# Starts the app on the phone stand-in: bash stubs/device/run.sh [commands-file]
# Without a file the commands come from standard input. See README for the commands.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/device.classpath </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/device.classpath)" stubs.device.Device "$@"
