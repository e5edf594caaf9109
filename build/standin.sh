#!/usr/bin/env bash
# Build step for the server stand-ins in stubs/standin (run by build/prepare.sh): in
# <build folder>/standin it writes
# - hosts: the host names of each stubs/standin/*.hosts file (one line each, named after "#")
#   mapped to this run's own loopback address (127.x.y.z, derived from the build folder, so that
#   runs from other build folders don't clash); the JVMs of the start and the tests read it
#   through -Djdk.net.hosts.file, and the stand-ins listen on that address;
# - standin.p12: a fresh self-signed key and certificate whose subject alternative names are those
#   host names (store password "standin"), which the stand-ins serve HTTPS with;
# - trust.p12: the JDK's trusted certificates and that one (-Djavax.net.ssl.trustStore).
# Both stores are made again when the host names change.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(cd "${1:-target}" && pwd)
dir=$target/standin
mkdir -p "$dir"
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
sum=$(printf %s "$target" | cksum | cut -d' ' -f1)
address=127.$(( (sum >> 16) % 256 )).$(( (sum >> 8) % 256 )).$(( sum % 254 + 1 ))
# one line per stand-in: its address, its names, and after "#" the name of its .hosts file
for file in stubs/standin/*.hosts; do
  echo "$address $(tr -s ' \t\r\n' ' ' < "$file")# $(basename "$file" .hosts)"
done > "$dir/hosts.new"
echo "127.0.0.1 localhost $(hostname)" >> "$dir/hosts.new"
mv "$dir/hosts.new" "$dir/hosts"
names=$(cat stubs/standin/*.hosts | tr -s ' \t\r' '\n' | grep -v '^$' | sort -u | tr '\n' ' ')
if [ ! -f "$dir/trust.p12" ] || [ "$(cat "$dir/names" 2>/dev/null)" != "$names" ]; then
  rm -f "$dir/standin.p12" "$dir/trust.p12" "$dir/standin.pem"
  san=$(printf 'dns:%s,' $names)
  keytool -genkeypair -keystore "$dir/standin.p12" -storetype PKCS12 -storepass standin -alias standin \
    -keyalg RSA -keysize 2048 -validity 30 -dname "CN=${names%% *}" -ext "SAN=${san%,}" 2>/dev/null
  keytool -exportcert -keystore "$dir/standin.p12" -storepass standin -alias standin -rfc -file "$dir/standin.pem" 2>/dev/null
  keytool -importkeystore -srckeystore "$java_home/lib/security/cacerts" -srcstorepass changeit \
    -destkeystore "$dir/trust.p12" -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
  keytool -importcert -keystore "$dir/trust.p12" -storepass changeit -alias standin -file "$dir/standin.pem" -noprompt >/dev/null
  printf %s "$names" > "$dir/names"
fi
