#!/bin/bash
# Starts the app under Robolectric (see README): ./start.sh [PHOTO_FOLDER] [SCREENSHOT.png] [OPEN]
set -euo pipefail
photos=${1:-}
if [ -n "$photos" ]; then photos=$(cd "$photos" && pwd); fi
shot=$(realpath -m "${2:-target/start.png}")
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dphotos="$photos" -Dscreenshot="$shot" -Dopen="${3:-}" 2>&1 | { grep -v '^\[Robolectric\] WARN' || true; }
