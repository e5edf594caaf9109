#!/usr/bin/env bash
# The start: builds, then runs the app in Robolectric and reads commands from standard input.
#   build/start.sh [activity]     (no argument: the launcher activity of the manifest)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Xmx4g -Xshare:off -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -Djava.system.class.loader=com.eldeza.xiaodu.host.HostSystemClassLoader \
  -Djdk.net.hosts.file=target/standin/hosts -Djavax.net.ssl.trustStore=target/standin/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.eldeza.xiaodu.host.Start "$@"
