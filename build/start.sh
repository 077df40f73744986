#!/usr/bin/env bash
# The start command: builds if needed and runs the app under Robolectric from its launcher against the
# stand-ins (see README, "Start"), printing the screen it reaches and writing target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
