#!/usr/bin/env bash
# The start: runs the stub server, then launches MainActivity under Robolectric (see README).
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/server/server.py &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
mvn -q -B -Pstart test
