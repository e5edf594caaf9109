#!/usr/bin/env bash
# For a developer working on one part beside others: makes R into a private folder and runs the
# compile closure without touching pom.xml or target/generated-sources. Usage, from the root:
#   build/check.sh NAME [PATH_PREFIX ...]
# prints how many files compile, and the errors of files under the given prefixes (relative to
# src/main/java) from the first round, into target/check-NAME/errors.txt (summary on stdout).
set -euo pipefail
cd "$(dirname "$0")/.."
name=$1; shift
dir=target/check-$name
rm -rf "$dir" && mkdir -p "$dir/r"
[ -f target/cp.txt ] || mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt
R_OUT=$dir/r AP_OUT=$dir/app.ap_ bash build/prepare.sh > "$dir/aapt.txt" 2>&1 || { cat "$dir/aapt.txt"; exit 1; }
python3 build/closure.py --dry --r "$dir/r" --log "$dir/all-errors.txt"
if [ $# -gt 0 ]; then
  pat=$(printf '|src/main/java/%s' "$@"); pat=${pat:1}
  grep -A4 -E "^($pat)[^ ]*\.java:[0-9]+: error" "$dir/all-errors.txt" > "$dir/errors.txt" || true
  echo "excluded in this part: $(grep -cE "^(${pat//src\/main\/java\//})" "$dir/all-errors.txt.excluded" || true)"
  echo "error lines of this part (all rounds): $(grep -cE "^($pat)[^ ]*\.java:[0-9]+: error" "$dir/all-errors.txt" || true)  -> $dir/errors.txt"
fi
